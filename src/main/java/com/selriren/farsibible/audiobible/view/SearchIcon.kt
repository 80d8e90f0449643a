/*
 * Shows the search drawable as a white Material icon, square at utils.icon dp.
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
fun SearchIcon() {
    // SmallSearchIcon uses this same drawable but fixes the size at 18 dp instead.
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = "",
        tint = Color.White,
        modifier = Modifier.size(utils.icon.dp)
    )
}
