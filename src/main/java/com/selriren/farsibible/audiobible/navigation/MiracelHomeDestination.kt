/*
 * Destination that records the "miracleprayerhome" back key and composes MiraclePrayers; it reads
 * no arguments from the back-stack entry.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.MiraclePrayers
import com.selriren.farsibible.audiobible.view.utils

/**
 * The constructor takes mainActivity and then navController, the reverse of MenuDestination.
 */
class MiracelHomeDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("miracleprayerhome")

        MiraclePrayers(mainActivity,navController)

    }
}
