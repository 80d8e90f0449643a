package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp

/**
 * Same white close label as CalendarNewEntryCloseLabel; changing one does not change the
 * other, so keep both in step by hand.
 */
internal val CalendarEditEntryCloseLabel: @Composable RowScope.() -> Unit
= { Text(
    stringResource(R.string.label_Close),
    color = Color.White,
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
