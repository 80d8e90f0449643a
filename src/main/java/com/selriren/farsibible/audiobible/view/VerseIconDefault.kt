/*
 * Shows the verse drawable as a white Material icon without any size modifier.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.selriren.farsibible.audiobible.R

@Composable
fun VerseIconDefault() {
    // Size therefore comes from Icon's default rather than utils.icon.
    Icon(
        painter = painterResource(id = R.drawable.verse),
        contentDescription = "",
        tint = Color.White
    )
}
