/*
 * Builds the verse-of-the-day screen and the helpers it uses for bar colour, reference text,
 * navigation to the reading screen and sharing. daily_verse asks verse_of_the_day_viewModel for
 * today's verse once, paints the top bar in screenBarColor, then shows either a no-verse message
 * or the verse in a card. The card's share button hands the verse and its reference to shareText,
 * and its read button hands the book name and the stored zero-based numbers to openReadingScreen.
 */
package com.selriren.farsibible.audiobible.view

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel

/** Bar colour of these screens: black in dark mode, else the stored theme colour, else the app's blue. */
fun screenBarColor(context: Context): Color {
    // Dark mode wins over any stored theme; an empty stored value picks one of two fixed colours
    // by utils.APPTHEME (5 gives #043153, any other value #3e54af).
    val stored = utils.getSharedHelper().getString(context, utils.theme)
    // parseColor throws IllegalArgumentException when the stored string is not a colour it
    // understands, for example one without the leading '#'.
    return Color(android.graphics.Color.parseColor(when {
        utils.getSharedHelper().getBoolean(context, utils.dark) -> "#000000"
        stored.isEmpty() -> if (utils.APPTHEME == 5) "#043153" else "#3e54af"
        else -> stored
    }))
}

/** "Book chapter:verse" counted from 1 (stored from 0), or "Book chapter" for verse -1. */
fun verseReference(bibleViewModel: BibleViewModel, book: Int, chapter: Int, verse: Int): String =
    bibleViewModel.getBookname(book) + " " + (chapter + 1) + if (verse >= 0) ":${verse + 1}" else ""

/** Opens the reading screen at the verse (the route of the contract; a book name holds no '/'). */
fun openReadingScreen(navController: NavController, bookname: String, book: Any, chapter: Any, verse: Any) =
    navController.navigate(Screen.home.route + "/" + book + " /" + chapter + " /" + bookname.replace("/", " ") + " /" + verse)

/**
 * The chooser has no title and asks the user for the target app each time; the text travels as
 * EXTRA_TEXT of a plain-text ACTION_SEND intent.
 */
fun shareText(context: Context, text: String) = context.startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
)

/** The verse of the day screen: today's verse, its reference, share and read. */
@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    // ViewModelProvider(mainActivity) returns activity-scoped instances, so these are the same
    // view models other screens of this activity get.
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    // today() runs only on the first composition; later recompositions reuse that result.
    val verse = remember { ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java).today() }
    val color = screenBarColor(mainActivity)
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.label_dailyverse), color = Color.White) },
            navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "", tint = Color.White) } },
            backgroundColor = color
        )
        // A null verse still leaves the top bar above the message, so the back arrow keeps
        // working.
        if (verse == null) {
            Text(stringResource(R.string.label_no_verse_today), Modifier.padding(16.dp))
            // return@Column leaves only the Column lambda, so nothing below is composed in this
            // pass.
            return@Column
        }
        // Numbers are stored from 0: chapter_num 2 and verse_num 15 give "<book name> 3:16".
        val reference = verseReference(bibleViewModel, verse.book_num, verse.chapter_num, verse.verse_num)
        Card(Modifier.padding(16.dp).fillMaxWidth(), elevation = 4.dp) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(verse.text, fontSize = 18.nonScaledSp)
                Text(reference, color = color, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The shared text is the verse, a newline, then the reference.
                    Button(onClick = { shareText(mainActivity, verse.text + "\n" + reference) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = color)) {
                        Icon(Icons.Default.Share, "", tint = Color.White)
                        Text(stringResource(R.string.label_share), color = Color.White)
                    }
                    // The raw zero-based numbers are passed on; only the visible reference adds 1.
                    Button(onClick = {
                        openReadingScreen(navController, bibleViewModel.getBookname(verse.book_num), verse.book_num, verse.chapter_num, verse.verse_num)
                    }, colors = ButtonDefaults.buttonColors(backgroundColor = color)) {
                        Text(stringResource(R.string.label_read_verse), color = Color.White)
                    }
                }
            }
        }
    }
}
