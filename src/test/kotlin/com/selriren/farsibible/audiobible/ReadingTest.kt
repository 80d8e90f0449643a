/*
 * Holds the reading-screen helpers used across these tests, and ReadingTest, which covers verses,
 * chapter arrows, verse cards, sharing and marking. openReading closes any earlier Ui before
 * starting again, so a test that passes its old Ui can check what survives a reopen. node() finds
 * semantics nodes by exact text or content description, and shown() keeps only those inside the
 * 1800-unit screen. style() reads a text's resolved style, and scrollEnd() brings the chapter's
 * last row into view.
 */
package com.selriren.farsibible.audiobible

import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The shown texts of Genesis 1:1 and 1:3, matched exactly by node().
 */
const val V1 = "In the beginning, God created the heavens and the earth."
const val V3 = "God said, \"Let there be light,\" and there was light."

/** A returning user (today's verse already seen) opens the reading screen from the menu's Bible / Continue reading entry. */
fun openReading(previous: Ui? = null): Ui {
    // Closing first means the new start must rebuild its state from storage.
    previous?.close()
    val app = RuntimeEnvironment.getApplication()
    utils.sharedHelper.putBoolean(app, "onboarded", true)
    utils.sharedHelper.putString(app, utils.DAILYVERSE_KEY, utils.CurrentDate())
    val ui = Ui.start()
    ui.waitFor("Old Testament")
    // Continue reading replaces Bible once a chapter has been opened.
    ui.click(if (ui.has("Continue reading")) "Continue reading" else "Bible")
    // "listen" is taken as the sign that the reading screen is up.
    ui.waitFor("listen")
    return ui
}

/**
 * Matches nodes whose Text list holds exactly this string, or whose content description contains
 * it. merged chooses between the merged and the unmerged semantics tree.
 */
internal fun Ui.node(text: String, merged: Boolean = true) = nodes(merged).filter { n ->
    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
}

/** Back to the menu, then a book and chapter picked there. */
internal fun Ui.pick(book: String, chapter: Int) {
    activity.onBackPressedDispatcher.onBackPressed(); idle()
    click(book); click("$chapter"); waitFor("$book $chapter")
}

/** On screen, not in a hidden sheet below it. */
fun Ui.shown(text: String) = node(text).any { it.boundsInRoot.height > 0 && it.boundsInRoot.top < 1800 }

/**
 * Uses the unmerged tree so the node found is the text itself, which carries GetTextLayoutResult.
 * The action fills the list, and the first layout's input style holds the colour that was applied.
 */
fun Ui.style(text: String) = mutableListOf<TextLayoutResult>()
    .also { node(text, false).first().config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0].layoutInput.style

/** Scrolls the verse list to its last row, where the chapter arrows and the mark button are. */
fun Ui.scrollEnd() {
    // Of the scrollable nodes lying on screen (top above 0, bottom at most 1800), the tallest is
    // taken as the verse list, not a smaller scroller or a hidden sheet.
    val list = nodes().filter { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && it.boundsInRoot.top > 0 && it.boundsInRoot.bottom <= 1800 }
        .maxBy { it.boundsInRoot.height }
    (200 downTo 0).first { runCatching { list.config[SemanticsActions.ScrollToIndex].action!!(it) }.isSuccess }
    idle(500)
}

@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    @Test
    fun versesShowFromTheMenuAndFromAPickedChapter() {
        val ui = openReading()
        assertTrue(ui.shown("Genesis 1") && ui.has(V1))
        ui.pick("Genesis", 2)
        assertTrue(ui.shown("Genesis 2") && ui.has("The heavens, the earth, and all their vast array were finished."))
    }

    @Test
    fun arrowsMoveBetweenChaptersAndStopAtTheEnds() {
        val ui = openReading()
        ui.scrollEnd()
        // Genesis 1 is the first chapter, so there is no previous arrow.
        assertFalse(ui.has("previous chapter") || ui.shown("Prev"))
        assertTrue(ui.shown("Next"))
        ui.tap("Next"); ui.scrollEnd() // the arrow's word, on its disc
        // Genesis 2 shows no next arrow, so the arrows stop there.
        assertTrue(ui.shown("Genesis 2") && !ui.has("next chapter") && !ui.shown("Next"))
        ui.tap("Prev")
        assertTrue(ui.shown("Genesis 1") && ui.has(V1))
    }

    @Test
    fun bookmarkNoteAndColourStayOnTheCardAfterReopening() {
        var ui = openReading()
        ui.pick("Genesis", 1) // its first verse is the start verse, whose card is drawn apart
        ui.click(V1)
        assertTrue(ui.has("- Genesis 1:1"))
        ui.click("bookmark"); ui.click("Note")
        ui.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString("my note"))
        // Reopens the verse's card and picks the green swatch by its hex label.
        ui.click("Save changes"); ui.click(V1); ui.click("#43A047")
        ui = openReading(ui)
        assertTrue(ui.has("bookmarked") && ui.has("my note"))
        // The verse text's colour must equal the chosen swatch at full alpha.
        assertEquals(Color(0xFF43A047), ui.style(V1).color)
    }

    @Test
    fun longPressOpensTheShareSheet() {
        val ui = openReading()
        assertFalse(ui.shown("Copy"))
        ui.node("God said, \"Let there be light,\" and there was light.").first().config[SemanticsActions.OnLongClick].action!!()
        ui.idle()
        assertTrue(ui.shown("Copy"))
        ui.click("Share")
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The chooser wraps the send intent in EXTRA_INTENT; its text ends with the verse
        // reference.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("- Genesis 1:3"))
    }

    @Test
    fun markingAsksFirstThenShowsReadAndUnmarkingClearsIt() {
        val ui = openReading()
        // finder(1, 0) reads the stored mark for book 1, chapter 0, which is Genesis 1, counting
        // chapters from 0.
        val marks = ViewModelProvider(ui.activity).get(mark_viewModel::class.java)
        ui.scrollEnd(); ui.click("Mark as read")
        // The first click only asks, so nothing is stored yet.
        assertTrue(ui.has("Mark this chapter as read?") && !marks.finder(1, 0))
        ui.click("Mark as read")
        assertTrue(ui.shown("Read") && marks.finder(1, 0))
        ui.click("Read")
        assertTrue(ui.shown("Mark as read") && !marks.finder(1, 0))
    }

    @Test
    fun continueReadingReturnsToTheSameChapter() {
        var ui = openReading()
        // Moves to Genesis 2 so the reopen can show that the last chapter read was kept.
        ui.scrollEnd(); ui.click("next chapter")
        ui = openReading(ui)
        assertTrue(ui.shown("Genesis 2"))
    }
}
