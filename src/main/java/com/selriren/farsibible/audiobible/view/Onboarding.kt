package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen

private val onboardPages = listOf(
    R.string.onboard_title_1 to R.string.onboard_text_1,
    R.string.onboard_title_2 to R.string.onboard_text_2,
    R.string.onboard_title_3 to R.string.onboard_text_3
)

/** The first-start pages; Start remembers that onboarding is done and opens the menu. */
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    val page = remember { mutableStateOf(0) }
    val last = page.value == onboardPages.size - 1
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(onboardPages[page.value].first), fontSize = 24.sp)
        Text(stringResource(onboardPages[page.value].second), textAlign = TextAlign.Center)
        Text("${page.value + 1} / ${onboardPages.size}")
        Button(onClick = {
            if (!last) page.value++
            else {
                utils.sharedHelper.putBoolean(mainActivity, "onboarded", true)
                navController.navigate(Screen.menu.route) { popUpTo(Screen.onboard.route) { inclusive = true } }
            }
        }) {
            Text(stringResource(if (last) R.string.onboard_start else R.string.onboard_next))
        }
    }
}
