/*
 * Drives the wallpaper and video screens as a returning user would, reaching them from the menu,
 * with StubServer serving content on port 8089. The wallpaper() and video() helpers walk down to
 * one item and return its Ui, and each test then acts on that screen. The favourites tests close
 * the first Ui and start a new one, so a favourite can only be listed if it was stored. The last
 * test runs inside serverStopped and checks that both entries report the unreachable server.
 */
package com.selriren.farsibible.audiobible

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import com.selriren.farsibible.audiobible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class that SDK 35 lacks: this one keeps the bitmap set. */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    /**
     * Records the bitmap in the companion and reports success with 1, so a test can check that
     * setting the wallpaper reached the platform call.
     */
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, crop: Rect?, backup: Boolean, which: Int): Int = 1.also { set = bitmap }

    companion object { var set: Bitmap? = null }
}

/** Wallpapers and videos from the menu: categories, items, download, set as wallpaper, the player and favourites. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperShadow::class])
class MediaTest {
    /**
     * Checks that both categories are listed before picking Nature, then picks one item, so the
     * returned Ui is left on that wallpaper's own screen.
     */
    private fun wallpaper(): Ui = menuOfAReturningUser().apply {
        click("Wallpapers")
        assertTrue(waitFor("Nature") && has("Colours"))
        click("Nature")
        assertTrue(waitFor("Green pastures") && has("Still waters"))
        click("Green pastures")
    }

    /**
     * Like wallpaper(), but leaves the Ui on the Psalm 23 video, whose screen sets up the shared
     * player.
     */
    private fun video(): Ui = menuOfAReturningUser().apply {
        click("Videos")
        assertTrue(waitFor("Psalms"))
        click("Psalms")
        assertTrue(waitFor("Psalm 23"))
        click("Psalm 23")
    }

    @Test
    fun aWallpaperDownloadsAndSetsAsTheWallpaper() = StubServer().use {
        val ui = wallpaper()
        // The expected path is the app's own external Pictures folder. It is built before the
        // click so the toast text can be compared exactly.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "green.png")
        ui.click("Download")
        // until polls the latest toast and returns the first non-null text, because the download
        // runs on real time.
        assertEquals("Saved to $file", ui.until { ShadowToast.getTextOfLatestToast() })
        assertTrue(file.length() > 0)
        ui.click("Set as wallpaper")
        // The filter ignores the earlier "Saved to" toast, so polling goes on until a new toast
        // appears. Without it, until would return the old toast at once.
        assertEquals("Wallpaper set", ui.until { ShadowToast.getTextOfLatestToast()?.takeIf { it != "Saved to $file" } })
        assertTrue(WallpaperShadow.set != null)
    }

    @Test
    fun aFavouriteWallpaperIsInTheFavouritesAfterReopening() = StubServer().use {
        // Closing before reopening means the favourite must come back from storage, not from the
        // open screen.
        wallpaper().apply { click("Favourite"); close() }
        val ui = menuOfAReturningUser()
        ui.click("Wallpapers"); ui.click("Favourites")
        assertTrue(ui.has("green.png"))
    }

    @Test
    fun aVideoPlaysItsAddressAndAFavouriteIsListedAfterReopening() = StubServer().use {
        val first = video()
        // If the player or its item is null, the safe calls yield null and toString() gives
        // "null", so the test fails on the assertion rather than throwing.
        assertEquals("http://127.0.0.1:8089/files/sample.mp4", utils.exoPlayer?.currentMediaItem?.localConfiguration?.uri.toString())
        first.click("Favourite"); first.close()
        val ui = menuOfAReturningUser()
        ui.click("Videos"); ui.click("Favourites")
        assertTrue(ui.has("Psalm 23"))
    }

    @Test
    fun withTheServerStoppedWallpapersAndVideosSaySo() = serverStopped {
        val ui = menuOfAReturningUser()
        for (entry in listOf("Wallpapers", "Videos")) {
            ui.click(entry)
            // Passing the entry as the message shows which of the two entries failed.
            assertTrue(entry, ui.waitFor("Could not reach the server"))
            // Goes back to the menu before the next entry is clicked.
            ui.activity.onBackPressedDispatcher.onBackPressed(); ui.idle()
        }
    }
}
