/*
 * Holds app-wide state in a companion object: preference key strings, size constants, mutable
 * flags that screens read and set, the one shared ExoPlayer and its view, a weak link to the
 * activity, and small helpers for toasts, screen size and counting days. Nothing belongs to an
 * instance; every member is reached through utils itself.
 */
package com.selriren.farsibible.audiobible.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.selriren.farsibible.audiobible.R
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** App-wide preference keys, sizes and helpers, shared by every screen. */
class utils {
    companion object {
        const val dark = "dark"
        const val theme = "theme"
        const val DAILYVERSE_KEY = "dailyverse"
        const val hour = "hour"
        const val minities = "minities"
        const val aleramTime = "aleramTime"
        const val AD_KEY = "adtime"
        const val chapternum = "chapternum"
        const val tts_currentverse = "tts_currentverse"

        /** Which edition of the app this is: 5 has the darker blue bars, 2 and 4 their own developer pages. */
        const val APPTHEME = 1
        const val BANNERAPPLANG = "fa"
        var solve_popup_intercation = true
        var libearyChapterNo = 0
        var backpress = ""
        var im = false
        var textqu = false
        var res = false
        var MyLibraryFav_Screen = 0
        /**
         * One player and one view for the whole app; videoPlayerView in the video screens releases
         * and replaces them, and clears them when its screen is left.
         */
        var exoPlayer: ExoPlayer? = null
        var playerView: StyledPlayerView? = null
        val interactionSource = MutableInteractionSource()
        val bannerimagearrary = intArrayOf(R.drawable.bannerbgone, R.drawable.new_contioue_reading, R.drawable.verse)

        const val size15 = 15
        const val size16 = 16
        const val size25 = 25
        const val cardsize250 = 250
        const val imagesize320 = 320
        const val icon = 24
        const val iconcircle = 40
        const val paddingfornext = 10
        const val default_fontSize = 16
        const val font = 14
        const val fontsizefortoppar = 18
        const val textcontent = 16

        val sharedHelper = SharedHelper()

        /**
         * JvmName renames this function on the JVM, since the property sharedHelper already
         * produces a getter named getSharedHelper there.
         */
        @JvmName("sharedHelperInstance")
        fun getSharedHelper(): SharedHelper = sharedHelper

        /** The route that is showing, for the back handling of each screen. */
        var backCondition = ""
        fun setScreenBackCondition(value: String) {
            backCondition = value
        }

        /**
         * Held weakly so this static field does not keep a finished activity alive; getActivity
         * returns null before setActivity is called or once the activity has been collected.
         */
        private var activity: WeakReference<Activity>? = null
        fun setActivity(value: Activity) {
            activity = WeakReference(value)
        }
        fun getActivity(): Activity? = activity?.get()

        fun ToastMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Masks out the size bits of screenLayout, so large and xlarge screens both count as
         * tablets.
         */
        fun isTabDevice(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

        /**
         * Locale.US keeps the digits Western; the date is taken in the device's default time zone.
         */
        fun CurrentDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())

        /** Whole days from start to end, both written in pattern (read as UTC: no 23-hour days); 0 when either cannot be read. */
        fun getCountOfDays(start: String?, end: String, pattern: String): Long {
            // A new format on each call means no SimpleDateFormat instance is shared between
            // callers.
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val from = start?.let { runCatching { format.parse(it) }.getOrNull() } ?: return 0
            val to = runCatching { format.parse(end) }.getOrNull() ?: return 0
            // toDays drops partial days, so with a time pattern two moments 36 hours apart give 1,
            // and an end before start gives a negative count.
            return TimeUnit.MILLISECONDS.toDays(to.time - from.time)
        }
    }
}
