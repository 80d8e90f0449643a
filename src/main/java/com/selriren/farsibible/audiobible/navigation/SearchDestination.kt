package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.search
import com.selriren.farsibible.audiobible.view.utils

/**
 * Takes no route arguments.
 */
class SearchDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // Marks this route as "search" for back handling before the search screen is composed.
        utils.setScreenBackCondition("search")

        // Activity first, then controller, mirroring the constructor.
        search(mainActivity, navController)

    }
}
