package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * White back arrow for the calendar's top bar.
 */
internal val CalendarBackIcon: @Composable () -> Unit = { Icon(
    Icons.Default.ArrowBack,
    "",
    tint = Color.White
)
}
