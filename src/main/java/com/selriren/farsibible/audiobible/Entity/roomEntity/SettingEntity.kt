package com.selriren.farsibible.audiobible.Entity.roomEntity

import androidx.compose.ui.graphics.painter.Painter

/** One entry of the menu grid (not a table: it holds a Painter). */
data class SettingEntity(val id: Int, val icon: Painter, val title: String)
