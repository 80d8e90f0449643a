/*
 * Covers search and My library, starting each test from the menu. The search tests type into the
 * first text field and check the result list or its empty message. The library test stores one
 * item of each kind through the activity's view models, then for each tab opens the item's verse,
 * goes back, deletes the item from its row and checks that it is gone.
 */
package com.selriren.farsibible.audiobible

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.Entity.roomEntity.MarkAsReadEntity
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.Note_viewModel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verseColorSaver_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search and my library. */
@RunWith(RobolectricTestRunner::class)
class SearchLibraryTest {
    @Test
    fun aWordOfAShippedVerseListsItAndOpensItInTheReadingScreen() {
        val ui = menuUi()
        ui.click("Search")
        // The search field is the first text field on screen.
        ui.typeInto(0, "shepherd")
        assertTrue(ui.has("Psalms 23:1"))
        ui.click("Psalms 23:1", 1500)
        assertTrue(ui.texts().contains("Psalms 23") && ui.has("Yahweh is my shepherd; I shall lack nothing."))
    }

    @Test
    fun aWordFoundNowhereListsNothingAndSaysSo() {
        val ui = menuUi()
        ui.click("Search")
        // A word that matches no verse, to reach the empty-result message.
        ui.typeInto(0, "zzyzx")
        assertTrue(ui.has("No verses found"))
    }

    @Test
    fun storedItemsShowInMyLibraryOpenTheirVerseAndAreGoneAfterRemoval() {
        val ui = menuUi()
        val vm = ViewModelProvider(ui.activity)
        // as the reading screen stores them (chapter and verse from 0)
        vm.get(Bookmark_viewModel::class.java).addBookmark(43, 0, 11)
        // Book 43, chapter 0, verse 11 is listed as John 1:12, because chapter and verse are
        // stored from 0.
        vm.get(Note_viewModel::class.java).saveNote(1, 1, 6, "Dust and breath")
        vm.get(verseColorSaver_viewModel::class.java).saveColor(19, 22, 0, "#FFEB3B")
        vm.get(mark_viewModel::class.java).insertnewmark(MarkAsReadEntity(0, 1, 0))
        // The expected verse texts come from the same verse store that the reading screen shows.
        val verses = vm.get(verse_viewModel::class.java)
        ui.click("My library")
        for ((tab, reference, verse) in listOf(Triple("Bookmarks", "John 1:12", verses.getverse(43, 0, 11)),
            Triple("Notes", "Genesis 2:7", verses.getverse(1, 1, 6)), Triple("Colours", "Psalms 23:1", verses.getverse(19, 22, 0)),
            Triple("Read chapters", "Genesis 1", verses.getverse(1, 0, 0)))) {
            ui.click(tab)
            ui.click(reference, 1500)
            // The missing "Read chapters" tab shows that the library was left, and the title is
            // the reference up to the colon.
            assertTrue(tab, !ui.has("Read chapters") && ui.texts().contains(reference.substringBefore(":")) && ui.has(verse))
            ui.activity.onBackPressedDispatcher.onBackPressed()
            ui.idle()
            // the remove button on the row of this item
            val row = ui.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == reference } }.boundsInRoot
            // Takes the Delete button whose centre lies inside that row, allowing up to 40 units
            // below its bottom edge.
            ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Delete") &&
                it.boundsInRoot.center.y in row.top..row.bottom + 40f }.config[SemanticsActions.OnClick].action!!()
            ui.idle()
            // Once its row is deleted, the reference must no longer be listed.
            assertFalse(tab, ui.texts().contains(reference))
        }
    }
}
