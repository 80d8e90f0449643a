/*
 * Draws the expand/collapse arrow for one menu row. It points up when the shared expand value
 * equals this row's index and down otherwise, and is tinted white in dark mode and black
 * otherwise.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * ThemeFiveMenuToggle writes expand, so the row it last opened shows the up arrow, and -1 leaves
 * all arrows pointing down.
 */
@Composable
fun ThemeFiveMenuArrow(index: Int, darkMode: MutableState<Boolean>) =
    Icon(
        imageVector = if (expand.value == index)
            Icons.Default.KeyboardArrowUp
        else
            Icons.Default.KeyboardArrowDown,
        contentDescription = null,
        tint = if (darkMode.value)
            Color.White else Color.Black
    )
