/*
 * Destination listing the videos of one category: records the "videoshow" back key and passes the
 * category id and name to video_show.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.video.video_show

class VideoshowDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("videoshow")
        // The bundle is required, since !! throws without it. Each value may still be null and is
        // passed on as null; the keys are "category_id" and "category_name".
        val categoryId = it.arguments!!.getString("category_id")
        val categoryName = it.arguments!!.getString("category_name")

        video_show(navController,mainActivity,categoryId,categoryName)


    }
}
