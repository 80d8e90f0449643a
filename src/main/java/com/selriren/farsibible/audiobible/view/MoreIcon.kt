/*
 * Shows the more drawable as a white Material icon whose square size is taken from utils.icon in
 * dp.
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
fun MoreIcon() {
    // Shares utils.icon sizing with the play, search and verse icons.
    Icon(
        painter = painterResource(id = R.drawable.more),
        contentDescription = "",
        tint = Color.White,
        modifier = Modifier.size(utils.icon.dp)
    )
}
