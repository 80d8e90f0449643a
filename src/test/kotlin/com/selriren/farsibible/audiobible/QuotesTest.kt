package com.selriren.farsibible.audiobible

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile

/** A returning user's start: the splash, then the menu. */
fun menuOfAReturningUser(): Ui {
    utils.sharedHelper.putBoolean(RuntimeEnvironment.getApplication(), "onboarded", true)
    return Ui.start().also { assertTrue(it.waitFor("Old Testament", 20)) }
}

/** Runs [block] with the content server's stand-in down, holding its port lock so that no other test run starts it meanwhile. */
fun <T> serverStopped(block: () -> T): T =
    RandomAccessFile(File(System.getProperty("java.io.tmpdir"), "stub-8089.lock"), "rw").channel.use { it.lock().use { block() } }

/** Lets the looper and the clock go on (downloads run on real time) until [check] holds; its last value. */
fun <T> Ui.until(seconds: Int = 10, check: () -> T?): T? {
    // A null or false result means not yet. The default 10 seconds gives 100 rounds of idle(100)
    // plus a 100 ms sleep.
    repeat(seconds * 10) { check()?.takeIf { it != false }?.let { return it }; idle(100); Thread.sleep(100) }
    return check()
}

/** Quotes from the menu, their images, one large with favourite, download and share, and the verse-image maker. */
@RunWith(RobolectricTestRunner::class)
class QuotesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The public Pictures folder, where quotes are saved.
     */
    private val pictures get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    private fun largeImage(): Ui = menuOfAReturningUser().apply {
        click("Quotes")
        assertTrue(waitFor("Hope") && has("Love"))
        click("Hope")
        assertTrue(waitFor("The Lord is my shepherd; I shall not want.") && has("Let there be light: and there was light."))
        click("The Lord is my shepherd; I shall not want.")
        assertTrue(has("Hope 1") && has("Download") && has("Share"))
    }

    @Test
    fun aFavouriteImageIsInTheFavouritesAfterReopening() = StubServer().use {
        largeImage().apply { click("Favourite"); close() }
        val ui = menuOfAReturningUser()
        ui.click("Quotes"); ui.click("Favourites")
        assertTrue(ui.has("Hope 1"))
    }

    @Test
    fun downloadSavesThePictureAndShareSendsIt() = StubServer().use {
        val ui = largeImage()
        ui.click("Download")
        assertEquals("Saved to " + File(pictures, "quote_blue.png"), ui.until { ShadowToast.getTextOfLatestToast() })
        assertTrue(File(pictures, "quote_blue.png").length() > 0)
        // on a device the public Pictures folder lies in external storage; Robolectric keeps the two apart
        ShadowEnvironment.setExternalStorageDirectory(pictures.parentFile!!.toPath())
        ui.click("Share")
        // The chooser may start only after the picture is written, so the wait covers that.
        val chooser = ui.until { shadowOf(app).nextStartedActivity }!!
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture goes out as a content URI that ends in the file's name.
        assertEquals("content" to "quote_blue.png", stream.scheme to stream.lastPathSegment)
        assertTrue(File(pictures, "quote_blue.png").exists())
    }

    /** A verse's share sheet opens the maker, which puts that verse on the chosen image and saves it. */
    @Test
    fun theMakerPutsTheVerseOnTheChosenImageAndSavesIt() = StubServer().use {
        val ui = openReading()
        val editor = ViewModelProvider(ui.activity).get(EditImageViewModel::class.java)
        // A long press on verse 1's first node opens its share sheet.
        ui.node(V1).first().config[SemanticsActions.OnLongClick].action!!()
        ui.idle()
        ui.click("Verse image")
        assertTrue(ui.waitFor("Hope"))
        ui.click("Hope")
        assertTrue(ui.waitFor("Let there be light: and there was light."))
        ui.click("Let there be light: and there was light.")
        assertTrue(ui.has("In the beginning, God created the heavens and the earth.\n- Genesis 1:1"))
        // The chosen picture's address on the stub server becomes the editor's image.
        assertEquals("http://127.0.0.1:8089/files/green.png", editor.image.value)
        ui.click("Save")
        // the toast comes when the save is over (a save left running would spoil the next test)
        val saved = ui.until { ShadowToast.getTextOfLatestToast()?.substringAfter("Saved to ", "")?.ifEmpty { null } }
        assertTrue(File(saved!!).run { parentFile == pictures && name.startsWith("verse_") && length() > 0 })
    }

    @Test
    fun withTheServerStoppedQuotesSaySo() = serverStopped {
        val ui = menuOfAReturningUser()
        ui.click("Quotes")
        assertTrue(ui.waitFor("Could not reach the server"))
    }
}
