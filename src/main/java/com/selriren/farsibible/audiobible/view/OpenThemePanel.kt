/*
 * Scrolls the theme row to index 1, then sets themeOpen to true, so the flag flips only after the
 * suspending scroll finishes.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

suspend fun openThemePanel(themeFiveLazyRowState: Ref.ObjectRef<LazyListState>,
                           themeOpen: Ref.ObjectRef<MutableState<Boolean>>
    ){

    themeFiveLazyRowState.element.animateScrollToItem(1)
    themeOpen.element.value = true
}
