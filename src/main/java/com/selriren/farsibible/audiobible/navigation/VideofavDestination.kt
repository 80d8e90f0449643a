package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.video.favvideo

/**
 * Same behaviour and back key as FavvideoDestination. Both render the favourite-video screen
 * from the "videoimage" and "id" arguments.
 */
class VideofavDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    /**
     * Implementing the composable function type lets the instance serve directly as route content.
     */
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The back key is recorded before the arguments are read, so it is set even when the !!
        // below throws.
        utils.setScreenBackCondition("videofavScreen")
        // Both arguments come from the same bundle. That bundle must be non-null, and any missing
        // key arrives as "null".
        favvideo(navController,mainActivity, "${navBackStackEntry.arguments!!.getString("videoimage")}", "${navBackStackEntry.arguments!!.getString("id")}")
    }
}
