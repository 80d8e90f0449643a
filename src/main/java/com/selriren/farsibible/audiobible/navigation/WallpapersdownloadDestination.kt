/*
 * Destination for downloading a wallpaper: records the "wallpapersdownloadScreen" back key and
 * passes the "index" and "value" arguments to wallpaperdownload.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.wallpaper.wallpaperdownload

class WallpapersdownloadDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("wallpapersdownloadScreen")
        // ?. combined with the string template turns a missing bundle or key into "null" text, so
        // nothing throws here. index goes first and value last.
        wallpaperdownload("${navBackStackEntry.arguments?.getString("index")}", mainActivity, navController, "${navBackStackEntry.arguments?.getString("value")}")
    }
}
