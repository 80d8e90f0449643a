/*
 * Destination for a single image. It records the "ImageScreen" back key, the same one
 * ImageshowDestination uses, and passes the index and two category strings to singleimage.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.image.singleimage
import com.selriren.farsibible.audiobible.view.utils

class SingleimageDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("ImageScreen")
        val index = it.arguments?.getString("index").toString()
        // getCategory is read from the key "value" and getChildcategory from the key "id"; a
        // missing key yields the text "null".
        val getCategory = it.arguments?.getString("value").toString()
        val getChildcategory = it.arguments?.getString("id").toString()

        // index comes first, then activity and controller, then the two category strings.
        singleimage(index, mainActivity, navController,getCategory,getChildcategory)

    }
}
