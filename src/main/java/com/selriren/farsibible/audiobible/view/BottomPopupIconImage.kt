/*
 * Renders, as a composable function object, the drawable icon of the list entry at the given
 * position, stretched to fill its bounds.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

class BottomPopupIconImage(
    private val commonlist: List<bottompopup>,
    private val item: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(id = commonlist[item].icon),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}
