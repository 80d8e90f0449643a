/*
 * Destination that records the "termsandConditionScreen" back key and composes TermsandCondition.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.TermsandCondition
import com.selriren.farsibible.audiobible.view.utils

/**
 * As a composable function type of NavBackStackEntry, an instance can stand in directly for a
 * destination's content lambda; the entry itself is never read.
 */
class TermsandConditionDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("termsandConditionScreen")
        TermsandCondition(navController,mainActivity)
    }
}
