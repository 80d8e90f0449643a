/*
 * Shows the check drawable as a white Material icon.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.selriren.farsibible.audiobible.R

@Composable
fun CheckIcon() {
    // No size modifier is passed, so Icon picks its own default size.
    Icon(
        painter = painterResource(id = R.drawable.check),
        contentDescription = "",
        tint = Color.White
    )
}
