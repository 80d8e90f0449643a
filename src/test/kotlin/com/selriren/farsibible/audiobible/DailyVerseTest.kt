/*
 * Robolectric tests that drive MainActivity through the Ui helper by visible text and check the
 * daily-verse features from start to finish. Each test opens the menu, clicks labels, then checks
 * the texts on screen. The expected references come from the same view models the app uses, so the
 * checks follow whichever verse the database holds. Persistence is tested by reopening the menu or
 * relaunching the activity. The once-a-day rule is tested by rewriting the stored date in shared
 * preferences.
 */
package com.selriren.farsibible.audiobible

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The verse of the day, the daily-verse card, the notification alert and the festival calendar. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    /**
     * A getter, so each use reads the application of the current Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Today's verse and its reference ("Book chapter:verse", counted from 1). */
    private fun today(ui: Ui) = ViewModelProvider(ui.activity).get(verse_of_the_day_viewModel::class.java).today()!!.let {
        // Stored numbers count from 0, so chapter_num 2 and verse_num 15 in book 43 give "John
        // 3:16".
        it to ViewModelProvider(ui.activity).get(BibleViewModel::class.java).getBookname(it.book_num) + " ${it.chapter_num + 1}:${it.verse_num + 1}"
    }

    @Test
    fun theMenuEntryShowsTodaysVerseAndShareStartsAShareIntent() {
        val ui = menuUi()
        val (verse, reference) = today(ui)
        ui.click("Verse of the day")
        // The verse screen replaces the menu: the testament heading is gone, and the verse text
        // and reference are shown.
        assertTrue(!ui.has("Old Testament") && ui.has(verse.text) && ui.texts().contains(reference))
        ui.click("Share")
        // The share opens a chooser; the ACTION_SEND intent is the one wrapped in the chooser's
        // EXTRA_INTENT.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the verse, a newline, then the reference.
        assertEquals(verse.text + "\n" + reference, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theFirstTimeCardOpensTodaysVerseAndDoesNotReturnTheSameDay() {
        var ui = menuUi()
        val (verse, reference) = today(ui)
        ui.click("Bible", 1500)
        ui.idle(9000)
        // On first use, the daily card appears with today's reference after the Bible tap and the
        // wait.
        assertTrue(ui.has("Your verse for today") && ui.texts().contains(reference))
        ui.click("Read", 1500)
        // Read leaves the card for the chapter: the book-and-chapter part of the reference, such
        // as "John 3", and the verse text are shown.
        assertTrue(!ui.has("Your verse for today") && ui.texts().contains(reference.substringBefore(":")) && ui.has(verse.text))
        // Reopens the menu and resumes reading, which is where the card would appear again.
        fun reading() = reopenMenu(ui).also { it.click("Continue reading", 1500); it.idle(9500) }
        ui = reading()
        // On the same day, neither the card nor its reference comes back.
        assertFalse(ui.has("Your verse for today") || ui.texts().contains(reference))
        // a day later it returns
        utils.sharedHelper.putString(app, utils.DAILYVERSE_KEY, LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
        ui = reading()
        assertTrue(ui.texts().contains(reference))
    }

    @Test
    fun aNotificationOfType2ShowsTheAlertAndReadChapterOpensThatChapter() {
        utils.sharedHelper.putBoolean(app, "onboarded", true)
        // A launch intent like one a type "2" notification would carry: book 43, chapter and verse
        // 0 counted from 0, and a title and description for the alert.
        fun open() = Ui.start(Intent(app, MainActivity::class.java).putExtra("type", "2").putExtra("booknum", "43")
            .putExtra("chapternum", "0").putExtra("versenum", "0").putExtra("title", "Word of the week")
            .putExtra("description", "Read John today")).also { it.waitFor("Subscription"); it.idle(6000) }
        var ui = open()
        assertTrue(ui.has("Word of the week") && ui.has("Read John today"))
        ShadowDialog.getLatestDialog().onBackPressed() // dismissed, it stays closed
        // The idle gives the alert time to reappear if it were going to.
        ui.idle(7000)
        assertFalse(ui.has("Word of the week"))
        ui.close()
        // A fresh launch with the same extras shows the alert again.
        ui = open()
        assertTrue(ui.has("Word of the week") && ui.has("Read John today"))
        ui.click("Read Chapter", 1500)
        // Read Chapter closes the alert and opens John 1; its first verse's text is checked.
        assertTrue(!ui.has("Word of the week") && ui.texts().contains("John 1") && ui.has("In the beginning was the Word"))
    }

    @Test
    fun aCalendarEntryShowsOnItsDateAfterReopeningAndCanBeEditedAndDeleted() {
        var ui = menuUi()
        // Example: the 15th gives 16, the 28th gives 1 and the 31st gives 4. d % 28 + 1 never
        // equals d and stays within 1 to 28, so the day exists in every month.
        val day = "${LocalDate.now().dayOfMonth % 28 + 1}" // not today, the date selected at first
        ui.click("Festival calendar")
        ui.click(day)
        // the bar's add button: the rightmost clickable at the top
        ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.bottom <= 60f }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        // Lets the entry form open before text is typed.
        ui.idle()
        // Types into the form's first text field.
        ui.typeInto(0, "Prayer meeting")
        ui.click("Save")
        ui = reopenMenu(ui)
        ui.click("Festival calendar")
        // After reopening, the calendar starts on its default date again, so the entry stays
        // hidden until its own day is clicked.
        assertFalse(ui.has("Prayer meeting"))
        ui.click(day)
        assertTrue(ui.has("Prayer meeting"))
        ui.click("Edit")
        ui.typeInto(0, "Evening prayer")
        ui.click("Save changes")
        // Editing replaces the text in the same entry rather than adding a second one.
        assertTrue(ui.has("Evening prayer") && !ui.has("Prayer meeting"))
        ui.click("Delete")
        ui.click("Delete") // the dialog's
        // After the confirmed delete, the entry is gone from its day.
        assertFalse(ui.has("Evening prayer"))
    }
}
