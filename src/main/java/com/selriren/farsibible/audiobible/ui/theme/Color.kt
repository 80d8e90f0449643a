package com.selriren.farsibible.audiobible.ui.theme

import androidx.compose.ui.graphics.Color

/** Background of the side panel's open sub-list card. */
val dropdowncolor = Color(0xFFEDEDED)
