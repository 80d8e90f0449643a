/*
 * Shows the app menu as a scrolling list of labelled rows. Each row pairs a string resource id
 * with a click action that first sets any utils values the target screen reads, then navigates to
 * that screen's route. The list is rebuilt on every composition, and LazyColumn draws each pair as
 * clickable text followed by a divider.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen

/** The menu as a list: the menu grid's destinations (as MenuItemAction opens them) plus terms and privacy. */
@Composable
fun HamburgerMenu(navController: NavHostController, mainActivity: MainActivity) {
    // Order here is the order on screen; a new destination needs one pair, with any utils values
    // set before navigate.
    val rows: List<Pair<Int, () -> Unit>> = listOf(
        R.string.label_bible to {
            // The preference is written before navigate, so it is already stored when the home
            // route is composed.
            utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
            // The "null" strings fill the book, chapter, name and verse segments in the same " /"
            // separated form that openReadingScreen builds.
            navController.navigate(Screen.home.route + "/" + "null" + " /" + "null" + " /" + "null" + " /" + "null")
        },
        R.string.label_Quotes to {
            // Clearing utils.im and utils.textqu matters because texteditor reads both to choose
            // its title.
            utils.backpress = "QuotesBack"; utils.im = false; utils.textqu = false
            navController.navigate(Screen.quotes.route)
        },
        R.string.label_Videos to {
            // utils.backpress is overwritten by each row that sets it, so it holds the last
            // section opened from here.
            utils.backpress = "videoBack"; utils.res = false
            navController.navigate(Screen.videocategory.route)
        },
        R.string.label_wallpapers to {
            utils.backpress = "Wallaper"
            navController.navigate(Screen.wallpapercat.route)
        },
        R.string.label_search to { navController.navigate(Screen.search.route) },
        R.string.label_dailyverse to { navController.navigate(Screen.daily_verse.route) },
        R.string.label_mylibrary to {
            utils.backpress = "Myliberary"; utils.MyLibraryFav_Screen = 0
            navController.navigate(Screen.mylib.route)
        },
        R.string.festival_cal to { navController.navigate(Screen.CalendarScreen.route) },
        R.string.feedback to { navController.navigate(Screen.feedback.route + "/" + "hambarMenu") },
        R.string.about_us_title to { navController.navigate(Screen.AboutUs.route) },
        R.string.label_miracle_prayers to { navController.navigate(Screen.miracelHome.route) },
        R.string.terms_title to { navController.navigate(Screen.termsandCondition.route) },
        R.string.privacy_title to { navController.navigate(Screen.privacy.route) },
        R.string.subscription to { navController.navigate(Screen.subscription.route) }
    )
    Column {
        MiscTopBar(stringResource(R.string.menu_title), navController)
        LazyColumn {
            // items keys each row by position, since the pairs carry no stable key.
            items(rows) { row ->
                Text(
                    stringResource(row.first),
                    Modifier.fillMaxWidth().clickable(onClick = row.second).padding(16.dp)
                )
                // A divider follows every row, the last one included.
                Divider()
            }
        }
    }
}
