/*
 * Shows the verse drawable as a white Material icon, square at utils.icon dp.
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
fun VerseIcon() {
    // VerseIconDefault draws the same drawable without this size modifier, leaving Icon's default
    // sizing.
    Icon(
        painter = painterResource(id = R.drawable.verse),
        contentDescription = "",
        tint = Color.White,
        modifier = Modifier.size(utils.icon.dp)
    )
}
