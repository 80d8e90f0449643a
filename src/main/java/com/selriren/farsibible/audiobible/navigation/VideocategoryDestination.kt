/*
 * Destination for the video category list: records the "videocategory" back key and composes
 * videocategory with the controller and activity; no arguments are read.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.video.videocategory

class VideocategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("videocategory")

        videocategory(navController, mainActivity)
    }
}
