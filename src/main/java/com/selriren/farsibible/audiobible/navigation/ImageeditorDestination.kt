/*
 * Destination for the image editor. It reads five string arguments from the back-stack entry and
 * passes them to Imageeditor, together with the controller, the activity and an
 * EditImageViewModel.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.Image.Imageeditor
import com.selriren.farsibible.audiobible.view.utils

/**
 * The view model is fixed at construction, so every composition of this destination uses that same
 * instance.
 */
class ImageeditorDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val viewmodel: EditImageViewModel
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("ImageEditor")

        // Each ?.getString(...).toString() gives the text "null" when the bundle or the key is
        // missing, so Imageeditor never receives a Kotlin null.
        val index = it.arguments?.getString("index").toString()
        val indextext = it.arguments?.getString("indextext").toString()
        val booknum = it.arguments?.getString("booknum").toString()
        val chapternum = it.arguments?.getString("chapternum").toString()
        // bookname is read from the key "BibleViewModels", not "bookname", so the route must
        // declare that key.
        val bookname = it.arguments?.getString("BibleViewModels").toString()

        Imageeditor(index, indextext, booknum, chapternum, bookname, navController, mainActivity, viewmodel)

    }
}
