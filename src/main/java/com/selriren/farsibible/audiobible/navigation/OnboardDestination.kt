/*
 * Destination for onboarding: records the "OnboardScreen" back key, then composes onboarding with
 * the controller and activity, ignoring the entry's arguments.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.onboarding
import com.selriren.farsibible.audiobible.view.utils

class OnboardDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("OnboardScreen")
        onboarding(navController, mainActivity)
    }
}
