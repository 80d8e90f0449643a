/*
 * Renders the menu's plain text pages. Each of the three public screens passes a title and a body
 * string resource id to one private layout, which puts the shared back-arrow bar above a scrolling
 * body.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R

/** Top bar with a back arrow that pops the back stack (shared by the menu's text pages). */
@Composable
internal fun MiscTopBar(title: String, navController: NavController) {
    // The arrow only pops the back stack and names no target, so it returns to whichever screen
    // pushed this one.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "Back") }
        }
    )
}

/**
 * title and text are string resource ids, resolved with stringResource during composition, so they
 * follow the current locale.
 */
@Composable
private fun InfoPage(navController: NavController, title: Int, text: Int) {
    Column {
        MiscTopBar(stringResource(title), navController)
        // verticalScroll comes before padding in the chain, so the 16dp padding lies inside the
        // scrolled content and moves with the text.
        Text(stringResource(text), Modifier.verticalScroll(rememberScrollState()).padding(16.dp))
    }
}

/**
 * AboutUs, TermsandCondition and Privacypolicy differ only in the pair of resource ids they pass
 * to InfoPage.
 */
@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) =
    InfoPage(navController, R.string.about_us_title, R.string.about_us_text)

@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) =
    InfoPage(navController, R.string.terms_title, R.string.terms_text)

@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) =
    InfoPage(navController, R.string.privacy_title, R.string.privacy_text)
