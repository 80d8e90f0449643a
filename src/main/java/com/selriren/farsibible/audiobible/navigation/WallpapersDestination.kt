/*
 * Destination for the wallpapers of one category. It records the "WallScreen" back key, which it
 * shares with WallpapercatDestination, and passes the category id and name to wallpapers.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.wallpaper.wallpapers

class WallpapersDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("WallScreen")

        // A missing bundle or key gives the text "null" instead of a null value.
        val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()

        val getImagecat = it.arguments?.getString("imagecategoryname").toString()

        wallpapers(mainActivity, navController, imagecategoryid, getImagecat)

    }
}
