/*
 * Draws the search drawable as a white Material icon at a fixed 18 dp square.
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
fun SmallSearchIcon() {
    // Unlike SearchIcon, the size ignores utils.icon, so changing that value leaves this icon
    // unchanged.
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = "",
        tint = Color.White,
        modifier = Modifier.size(18.dp)
    )
}
