package com.selriren.farsibible.audiobible

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.view.oneTimeCall
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the app as a returning user and waits for the menu. */
internal fun menuUi(): Ui {
    // With onboarding done, the start skips the intro pages.
    utils.sharedHelper.putBoolean(RuntimeEnvironment.getApplication(), "onboarded", true)
    return Ui.start().also { it.waitFor("Subscription") }
}

/** Reopening the app: closes [old]'s window (as its destruction does) and starts the app again. */
internal fun reopenMenu(old: Ui): Ui {
    // Removes the old window at once, so only the new start's window remains on screen.
    old.activity.windowManager.removeViewImmediate(old.activity.window.decorView)
    return menuUi()
}

/** Types [text] into the [index]th text field on screen. */
internal fun Ui.typeInto(index: Int, text: String) {
    // The index counts only nodes that accept text, in tree order; an index past them throws.
    nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idle(500)
}

/** The menu: its entries, the banner area, the book and chapter pickers, and back. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun back(ui: Ui) { ui.activity.onBackPressedDispatcher.onBackPressed(); ui.idle() }

    /**
     * The festival calendar screen shows its own title too, so only both words together mean the
     * menu.
     */
    private fun onMenu(ui: Ui) = ui.texts().let { "Subscription" in it && "Festival calendar" in it }

    @Test
    fun eachEntryOpensItsScreenOrDoesItsAction() {
        val ui = menuUi()
        // Old and New Testament: see testamentsOpenTheirPageAndAChapterOpensTheReadingScreen
        for ((entry, shown) in listOf("Bible" to "Genesis 1", "Quotes" to "Favourites", "Videos" to "Favourites",
            "Wallpapers" to "Favourites", "Search" to "Search the Bible", "Verse of the day" to "Share", "My library" to "Bookmarks",
            "Festival calendar" to "Festival calendar", "Feedback" to "Send", "About us" to "Farsi Bible is a free app",
            "Miracle prayers" to "Prayer for healing", "Subscription" to "Monthly plan")) {
            ui.click(entry, 1500)
            // The entry is the assertion message, so a failure names the entry that broke.
            assertTrue(entry, !onMenu(ui) && ui.has(shown))
            back(ui)
            assertTrue(entry, onMenu(ui))
        }
        ui.click("Rate us")
        assertTrue(ui.has("Rate now"))
        ui.click("Later")
        ui.click("More apps")
        // The first tap only records the intent that was started.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("https://play.google.com/store/apps/developer"))
        // From here, starting an activity that nothing resolves throws, as it would on a device
        // with no store app.
        shadowOf(app).checkActivities(true) // no app opens the link: a message, no crash
        ui.click("More apps")
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoBannersTheVerseOfTheDayShowsOverTheDaysBackground() {
        // Banners were asked for today and none are stored (an earlier test in this JVM may have stored some).
        bibleDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM homebannerData")
        // Today's banner request counts as done, so no request is sent and the table stays empty.
        utils.sharedHelper.putBoolean(app, "onetimeapicallbanner", true)
        utils.sharedHelper.putLong(app, "onetimeapicallbannertimestrampapi", System.currentTimeMillis())
        // the background shown yesterday was the second of three: today the third, all day long
        utils.sharedHelper.putLong(app, "onetimeapicallbannertimestramp", System.currentTimeMillis() - 86_400_000)
        // Index 1 is the second of three, counted from 0.
        utils.sharedHelper.putInt(app, "bannerimageonetimeshow", 1)
        val ui = menuUi()
        // Once the menu is shown, the verse of the day is loaded, so this is non-null.
        val today = ViewModelProvider(ui.activity).get(verse_of_the_day_viewModel::class.java).today()!!
        assertTrue(ui.has(today.text) && ui.has("homescreen"))
        assertTrue(reopenMenu(ui).has("homescreen"))
        // Still 2 after reopening: the background moves on once a day, not once per start.
        assertEquals(2, utils.sharedHelper.getInt(app, "bannerimageonetimeshow"))
    }

    @Test
    fun servedBannersShowAndATapOnEachTypeDoesItsAction() {
        oneTimeCall = false // this process's one request may have been sent by an earlier test's menu
        StubServer().use {
            val ui = menuUi()
            // At most 50 rounds of about 200 ms, ending as soon as the day's background gives way
            // to the stored banners.
            repeat(50) { if (ui.has("homescreen")) { ui.idle(100); Thread.sleep(100) } } // until the response is stored
            fun tap(page: Int, name: String) {
                // The banner pager is the first scrollable node; a page is reached by its index,
                // then its banner's text is tapped.
                ui.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                    .config[SemanticsActions.ScrollToIndex].action!!(page)
                ui.idle(500)
                ui.click(name, 1500)
            }
            tap(2, "Christmas") // festival: its popup
            assertTrue(ui.has("25-12-2025"))
            ui.click("Close")
            tap(3, "The Lord is my shepherd") // video: its dialog plays the banner's video
            val player = utils.exoPlayer!!
            assertEquals("http://127.0.0.1:8089/files/sample.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
            // Either the player has left IDLE or it has recorded an error; both show the item was
            // prepared and played.
            assertTrue(utils.playerView!!.isAttachedToWindow && (player.playbackState != Player.STATE_IDLE || player.playerError != null))
            ui.click("Close")
            tap(1, "Read the Bible every day") // web: its sheet loads the page
            // Every view under [v], depth first, [v] itself included.
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
            // single() fails on no WebView or on more than one, so the sheet must hold exactly
            // one.
            val web = views(ui.activity.window.decorView).filterIsInstance<WebView>().single()
            assertEquals("http://127.0.0.1:8089/files/promotion.html", shadowOf(web).lastLoadedUrl)
            ui.tap("Close") // the close word, on its disc, hides the sheet
            assertTrue(!ui.shown("Close"))
        }
    }

    @Test
    fun testamentsOpenTheirPageAndAChapterOpensTheReadingScreen() {
        val ui = menuUi()
        // the sheet's books on screen (a hidden sheet lies below the screen's 1800 dp; the other page is not placed)
        fun shown(book: String) = ui.nodes().any { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == book } && n.boundsInRoot.let { it.height > 0f && it.top < 1800f }
        }
        ui.click("Old Testament")
        assertTrue(shown("Genesis") && !shown("Matthew"))
        back(ui)
        ui.click("New Testament")
        assertTrue(shown("Matthew") && !shown("Genesis"))
        ui.click("John")
        // Chapter 1 of John, from the chapter grid.
        ui.click("1", 1500)
        assertTrue(ui.texts().contains("John 1") && ui.has("In the beginning was the Word"))
    }

    @Test
    fun feedbackWithNoConnectionShowsTheNoInternetToast() {
        val ui = menuUi()
        // A null active network means no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ui.click("Feedback")
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        // The toast replaces the screen: the menu stays.
        assertTrue(onMenu(ui))
    }

    @Test
    fun backAsksToCloseTheAppUntilTheReadingScreenWasOpenedThenGoesThere() {
        val ui = menuUi()
        back(ui)
        assertTrue(ui.has("Do you want to close the app?"))
        ui.click("No")
        ui.click("Bible", 1500)
        // Once the reading screen has been opened, back from the menu goes there instead of asking
        // to close the app.
        back(ui) // from the reading screen to the menu
        assertTrue(onMenu(ui))
        back(ui)
        assertTrue(ui.texts().contains("Genesis 1") && !ui.has("Do you want to close the app?"))
    }
}
