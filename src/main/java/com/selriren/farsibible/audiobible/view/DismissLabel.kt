/*
 * Renders the dismiss string resource as white text, usable only inside a Row because it extends
 * RowScope.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp

@Composable
fun RowScope.DismissLabel() {
    // Font size comes from utils.font through nonScaledSp.
    Text(
        text = stringResource(R.string.dismiss),
        color = Color.White,
        fontSize = utils.font.nonScaledSp
    )
}
