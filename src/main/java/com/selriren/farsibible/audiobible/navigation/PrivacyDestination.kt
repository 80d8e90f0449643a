/*
 * Destination that records the "privacyScreen" back key and composes Privacypolicy.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Privacypolicy
import com.selriren.farsibible.audiobible.view.utils

/**
 * Because it implements the composable function type of a back-stack entry, an instance can be
 * passed directly where such a lambda is expected. For the same reason, invoke is an override
 * rather than a plain operator.
 */
class PrivacyDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("privacyScreen")
        Privacypolicy(navController, mainActivity)
    }
}
