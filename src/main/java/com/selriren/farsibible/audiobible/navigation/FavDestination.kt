/*
 * A navigation destination that passes "FavScreen" to utils.setScreenBackCondition and shows
 * favouritequotes with the entry's "index" argument as text.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.image.favouritequotes
import com.selriren.farsibible.audiobible.view.utils

class FavDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("FavScreen")
        // The !! throws NullPointerException when the entry has no arguments bundle, while a
        // missing "index" key becomes "null".
        favouritequotes(navController,mainActivity, "${navBackStackEntry.arguments!!.getString("index")}")
    }
}
