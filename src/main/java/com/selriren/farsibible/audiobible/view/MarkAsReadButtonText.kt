/*
 * Composable content for a row-scoped slot, such as a button's content, that shows the
 * mark_as_read string in white at the textcontent size.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.view.utils.Companion.textcontent

class MarkAsReadButtonText(
    private val mainActivity: MainActivity,
    private val fonterFamily: MutableState<FontFamily>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {

        Text(
            mainActivity.resources.getString(R.string.mark_as_read),

            color = Color.White,
            fontSize = textcontent.nonScaledSp,
            fontFamily = fonterFamily.value
        )
    }
}
