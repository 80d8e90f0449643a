/*
 * Destination for wallpaper categories: records the "WallScreen" back key, calls
 * setWallcat(false), then composes wallpapercategory.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.wallpaper.setWallcat
import com.selriren.farsibible.audiobible.view.wallpaper.wallpapercategory

class WallpapercatDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("WallScreen")

        // Called on every composition of this destination and before wallpapercategory, so the
        // value is false whenever the category list is composed from here.
        setWallcat(false)

        wallpapercategory(navController, mainActivity)

    }
}
