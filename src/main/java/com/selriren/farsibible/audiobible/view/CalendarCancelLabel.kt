/*
 * Supplies the light-gray cancel text as a composable lambda with a RowScope receiver, so it fits
 * a row-scoped content slot such as a Button's content.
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
 * The light gray sets it apart from the white labels used for confirming actions.
 */
internal val CalendarCancelLabel: @Composable RowScope.() -> Unit
= { Text(
    stringResource(R.string.label_cancel),
    color = Color.LightGray,
    fontSize = utils.default_fontSize.nonScaledSp,
    fontFamily = FontFamily(Font(R.font.regular))
)
}
