/*
 * Destination for one image category: records the "ImageScreen" back key, then passes the category
 * id and name arguments to images.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Image.images
import com.selriren.farsibible.audiobible.view.utils

class ImageshowDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // SingleimageDestination sets this same "ImageScreen" key.
        utils.setScreenBackCondition("ImageScreen")

        // A missing bundle or key becomes the text "null" rather than a null value.
        val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()

        val getImagecat = it.arguments?.getString("imagecategoryname").toString()

        images(mainActivity, navController, imagecategoryid, getImagecat)

    }
}
