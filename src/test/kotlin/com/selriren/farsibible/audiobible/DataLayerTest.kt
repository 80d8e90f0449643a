/*
 * Robolectric tests of the view models and database, reached the way screens reach them: through
 * ViewModelProvider on a MainActivity that is created but never shown. Most tests write rows
 * through one view model and read them back through the same one or another. The banner test
 * instead starts the full UI against StubServer and checks what the menu stored. The last test
 * fixes the default time zone to one with a daylight-saving change and checks how
 * utils.getCountOfDays counts days.
 */
package com.selriren.farsibible.audiobible

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.Entity.roomEntity.MarkAsReadEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.book
import com.selriren.farsibible.audiobible.model.homebannerData
import com.selriren.farsibible.audiobible.view.oneTimeCall
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.Note_viewModel
import com.selriren.farsibible.audiobible.viewModel.home_banner_festival_viewmodel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verseColorSaver_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.TimeZone

/** The data layer as the app's screens call it: view models of MainActivity, the banner request of the menu. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    // created only: its screens are not shown (a test must not end with the splash still waiting)
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).create().get() }
    /**
     * A provider on the same activity returns the same instance per class throughout a test, so
     * writes and reads reach one view model.
     */
    private inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(activity).get(T::class.java)

    @Test
    fun databaseOpensWithTheShippedBible() {
        var books: List<book>? = null
        vm<BibleViewModel>().readAllData.observeForever { books = it }
        // LiveData delivers on the main looper, so the loop idles it and sleeps 100 ms up to 50
        // times, about five seconds, until the list arrives.
        repeat(50) { if (books == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        assertEquals(66, books!!.size)
        // groupBy keeps the order of first appearance, so the 39 books of the first testament in
        // the list come before the 27 of the other.
        assertEquals(listOf(39, 27), books!!.groupBy { it.testament }.values.map { it.size })
        // Book 1, chapter 0 is Genesis 1, with 31 verses.
        assertEquals(31, vm<verse_viewModel>().getChapter(1, 0).size)
        assertEquals(31, vm<verse_viewModel>().getSecondChapter(1, 0).size)
    }

    @Test
    fun getverseAndGetBooknameReturnTheStoredTextAndName() {
        assertEquals("In the beginning, God created the heavens and the earth.", vm<verse_viewModel>().getverse(1, 0, 0))
        // Verse index 99 has no row, so getverse returns "" instead of null.
        assertEquals("", vm<verse_viewModel>().getverse(1, 0, 99))
        assertEquals("John", vm<BibleViewModel>().getBookname(43))
    }

    @Test
    fun markIsFoundThenGoneAfterDeleter() {
        val marks = vm<mark_viewModel>()
        marks.insertnewmark(MarkAsReadEntity(0, 19, 22))
        assertTrue(marks.finder(19, 22))
        // Only the inserted chapter matches; chapter 21 of book 19 was never marked.
        assertFalse(marks.finder(19, 21))
        marks.deleter(19, 22)
        assertFalse(marks.finder(19, 22))
    }

    @Test
    fun bookmarkNoteAndColourAreStoredAndReadBack() {
        vm<Bookmark_viewModel>().addBookmark(43, 0, 2)
        assertTrue(vm<Bookmark_viewModel>().BookmarkChecker(43, 0, 2))
        vm<Note_viewModel>().saveNote(43, 0, 2, "first")
        // The second save replaces the first instead of adding a second note.
        vm<Note_viewModel>().saveNote(43, 0, 2, "second")
        assertEquals("second", vm<Note_viewModel>().getNote(43, 0, 2))
        vm<verseColorSaver_viewModel>().saveColor(43, 0, 2, "#FFEB3B")
        assertTrue(vm<verseColorSaver_viewModel>().check(43, 0, 2))
        assertEquals("#FFEB3B", vm<verseColorSaver_viewModel>().getColor(43, 0, 2))
    }

    @Test
    fun menuStoresTheServedBanners() = StubServer().use {
        // Clearing the flag makes the menu request banners again, as it would at a fresh start.
        oneTimeCall = false // a new process
        utils.sharedHelper.putBoolean(RuntimeEnvironment.getApplication(), "onboarded", true)
        val ui = Ui.start()
        assertTrue(ui.waitFor("Old Testament", 60))
        val banners = ViewModelProvider(ui.activity).get(home_banner_festival_viewmodel::class.java)
        // Rows appear only after the request returns, so this polls up to 50 times, idling the UI
        // and sleeping 100 ms each time.
        repeat(50) { if (banners.displayAllBaners("3", "4").isEmpty()) { ui.idle(100); Thread.sleep(100) } }
        // the app's language (fa) only
        assertEquals(setOf("101", "102", "103", "104"), banners.displayAllBaners("3", "4").map { it.banner_id }.toSet())
        // The menu also records that the one-time banner request ran.
        assertTrue(utils.sharedHelper.getBoolean(ui.activity, "onetimeapicallbanner"))
    }

    @Test
    fun bannerShowsOnlyWithinItsDates() {
        val banners = vm<home_banner_festival_viewmodel>()
        // Two banners with the same dates differ only in type, so the second one tests the type
        // filter on its own.
        banners.insertbanner(homebannerData(banner_id = "t1", banner_type = "2", banner_date_is_available = "1",
            banner_start_date = "2030-01-10", banner_end_date = "2030-01-12"))
        banners.insertbanner(homebannerData(banner_id = "t3", banner_type = "3", banner_date_is_available = "1",
            banner_start_date = "2030-01-10", banner_end_date = "2030-01-12"))
        // Parsed in the default time zone into epoch milliseconds, the form displaySingleBaner
        // takes as now.
        val at = { d: String -> SimpleDateFormat("yyyy-MM-dd HH:mm").parse(d)!!.time }
        // One minute before the start date is outside. Midnight on the start date and 23:59 on the
        // end date are inside, and midnight after the end date is outside again, so both bounds
        // are whole days.
        assertNull(banners.displaySingleBaner(at("2030-01-09 23:59"), "3", "4", "t1"))
        assertNotNull(banners.displaySingleBaner(at("2030-01-10 00:00"), "3", "4", "t1"))
        assertNotNull(banners.displaySingleBaner(at("2030-01-12 23:59"), "3", "4", "t1"))
        assertNull(banners.displaySingleBaner(at("2030-01-13 00:00"), "3", "4", "t1"))
        // Inside its dates, the type "3" banner is still null because "3" is passed as a type to
        // skip.
        assertNull(banners.displaySingleBaner(at("2030-01-11 12:00"), "3", "4", "t3"))
    }

    @Test
    fun getCountOfDaysCountsCalendarDays() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")) // 31-03-2024 has 23 hours
            // Across this 23-hour day, dividing 23 hours of milliseconds by 24 hours would round
            // down to 0, yet the expected count is one calendar day.
            assertEquals(1, utils.getCountOfDays("31-03-2024", "01-04-2024", "dd-MM-yyyy"))
            assertEquals(0, utils.getCountOfDays("12-05-2024", "12-05-2024", "dd-MM-yyyy"))
            // An empty start date gives 0 rather than an exception.
            assertEquals(0, utils.getCountOfDays("", "12-05-2024", "dd-MM-yyyy"))
        } finally {
            // Restores the zone so that later tests in the same process run with the default they
            // started with.
            TimeZone.setDefault(zone)
        }
    }
}
