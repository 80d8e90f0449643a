package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.home
import com.selriren.farsibible.audiobible.view.utils

/**
 * Passes counter, chap, bookname and versecount to home as strings, in that order, so the order
 * must match home's parameters.
 */
class HomeDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // Back key "home" is recorded before home composes.
        utils.setScreenBackCondition("home")

        // A missing argument reads as the text "null", like the menu's "null" segments: continue
        // where the reader left off.
        home(
            mainActivity, navController,
            it.arguments?.getString("counter").toString(), it.arguments?.getString("chap").toString(),
            it.arguments?.getString("bookname").toString(), it.arguments?.getString("versecount").toString()
        )

    }
}
