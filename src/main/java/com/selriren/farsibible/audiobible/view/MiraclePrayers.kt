/*
 * Shows a fixed set of five title-and-text prayer pairs in a list. Tapping a row navigates to the
 * description route with the row's list position. The detail screen turns that route argument back
 * into a position and looks the pair up in the same list. A missing or unreadable position gives
 * the generic title and an empty body instead of an error.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen

/** The shipped miracle prayers: title to text. */
internal val miraclePrayers = listOf(
    "Prayer for healing" to "Lord, You are the healer of body and soul. Lay Your hand on me and on all who are sick, " +
        "give strength to the weak and rest to the weary, and let Your peace keep our hearts. Amen.",
    "Prayer for peace" to "Prince of Peace, quiet the storms around me and within me. Where there is fear, give trust; " +
        "where there is anger, give patience; and make me a bringer of Your peace today. Amen.",
    "Prayer for provision" to "Father, You feed the birds of the air and clothe the lilies of the field. " +
        "Provide what my family needs this day, and teach us to share what we have with others. Amen.",
    "Prayer for protection" to "Lord, be my shelter and my shield. Watch over my going out and my coming in, " +
        "keep my home and my loved ones safe, and let no harm come near us. Amen.",
    "Prayer for guidance" to "Holy Spirit, light my path. When I do not know the way, show me the next step, " +
        "give me wisdom in my choices, and keep me close to Your word. Amen."
)

/**
 * The back bar comes from MiscTopBar, so the arrow returns to whichever screen pushed this one.
 */
@Composable
fun MiraclePrayers(mainActivity: MainActivity, navController: NavHostController) {
    Column {
        MiscTopBar(stringResource(R.string.label_miracle_prayers), navController)
        LazyColumn {
            // The index is the position in miraclePrayers, and that position is the only link to
            // the detail screen. Reordering or inserting entries changes which prayer a given
            // index opens.
            itemsIndexed(miraclePrayers) { index, prayer ->
                Text(
                    prayer.first,
                    Modifier.fillMaxWidth().clickable { navController.navigate(Screen.description.route + "/" + index) }.padding(16.dp)
                )
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}

@Composable
fun MiraclePrayersDetailed(mainActivity: MainActivity, navController: NavHostController, index: String) {
    // Anything that is not a valid position maps to null. "abc" fails toIntOrNull and becomes -1,
    // and "7" is out of range for five entries. In both cases getOrNull returns null, while "2"
    // gives the provision prayer.
    val prayer = miraclePrayers.getOrNull(index.toIntOrNull() ?: -1)
    Column {
        // Without a prayer the bar falls back to the generic section title.
        MiscTopBar(prayer?.first ?: stringResource(R.string.label_miracle_prayers), navController)
        // The body is empty rather than missing when no prayer matches. 18.sp follows the user's
        // font scale, and the text scrolls inside a 16dp padding.
        Text(prayer?.second.orEmpty(), Modifier.verticalScroll(rememberScrollState()).padding(16.dp), fontSize = 18.sp)
    }
}
