/*
 * A navigation destination that passes "videofavScreen" to utils.setScreenBackCondition, then
 * shows favvideo with the entry's "videoimage" and "id" arguments as text.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.video.favvideo

class FavvideoDestination (
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("videofavScreen")
        // Both arguments go through !!, which throws when the entry has no arguments; a missing
        // key becomes "null".
        favvideo(navController,mainActivity,"${navBackStackEntry.arguments!!.getString("videoimage")}", "${navBackStackEntry.arguments!!.getString("id")}")
    }
}
