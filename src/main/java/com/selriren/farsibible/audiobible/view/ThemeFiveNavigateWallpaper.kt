/*
 * Scrolls the theme row to item 1 with animation, then opens the wallpaper category screen.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavController

import com.selriren.farsibible.audiobible.navigation.Screen

suspend fun ThemeFiveNavigateWallpaper(
    themeFiveLazyRowState: LazyListState,
    navController: NavController
) {
    // animateScrollToItem suspends until the scroll ends, so navigation waits for it.
    themeFiveLazyRowState.animateScrollToItem(1)
    navController.navigate(Screen.wallpapercat.route)
}
