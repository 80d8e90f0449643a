/*
 * Shows the play drawable as a white Material icon sized square to utils.icon dp.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selriren.farsibible.audiobible.R

@Composable
fun PlayIcon() {
    // PlayIconOther draws the same painter, tint and size, differing only in argument order.
    Icon(
        painter = painterResource(id = R.drawable.play),
        contentDescription = "",
        tint = Color.White,
        modifier = Modifier.size(utils.icon.dp)
    )
}
