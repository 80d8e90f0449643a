package com.selriren.farsibible.audiobible

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command: MainActivity as a new user opens it, and what it shows after the splash. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun splashThenOnboardingThenMenu() {
        val ui = Ui.start()
        // The short idle catches the splash before it gives way.
        ui.idle(200)
        assertTrue(ui.has("Farsi Bible"))
        // The splash delay runs on real time, so only waitFor lets it pass.
        assertTrue(ui.waitFor("Read the Bible"))
        println("after the splash: ${ui.texts()}")
        ui.click("Next"); ui.click("Next"); ui.click("Start")
        ui.waitFor("Old Testament")
        println("menu: ${ui.texts()}")
        assertTrue(ui.has("Old Testament") && ui.has("Verse of the day") && ui.has("Subscription"))
    }
}
