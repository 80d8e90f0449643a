package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp

/**
 * Duplicate of the CalendarNewEntryTextPlaceholder text placeholder, used by the edit dialog.
 */
internal val CalendarEditEntryTextPlaceholder: @Composable () -> Unit = { Text(
    stringResource(R.string.label_type_your_text_here),
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
