/*
 * Destination for a quote image. It records the "QuotesImage" back key, reads seven string
 * arguments, and forwards them in this order to quotesImage with the activity and controller.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Image.quotesImage
import com.selriren.farsibible.audiobible.view.utils

class QuotesImageDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("QuotesImage")

        // Each value is the bundle string, or the text "null" when the bundle or key is absent, so
        // quotesImage gets no Kotlin null.
        val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = it.arguments?.getString("imagecategoryname").toString()
        val index = it.arguments?.getString("index").toString()
        val indextext = it.arguments?.getString("indextext").toString()
        val booknum = it.arguments?.getString("booknum").toString()
        val chapternum = it.arguments?.getString("chapternum").toString()
        // bookname is taken from the key "BibleViewModels".
        val bookname = it.arguments?.getString("BibleViewModels").toString()

        // The seven strings are passed by position, so their order must match quotesImage's
        // parameters.
        quotesImage(imagecategoryid, imagecategoryname, index, indextext, booknum, chapternum, bookname, mainActivity, navController)

    }
}
