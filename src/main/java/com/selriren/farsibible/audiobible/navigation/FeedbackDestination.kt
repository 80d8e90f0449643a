/*
 * A navigation destination that passes "FeedbackScreen" to utils.setScreenBackCondition and shows
 * feedback with the entry's "screenName" argument.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.feedback
import com.selriren.farsibible.audiobible.view.utils

class FeedbackDestination (
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("FeedbackScreen")
        // The !! throws when the arguments bundle is absent, and a missing "screenName" reaches
        // feedback as "null".
        feedback(navController,mainActivity,"${navBackStackEntry.arguments!!.getString("screenName")}")
    }
}
