/*
 * Destination for favourite wallpapers: records the "wallapaperfavScreen" back key and passes the
 * "index" argument to wallpaperfavourite.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.wallpaper.wallpaperfavourite

/**
 * Implements the composable function type of a back-stack entry, so an instance can be passed
 * directly as content.
 */
class WallapaperfavDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("wallapaperfavScreen")
        // The string template turns a missing "index" key into the text "null", while a missing
        // bundle throws at !!.
        wallpaperfavourite(
            navController,
            mainActivity,
            "${navBackStackEntry.arguments!!.getString("index")}"
        )
    }
}
