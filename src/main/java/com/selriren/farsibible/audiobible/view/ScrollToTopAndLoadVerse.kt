/*
 * Moves the reader to the previous chapter. It resets the saved text-to-speech verse to 0 and
 * loads verse 0 of chapter chapernum - 1 into text. It shows progress and the top control, scrolls
 * the list to its first item, then decrements and saves the chapter. Finally it may show an
 * interstitial, using AD_KEY in shared storage as the time the last one was shown.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.view.utils.Companion.AD_KEY
import com.selriren.farsibible.audiobible.view.utils.Companion.chapternum
import com.selriren.farsibible.audiobible.view.utils.Companion.sharedHelper
import com.selriren.farsibible.audiobible.view.utils.Companion.tts_currentverse
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTopAndLoadVerse(
    private val mainActivity: MainActivity,
    private val indexs: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private var verModel: verse_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private var progress: MutableState<Boolean>,
    private val showtop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val verseIndex: MutableState<Int>,
    private var loadinDialogAds: MutableState<Boolean>,
    private val pagerStateforlazycolumn: LazyListState
) : Function0<Unit> {

    override fun invoke() {
        // The stored verse is reset first and then read back, so indexs ends as the persisted
        // value.
        sharedHelper.putInt(mainActivity, tts_currentverse, 0)
        indexs.value = sharedHelper.getInt(mainActivity, tts_currentverse)
        // The verse is fetched with chapernum - 1 before the state is decremented below. For
        // example, from chapter 5 this loads verse 0 of chapter 4, the chapter being moved to.
        text.value = AnnotatedString(verModel.getverse(booknum.value, chapernum.value - 1, 0))
        progress.value = true
        showtop.value = true
        // scrollToItem suspends, so it runs in the coroutine, and the lines after it run without
        // waiting for the scroll to finish.
        coroutineScope.launch {
            pagerStateforlazycolumn.scrollToItem(0)
        }
        chapernum.value = chapernum.value - 1
        // The new chapter is written to shared storage under the chapternum key as well as to the
        // state.
        sharedHelper.putInt(mainActivity, chapternum, chapernum.value)
        verseIndex.value = 0

        // Show an interstitial on first use, then only after the configured interval has passed
        if (sharedHelper.getLong(mainActivity, AD_KEY) == 0L) {
            intersitial(mainActivity, loadinDialogAds)
            sharedHelper.putLong(
                mainActivity,
                AD_KEY,
                Calendar.getInstance().timeInMillis
            )
        } else {
            // getDuration is given the current time and the last ad time in milliseconds. Its
            // result is compared with the Intertial resource, so both must be in the same unit.
            val distance = getDuration(
                Calendar.getInstance().timeInMillis,
                sharedHelper.getLong(mainActivity, AD_KEY)
            )
            // The threshold is parsed from a string resource on each call, and a non-integer value
            // there throws NumberFormatException. The timestamp is refreshed only when an ad is
            // shown, so the interval counts from the last ad.
            if (distance >= Integer.parseInt(mainActivity.getString(R.string.Intertial))) {
                intersitial(mainActivity, loadinDialogAds)
                sharedHelper.putLong(
                    mainActivity,
                    AD_KEY,
                    Calendar.getInstance().timeInMillis
                )
            }
        }
    }

}
