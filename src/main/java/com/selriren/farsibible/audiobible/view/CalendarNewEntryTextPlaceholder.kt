package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp

/**
 * Placeholder text for the entry's text field, in the default size and regular font.
 */
internal val CalendarNewEntryTextPlaceholder: @Composable () -> Unit = { Text(
    stringResource(R.string.label_type_your_text_here),
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
