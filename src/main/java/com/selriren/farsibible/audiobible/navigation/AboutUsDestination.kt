/*
 * A navigation destination that, when composed, passes "AboutUsScreen" to
 * utils.setScreenBackCondition and then shows AboutUs with the held controller and activity. It
 * reads none of the back-stack entry's arguments.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.AboutUs
import com.selriren.farsibible.audiobible.view.utils

class AboutUsDestination (
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Called on each composition of this destination, before the screen content.
        utils.setScreenBackCondition("AboutUsScreen")

        AboutUs(navController,mainActivity)
    }
}
