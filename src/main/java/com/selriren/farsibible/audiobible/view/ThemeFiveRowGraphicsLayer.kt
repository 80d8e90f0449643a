/*
 * Tilts a composable around its vertical axis according to a LazyListState's scroll position, for
 * use as a graphicsLayer block.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope

import kotlin.jvm.internal.Ref.ObjectRef

class ThemeFiveRowGraphicsLayer(
    private val themefiveLazyRowstate: ObjectRef<LazyListState>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        if (themefiveLazyRowstate.element.firstVisibleItemIndex != 1 && themefiveLazyRowstate.element.firstVisibleItemScrollOffset <= 143) {
            // An offset of 0 gives -10 degrees and 143 gives about -0.47. Past 143, or when item 1
            // is first, rotation returns to zero.
            scope.rotationY = (themefiveLazyRowstate.element.firstVisibleItemScrollOffset.toFloat() / 15) - 10
        } else {
            scope.rotationY = 0f
        }

    }
}
