package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp

/**
 * Duplicate of the CalendarNewEntryTitlePlaceholder title placeholder; edits to text, size or font
 * must be repeated in both places to stay consistent.
 */
internal val CalendarEditEntryTitlePlaceholder: @Composable () -> Unit = { Text(
    stringResource(R.string.label_type_your_tittle_here),
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
