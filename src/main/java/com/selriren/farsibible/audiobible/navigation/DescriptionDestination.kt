/*
 * A navigation destination that passes "miracleprayerdescription" to utils.setScreenBackCondition,
 * then shows MiraclePrayersDetailed for the "index" argument of its back-stack entry.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.MiraclePrayersDetailed
import com.selriren.farsibible.audiobible.view.utils

class DescriptionDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("miracleprayerdescription")
        // The string template turns missing arguments or a missing "index" into the text "null".
        MiraclePrayersDetailed(mainActivity, navController,"${navBackStackEntry.arguments?.getString("index")}")
    }
}
