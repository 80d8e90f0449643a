package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.mylib
import com.selriren.farsibible.audiobible.view.utils

/**
 * Reads no arguments from the back stack entry, so the route needs none. Activity comes before
 * controller in both the constructor and the call.
 */
class MylibDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // Marks this route as "mylib" for back handling before my library is composed.
        utils.setScreenBackCondition("mylib")

        mylib(mainActivity, navController)

    }
}
