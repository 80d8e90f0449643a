/*
 * Shows the app's image and name centred on the screen. After a 1.5-second pause it reads the
 * "onboarded" flag through utils.sharedHelper. It then goes to the menu route if the flag is set,
 * or to the onboarding route if not, and takes the splash out of the back stack.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen
import kotlinx.coroutines.delay

/** The splash: after a moment opens onboarding on the first start, the menu after that. */
@Composable
fun AnimationScreen(navController: NavHostController, mainActivity: MainActivity) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.verse), null, Modifier.size(160.dp))
        Text(stringResource(R.string.app_name), fontSize = 28.sp)
    }
    // Keyed on Unit, so the wait and the navigation run once when the screen enters composition
    // and recomposition does not restart them; leaving composition before 1500 ms cancels both.
    LaunchedEffect(Unit) {
        delay(1500)
        val next = if (utils.sharedHelper.getBoolean(mainActivity, "onboarded")) Screen.menu.route else Screen.onboard.route
        // popUpTo the splash route with inclusive = true removes the splash itself, so Back from
        // the next screen does not come back here and run the delay again.
        navController.navigate(next) { popUpTo(Screen.splash.route) { inclusive = true } }
    }
}
