/*
 * Renders the play drawable white at utils.icon dp, giving the same output as PlayIcon.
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
fun PlayIconOther() {
    // Named arguments make the swapped modifier and tint order irrelevant to the result.
    Icon(
        painter = painterResource(id = R.drawable.play),
        contentDescription = "",
        modifier = Modifier.size(utils.icon.dp),
        tint = Color.White
    )
}
