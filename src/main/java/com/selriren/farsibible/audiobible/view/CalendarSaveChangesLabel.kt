/*
 * Provides the white save-changes text as a RowScope composable, sized by utils.default_fontSize
 * through nonScaledSp, in the regular font.
 */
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
 * Only the string resource separates it from CalendarSaveLabel; colour, size and font match.
 */
internal val CalendarSaveChangesLabel: @Composable RowScope.() -> Unit
= { Text(
    stringResource(R.string.label_save_changes),
    color = Color.White,
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
