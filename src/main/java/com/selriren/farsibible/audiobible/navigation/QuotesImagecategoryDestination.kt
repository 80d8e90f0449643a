/*
 * Destination for picking a quote-image category. It records the "QuotesImageCategory" back key,
 * reads four string arguments, and forwards them with the activity and controller to
 * quotesImagecategory.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Image.quotesImagecategory
import com.selriren.farsibible.audiobible.view.utils

class QuotesImagecategoryDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("QuotesImageCategory")

        // A missing key arrives as the text "null".
        val index = it.arguments?.getString("index").toString()
        val booknum = it.arguments?.getString("booknum").toString()
        val chapternum = it.arguments?.getString("chapternum").toString()
        // The book name is read from the key "BibleViewModels".
        val bookname = it.arguments?.getString("BibleViewModels").toString()

        // Positional order: index, booknum, chapternum, bookname, then activity and controller.
        quotesImagecategory(index, booknum, chapternum, bookname, mainActivity, navController)

    }
}
