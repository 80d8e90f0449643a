/*
 * Compose dialog contents for the home screen: two daily-verse cards that differ only in their
 * heading string, a notification alert card and a short confirmation card. Each card is given the
 * dialog's MutableState and closes by setting it to false. The daily-verse and alert cards first
 * write a preference through utils.getSharedHelper(), and that write happens before the dialog is
 * hidden. The daily-verse read button also fills the book, chapter and verse states it is given,
 * then scrolls two lazy lists in the activity's lifecycle scope.
 */
package com.selriren.farsibible.audiobible

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.selriren.farsibible.audiobible.view.openReadingScreen
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.verseReference
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** The daily-verse card shown the first time. */
@Composable
fun dailyVerseFirstCardContent(mainActivity: MainActivity, verseViewModel: verse_viewModel, verseOfTheDayViewModel: verse_of_the_day_viewModel,
                               bibleViewModel: BibleViewModel, showDialog: MutableState<Boolean>, currentDate: String, color: Int,
                               booknum: MutableState<Int>, chapernum: MutableState<Int>, versenum: MutableState<Int>,
                               themefiveLazyRowstate: LazyListState, pagerStateforlazycolumn: LazyListState) =
    dailyVerseCard(stringResource(R.string.label_dailyverse_first), mainActivity, verseOfTheDayViewModel, bibleViewModel, showDialog,
        currentDate, color, booknum, chapernum, versenum, themefiveLazyRowstate, pagerStateforlazycolumn)

/** The daily-verse card shown again a day or more after the last one. */
@Composable
fun dailyVerseSecondCardContent(mainActivity: MainActivity, verseViewModel: verse_viewModel, verseOfTheDayViewModel: verse_of_the_day_viewModel,
                                bibleViewModel: BibleViewModel, showDialog: MutableState<Boolean>, currentDate: String, color: Int,
                                booknum: MutableState<Int>, chapernum: MutableState<Int>, versenum: MutableState<Int>,
                                themefiveLazyRowstate: LazyListState, pagerStateforlazycolumn: LazyListState) =
    dailyVerseCard(stringResource(R.string.label_dailyverse), mainActivity, verseOfTheDayViewModel, bibleViewModel, showDialog,
        currentDate, color, booknum, chapernum, versenum, themefiveLazyRowstate, pagerStateforlazycolumn)

/**
 * Today's verse with "read" (loads it in the reading screen's states and scrolls to it) and close;
 * both store today's date under DAILYVERSE_KEY so the card does not return the same day.
 */
@Composable
private fun dailyVerseCard(heading: String, mainActivity: MainActivity, verseOfTheDayViewModel: verse_of_the_day_viewModel,
                           bibleViewModel: BibleViewModel, showDialog: MutableState<Boolean>, currentDate: String, color: Int,
                           booknum: MutableState<Int>, chapernum: MutableState<Int>, versenum: MutableState<Int>,
                           themefiveLazyRowstate: LazyListState, pagerStateforlazycolumn: LazyListState) {
    // Read once when the card enters composition, so recompositions keep the same verse; a null
    // result leaves only the heading and the Close button.
    val verse = remember { verseOfTheDayViewModel.today() }
    // Both buttons share this, so reading the verse also dismisses the card for currentDate; the
    // string is stored exactly as it was passed in.
    val close = {
        utils.getSharedHelper().putString(mainActivity, utils.DAILYVERSE_KEY, currentDate)
        showDialog.value = false
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(heading, color = Color(color), fontWeight = FontWeight.Bold)
        if (verse != null) {
            Text(verse.text)
            // The numbers go to verseReference as stored, and in the verse table chapter_num and
            // verse_num count from 0.
            Text(verseReference(bibleViewModel, verse.book_num, verse.chapter_num, verse.verse_num), fontWeight = FontWeight.Bold)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = close) { Text(stringResource(R.string.label_Close), color = Color(color)) }
            // The three states are set before close() so the chosen chapter is in place when the
            // dialog disappears.
            if (verse != null) Button(onClick = {
                booknum.value = verse.book_num
                chapernum.value = verse.chapter_num
                versenum.value = verse.verse_num
                close()
                // The dialog's own scope ends with it: scroll in the activity's, once the chapter is in the list.
                mainActivity.lifecycleScope.launch {
                    // Moves the row to its item at index 1 before waiting on the verse list.
                    themefiveLazyRowstate.scrollToItem(1)
                    // verse_num counts from 0 and is used as the list index unchanged: verse_num
                    // 4, the fifth verse, scrolls to item 4.
                    val index = verse.verse_num
                    // snapshotFlow emits the current count first and then each change, so an
                    // already-loaded chapter returns at once; index 4 needs at least 5 items.
                    // After 3000 ms withTimeoutOrNull gives up with null, and the scroll below
                    // still runs.
                    withTimeoutOrNull(3000) { snapshotFlow { pagerStateforlazycolumn.layoutInfo.totalItemsCount }.first { it > index } }
                    pagerStateforlazycolumn.scrollToItem(index)
                }
            }, colors = ButtonDefaults.buttonColors(backgroundColor = Color(color))) {
                Text(stringResource(R.string.label_read_verse), color = Color.White)
            }
        }
    }
}

/**
 * The notification alert's card: title, image, description; its button opens the chapter (type "2")
 * or the deep link (type "4"). Either button clears "onetime", so it shows once.
 */
@Composable
fun NotficationAlertContent(title: String, image: String, type: String, verseVM: verse_viewModel, booknum: String, chapernum: String,
                            versenum: String, bibleVM: BibleViewModel, desc: String, showDialog: MutableState<Boolean>,
                            mainActivity: MainActivity, color: Int, deeplink: String, navController: NavController, textButton: String) {
    // Setting "onetime" to false before hiding the dialog keeps the alert from showing again; both
    // buttons go through this.
    val close = {
        utils.getSharedHelper().putBoolean(mainActivity, "onetime", false)
        showDialog.value = false
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(title, color = Color(color), fontWeight = FontWeight.Bold)
        // An empty URL requests no image; otherwise the image fills the width at 180 dp high and
        // is cropped.
        if (image.isNotEmpty()) AsyncImage(image, "", Modifier.fillMaxWidth().height(180.dp), contentScale = ContentScale.Crop)
        Text(desc)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = close) { Text(stringResource(R.string.label_Close), color = Color(color)) }
            // An empty label means no action button, so only Close is offered.
            if (textButton.isNotEmpty()) Button(onClick = {
                close()
                if (type == "2") {
                    // A booknum that is empty or not a number gives the text "null" as the name,
                    // e.g. "abc" → "null"; otherwise bibleVM.getBookname supplies it.
                    val name = booknum.toIntOrNull()?.let { bibleVM.getBookname(it) } ?: "null"
                    // Empty strings are sent as the text "null", e.g. chapernum "" → "null". Every
                    // type other than "2", not only "4", opens deeplink with ACTION_VIEW, and
                    // runCatching drops any exception from startActivity, such as no app for the
                    // link.
                    openReadingScreen(navController, name, booknum.ifEmpty { "null" }, chapernum.ifEmpty { "null" }, versenum.ifEmpty { "null" })
                } else runCatching { mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))) }
            }, colors = ButtonDefaults.buttonColors(backgroundColor = Color(color))) {
                Text(textButton, color = Color.White)
            }
        }
    }
}

/** The small message card of alerttoast; OK hides it. */
@Composable
fun alertToastContent(color: Int, startAnimation: MutableState<Boolean>) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.label_alert_done))
        // OK only sets startAnimation to false and writes no preference.
        TextButton(onClick = { startAnimation.value = false }, Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.label_ok), color = Color(color))
        }
    }
}
