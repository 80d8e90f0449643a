/*
 * A plain class whose operator invoke lets it be called like a composable destination. It passes
 * "FavScreen" to utils.setScreenBackCondition and shows favouriteScreen for the entry's "position"
 * argument.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.image.favouriteScreen
import com.selriren.farsibible.audiobible.view.utils

class FavouriterDestination(private val navController: NavHostController,private val mainActivity: MainActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("FavScreen")
        // toString() on a null result, whether from no arguments or no key, gives "null".
        val position = it.arguments?.getString("position").toString()
        favouriteScreen(navController,mainActivity,position)

    }
}
