/*
 * Destination for the menu screen: records the "menu" back key and composes menuscreenHome with a
 * string state that this destination owns.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.menuscreenHome
import com.selriren.farsibible.audiobible.view.utils

class MenuDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("menu")
        // The remembered state starts as "" and survives recompositions of this destination. It is
        // created anew when the destination leaves composition and comes back.
        menuscreenHome(navController, mainActivity, remember { mutableStateOf("") })
    }
}
