/*
 * Opens the splash, the hamburger menu and the menu's simpler screens the way a user would, and
 * asserts on what each one shows. menu() starts the app as an onboarded user. hamburger() replaces
 * the activity's content with the app's own SetUpNavigation graph, driven by a NavHostController
 * that the test captures, so the tests can read the current route. type() fills a text field found
 * by its label. The subscription test switches BillingStandIn's flag for a second start and resets
 * it in finally.
 */
package com.selriren.farsibible.audiobible

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.selriren.farsibible.audiobible.billing.BillingStandIn
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.navigation.SetUpNavigation
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Splash, hamburger menu, miracle prayers, feedback, about us, terms, privacy and subscription, as a user opens them. */
@RunWith(RobolectricTestRunner::class)
class MiscScreensTest {
    /** A returning user's start: the splash, then the menu. */
    private fun menu(): Ui {
        // Setting the onboarded flag before the start makes the splash lead to the menu instead of
        // the intro pages.
        utils.sharedHelper.putBoolean(RuntimeEnvironment.getApplication(), "onboarded", true)
        return Ui.start().also { assertTrue(it.waitFor("Old Testament", 60)) }
    }

    /** The reading screen's bar opens hambarMenuScreen; the app's own graph is hosted with a controller the test holds. */
    private fun hamburger(): Pair<Ui, NavHostController> {
        val ui = menu()
        // lateinit because the controller is only assigned once setContent composes; it is read
        // only after idle() below.
        lateinit var nav: NavHostController
        ui.activity.setContent {
            nav = rememberNavController()
            // The activity's ViewModelProvider returns the activity-scoped EditImageViewModel, so
            // the graph gets the same instance the activity's screens use.
            SetUpNavigation(nav, ui.activity, ViewModelProvider(ui.activity).get(EditImageViewModel::class.java))
        }
        ui.idle()
        assertTrue(ui.waitFor("Old Testament"))
        // Stores today's date under DAILYVERSE_KEY, marking today's verse as already seen, as
        // openReading does.
        utils.sharedHelper.putString(ui.activity, utils.DAILYVERSE_KEY, utils.CurrentDate())
        // Once a chapter has been opened, the menu offers Continue reading instead of Bible;
        // either one leads to the reading screen.
        ui.click(if (ui.has("Continue reading")) "Continue reading" else "Bible")
        ui.waitFor("all destinations")
        ui.click("all destinations")
        return ui to nav
    }

    /**
     * Takes the last node that both carries the label text and accepts SetText. If the label
     * appears more than once, the later node in tree order is used.
     */
    private fun Ui.type(label: String, text: String) {
        nodes().last { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                n.config.getOrNull(SemanticsActions.SetText) != null
        }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Gives recomposition time to apply the new text before the next click reads it.
        idle(200)
    }

    @Test
    fun laterStartsGoFromTheSplashToTheMenu() {
        // A first start, with no onboarded flag, shows the intro; three taps on Next, Next and
        // Start finish it.
        val first = Ui.start()
        assertTrue(first.waitFor("Read the Bible", 60))
        first.click("Next"); first.click("Next"); first.click("Start")
        first.close()
        val later = Ui.start()
        // After a short idle the app name is shown but the menu is not yet, which proves the
        // splash comes first.
        later.idle(200)
        assertTrue(later.has("Farsi Bible") && !later.has("Old Testament"))
        assertTrue(later.waitFor("Old Testament"))
        // No Next button, so the intro pages were not shown again.
        assertFalse(later.has("Next"))
    }

    @Test
    fun hamburgerMenuOpensEachDestination() {
        val (ui, nav) = hamburger()
        mapOf(
            "Bible" to "home/", "Quotes" to "quotes", "Videos" to "videocategory", "Wallpapers" to "wallpapercat",
            "Search" to "search", "Verse of the day" to "daily_verse", "My library" to "mylib",
            "Festival calendar" to "CalendarScreen", "Feedback" to "feedback/", "About us" to "AboutUs",
            "Miracle prayers" to "miracelHome", "Terms and conditions" to "termsandCondition",
            "Privacy policy" to "privacy", "Subscription" to "subscription"
        ).forEach { (label, route) ->
            ui.click(label)
            // startsWith is used because routes such as "home/" and "feedback/" carry arguments
            // after the slash. The message shows the route actually reached.
            assertTrue("$label opened ${nav.currentDestination?.route}", nav.currentDestination!!.route!!.startsWith(route))
            // Pops back to hambarMenuScreen but keeps it (inclusive false), so the next label is
            // clicked on the menu again.
            nav.popBackStack(Screen.hambarMenuScreen.route, false)
            ui.idle()
        }
    }

    @Test
    fun miraclePrayerOpensInFull() {
        val ui = menu()
        ui.click("Miracle prayers")
        ui.click("Prayer for peace")
        assertTrue(ui.has("Prince of Peace, quiet the storms") && ui.has("make me a bringer of Your peace today. Amen."))
    }

    @Test
    fun feedbackReachesTheServerAndAnEmptyOneIsRefused() = StubServer().use { server ->
        val ui = menu()
        // Send is clicked before anything is typed, to check that an empty message is refused.
        ui.click("Feedback")
        ui.click("Send")
        assertTrue(ui.has("Please write a message first"))
        ui.type("Name", "Sara")
        ui.type("Message", "Please add audio")
        ui.click("Send")
        assertTrue(ui.waitFor("Thank you, your feedback was sent"))
        // Exactly one stored line proves the refused empty send never reached the server. The line
        // holds the message and the screen "bottomSheet".
        val kept = server.feedbackFile.readLines()
        assertEquals(1, kept.size)
        assertTrue(kept[0].contains("\"message\": \"Please add audio\"") && kept[0].contains("\"screen\": \"bottomSheet\""))
    }

    @Test
    fun aboutUsTermsAndPrivacyShowTheirTexts() {
        val (ui, _) = hamburger()
        mapOf(
            "About us" to "Farsi Bible is a free app", "Terms and conditions" to "By using this app you agree",
            "Privacy policy" to "on your device only"
        ).forEach { (title, text) ->
            ui.click(title)
            assertTrue(title, ui.has(text))
            // Back must return to the menu and drop the page's text; the next title is clicked
            // from there.
            ui.click("Back")
            assertTrue(ui.has("Menu") && !ui.has(text))
        }
    }

    @Test
    fun subscribingShowsTheUnpaidAnswer() {
        val ui = menu()
        ui.click("Subscription")
        ui.click("Buy")
        assertTrue(ui.has("Payment not completed"))
        assertFalse(ui.has("You are subscribed"))
        // The unpaid Ui is closed before a second start reads the changed flag.
        ui.close()
        BillingStandIn.setSubscribedForTest(true)
        try {
            val subscriber = menu()
            subscriber.click("Subscription")
            assertTrue(subscriber.has("You are subscribed") && !subscriber.has("Buy"))
        } finally {
            BillingStandIn.setSubscribedForTest(false)
        }
    }
}
