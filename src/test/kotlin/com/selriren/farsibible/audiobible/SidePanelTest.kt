/*
 * Robolectric tests that open the reading screen, work its side panel through the Ui helpers and
 * check what each setting or row does. Navigation is read from utils.backCondition, and theme and
 * dark mode from the status bar colour and the verses' text style and card colours. Settings are
 * checked again after calling openReading with the old Ui. Other tests check the reminder alarm
 * and its notification, the spoken verses through the TextToSpeech shadow, and the interstitial
 * count kept by AdStandIn.
 */
package com.selriren.farsibible.audiobible

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.BlendModeColorFilter
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.ads.AdStandIn
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SidePanelTest {
    /**
     * The Robolectric application. Shadows of its connectivity, alarm and notification services,
     * and its queue of started activities, are read from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the panel and taps row (or, for a sub-row, opens its row first unless it shows). */
    private fun Ui.panel(row: String, sub: String? = null) {
        // Clicks "menu" only when the "Home" row is not shown, so the tap is skipped while the
        // panel is already open.
        if (!shown("Home")) click("menu")
        // The group row is tapped only when its sub-row is not yet visible; e.g. a second
        // panel("Settings", "Dark mode") goes straight to "Dark mode".
        if (sub == null || !shown(sub)) click(row)
        if (sub != null) click(sub)
    }

    /**
     * An ARGB int, so tests compare it with values such as 0xFF90265E.toInt().
     */
    private fun Ui.bar() = activity.window.statusBarColor

    /** The value of the nearest modifier named [name] ("background", "paint") on [text]'s node or above it. */
    private fun Ui.drawn(text: String, name: String, property: String): Any? =
        generateSequence(node(text, false).first().layoutInfo) { it.parentInfo }.flatMap { it.getModifierInfo() }
            .map { it.modifier }.filterIsInstance<InspectableValue>().first { it.nameFallback == name }
            .inspectableElements.first { it.name == property }.value

    private fun Ui.card(text: String) = drawn(text, "background", "color")
    /**
     * The paint modifier's colorFilter is turned into an Android BlendModeColorFilter, and its int
     * colour is wrapped back into a Compose Color. Like card, this reads inspector values, so it
     * needs isDebugInspectorInfoEnabled.
     */
    private fun Ui.tint(icon: String) = Color(((drawn(icon, "paint", "colorFilter") as ColorFilter).asAndroidColorFilter() as BlendModeColorFilter).color)

    @Test
    fun panelRowsAndSubRowsDoTheirActions() {
        val ui = openReading()
        ui.click("menu")
        assertTrue(ui.shown("Home") && ui.shown("More apps"))
        // Each pair maps a panel label to the backCondition expected after tapping it; a "/"
        // separates a group row from its sub-row.
        val screens = listOf(
            "Videos" to "videocategory", "Search" to "search", "Verse of the day" to "DailyVersScreen", "My library" to "mylib",
            "Festival calendar" to "CalendarScreen", "Feedback" to "FeedbackScreen", "About us" to "AboutUsScreen",
            "Miracle prayers" to "miracleprayerhome", "Quotes and wallpapers/Quotes" to "QuotesScreen",
            "Quotes and wallpapers/Wallpapers" to "WallScreen"
        )
        for ((row, screen) in screens) {
            // "Quotes and wallpapers/Quotes" gives row "Quotes and wallpapers" and sub-row
            // "Quotes". "Videos" has no "/", so substringAfter returns "" and ifEmpty turns it
            // into null (no sub-row).
            ui.panel(row.substringBefore("/"), row.substringAfter("/", "").ifEmpty { null })
            // The row is the assertion message, so a failure names the row.
            assertEquals(row, screen, utils.backCondition)
            // Goes back and settles before the next row, so each row starts from the screen it
            // returns to.
            ui.activity.onBackPressedDispatcher.onBackPressed(); ui.idle()
        }
        ui.panel("Bible", "New Testament")
        assertTrue(ui.shown("Matthew"))
        ui.activity.onBackPressedDispatcher.onBackPressed(); ui.idle()
        ui.panel("More apps")
        // The started activity's data must be a Play Store web address.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("https://play.google.com/"))
        ui.panel("Rate us")
        assertTrue(ui.has("Rate now"))
        ui.click("Later")
        // A null active network tells the app there is no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ui.panel("Videos") // offline: a message, and the reading screen stays
        // The toast text and backCondition are checked as one pair; "home" means the screen did
        // not change.
        assertEquals("Please check your internet connection" to "home", ShadowToast.getTextOfLatestToast() to utils.backCondition)
        ui.panel("Home")
        assertEquals("menu", utils.backCondition)
    }

    @Test
    fun darkModeAndThemeColourChangeTheScreenAndStay() {
        isDebugInspectorInfoEnabled = true // lets the test read the cards' and icons' colours
        var ui = openReading()
        // Taps the swatch labelled "#90265E"; the status bar must then take that exact colour.
        ui.panel("Settings", "Theme colour"); ui.click("#90265E"); ui.click("Close")
        assertEquals(0xFF90265E.toInt(), ui.bar())
        ui.panel("Settings", "Dark mode")
        assertTrue(ui.bar() == 0xFF000000.toInt() && ui.style(V1).color == Color.White)
        // Reopening must keep the black bar and white verse text.
        ui = openReading(ui)
        assertTrue(ui.bar() == 0xFF000000.toInt() && ui.style(V1).color == Color.White)
        // the start verse, bookmarked, keeps its white card, and its text turns dark
        val bookmarks = ViewModelProvider(ui.activity).get(Bookmark_viewModel::class.java)
        // The bookmark is added before the chapter is picked, so the rendered first verse shows as
        // bookmarked.
        bookmarks.addBookmark(1, 0, 0)
        ui.pick("Genesis", 1); ui.idle(1500)
        assertEquals(Color.Black to Color.White, ui.style(V1).color to ui.card(V1))
        bookmarks.deleteBookmark(1, 0, 0)
        // plain and tapped verse cards are dark, their text and the tapped card's icons light
        assertEquals(Color.White to Color.Black, ui.style(V3).color to ui.card(V3))
        ui.click(V3)
        // After tapping V3, checks its text, its card, and the tints of the "Note" and "no colour"
        // icons.
        assertEquals(listOf(Color.White, Color.Black, Color.White, Color.White),
            listOf(ui.style(V3).color, ui.card(V3), ui.tint("Note"), ui.tint("no colour")))
        ui.click(V3)
        // Turning dark mode off brings back the chosen theme colour, not a default.
        ui.panel("Settings", "Dark mode")
        assertTrue(ui.bar() == 0xFF90265E.toInt() && ui.style(V1).color == Color.Black)
        assertEquals(Color.Black to Color.White, ui.style(V3).color to ui.card(V3))
        // The flag is process-wide, so it is reset for the tests that follow.
        isDebugInspectorInfoEnabled = false
    }

    @Test
    fun fontSettingsChangeTheVersesAndStay() {
        var ui = openReading()
        ui.panel("Settings", "Font settings")
        assertTrue(ui.shown("Font size"))
        // Clicks every node whose text is "+" once each.
        ui.nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "+" } }
            .forEach { it.config[SemanticsActions.OnClick].action!!() }
        // Sets the first slider to 36, which the check below expects as a 36.sp line height.
        ui.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!(36f)
        ui.click("serif")
        // Pass 0 checks the open screen and pass 1 reopens first, so the same four values must
        // hold after reopening.
        repeat(2) {
            if (it == 1) ui = openReading(ui)
            val style = ui.style(V1)
            assertEquals(listOf(19.sp, 0.5.sp, 36.sp, FontFamily.Serif), listOf(style.fontSize, style.letterSpacing, style.lineHeight, style.fontFamily))
        }
    }

    @Test
    fun reminderTimeIsStoredAndItsAlarmSet() {
        val ui = openReading()
        ui.panel("Settings", "Daily verse reminder")
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Sets 7:45 and confirms; hour and minute must then be stored under utils.hour and
        // utils.minities.
        picker.updateTime(7, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); ui.idle()
        assertEquals(7 to 45, utils.sharedHelper.getInt(app, utils.hour) to utils.sharedHelper.getInt(app, utils.minities))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // Puts the trigger time into a Calendar in the default zone to read its hour and minute.
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // An INTERVAL_DAY interval makes it a daily repeating alarm.
        assertEquals(listOf(7L, 45L, AlarmManager.INTERVAL_DAY), listOf(at.get(Calendar.HOUR_OF_DAY).toLong(), at.get(Calendar.MINUTE).toLong(), alarm.interval))
        // when it rings, the day's verse is posted under its reference (chapters and verses count from 1)
        alarm.operation!!.send(); ui.idle()
        val verse = verse_of_the_day_viewModel(app).today()!!
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().extras
        // The indices are zero-based: chapter_num 0 with verse_num 2 must post as "<book> 1:3".
        assertEquals("${BibleViewModel(app).getBookname(verse.book_num)} ${verse.chapter_num + 1}:${verse.verse_num + 1}", posted.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun listeningReadsTheVersesInOrderAndStopsOnPause() {
        val ui = openReading()
        ui.click("listen")
        assertTrue(ui.shown("Chapter 1"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Takes the last node whose description contains "Play", then calls its click action
        // directly.
        val play = ui.nodes().last { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Play") }
            .config[SemanticsActions.OnClick].action!!
        play()
        // Runs main-looper tasks one at a time until three verses are spoken; the 1000 bound keeps
        // this from looping forever if speech stalls.
        repeat(1000) { if (tts.spokenTextList.size < 3) shadowOf(Looper.getMainLooper()).runOneTask() }
        play() // now the pause button
        ui.idle()
        // The first three verse texts of getChapter(1, 0) must be the spoken texts, in order.
        val verses = ViewModelProvider(ui.activity).get(verse_viewModel::class.java).getChapter(1, 0).map { it.text }
        assertEquals(verses.take(3), tts.spokenTextList)
        assertTrue(tts.isStopped)
    }

    @Test
    fun movingBackAChapterShowsTheAdNoMoreOftenThanTheInterval() {
        val ui = openReading()
        val minute = 60_000L
        // first use, then 2.5 and 3.5 minutes after the last ad (R.string.Intertial = 3)
        for ((ago, shows) in listOf(0L to 1, 5 * minute / 2 to 0, 7 * minute / 2 to 1)) {
            // Stores the last ad's time as ago milliseconds before now.
            if (ago > 0) utils.sharedHelper.putLong(app, utils.AD_KEY, System.currentTimeMillis() - ago)
            val before = AdStandIn.interstitialsShown
            ui.scrollEnd(); ui.click("next chapter"); ui.scrollEnd(); ui.click("previous chapter")
            // Only the change in the global counter is compared, so counts from earlier runs in
            // the process do not matter.
            assertEquals(before + shows, AdStandIn.interstitialsShown)
        }
    }
}
