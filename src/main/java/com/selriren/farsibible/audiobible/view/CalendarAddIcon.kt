package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * White plus icon that starts a new entry on the selected date.
 */
internal val CalendarAddIcon: @Composable () -> Unit = { Icon(
    Icons.Default.Add,
    "",
    tint = Color.White
)
}
