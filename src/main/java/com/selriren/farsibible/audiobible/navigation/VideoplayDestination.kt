/*
 * Destination for video playback: records the "videoplay" back key and passes the index, video id
 * and category name arguments to video_play.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.video.video_play

class VideoplayDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("videoplay")
        // arguments!! throws when the entry has no bundle. getString can still return null, and
        // such values reach video_play as null, not as "null" text.
        val index = it.arguments!!.getString("index")
        val videoId = it.arguments!!.getString("video_id")
        // The category name comes from the key "category_name1", not "category_name".
        val categoryName = it.arguments!!.getString("category_name1")
        video_play(navController,mainActivity,index,videoId,categoryName)

    }
}
