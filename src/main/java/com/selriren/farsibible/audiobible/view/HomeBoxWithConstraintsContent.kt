/*
 * Composes the content of a BoxWithConstraints scope as a single LazyRow whose items come from
 * HomeLazyRowContent. Work is skipped when the scope is unchanged and the composer allows
 * skipping. Otherwise three state holders (hour, minities and lastishaTime) are created once from
 * utils.sharedHelper reads and then kept across recompositions. They are handed to
 * HomeLazyRowContent with every constructor value, most of them through objectRef and the rest as
 * they are. Trace events wrap the work only while tracing is active.
 */
package com.selriren.farsibible.audiobible.view

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Holds everything the row needs; startIndex is copied into a new Ref.IntRef each time the row is
 * composed, and dirty is passed to HomeLazyRowContent unchanged.
 */
internal class HomeBoxWithConstraintsContent(
    private val themefiveLazyRowstate: LazyListState,
    private val mainActivity: MainActivity,
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val themefiveLazyColumstate: LazyListState,
    private val themefivemenulist: List<bottompopup>,
    private val themefoursubfunctionoftestament: List<bottompopup>,
    private val themefoursubfunctionofvisual_features: List<bottompopup>,
    private val themefoursubfunctionoffeature: List<bottompopup>,
    private val navController: NavController,
    private val rate_us: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val booknames: ModalBottomSheetState,
    private val theme_statusbar: MutableState<Int>,
    private val themeopen: MutableState<Boolean>,
    private val share_pref_valueis: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val state: MutableState<Boolean>,
    private val readAllverser: List<verse>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val BookTitle: MutableState<String>,
    private val counter: MutableState<Boolean>,
    private val sk: MutableState<Boolean>,
    private val modalBottomSheetStateWidget: ModalBottomSheetState,
    private val modalBottomSheetStateSetting: ModalBottomSheetState,
    private var startIndex: Int,
    private val counters: MutableState<Int>,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val verseContent: MutableState<String>,
    private val verseIndex: MutableState<Int>,
    private val makeNote: MutableState<Boolean>,
    private val PopUp_state: MutableTransitionState<Boolean>,
    private val ticksetter: MutableState<String>,
    private val tempbooknumber: MutableState<Int>,
    private val choose_audio_texttospeech_sheet: ModalBottomSheetState,
    private val tts_index: MutableState<Int>,
    private val PagerState: PagerState,
    private val pagerStateforlazycolumn: LazyListState,
    private val text: MutableState<AnnotatedString>,
    private val audiovisibale: MutableState<Boolean>,
    private val texttoSpeech: ModalBottomSheetState,
    private val readyToDraw: MutableState<Boolean>,
    private val fontSizeValue: MutableState<Float>,
    private val dirty: Int,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    // Takes the box scope, the composer and the caller's change flags in i. The LazyRow it emits
    // fills the box, gets its background from the parsed "#DEDEDE" string and has user scrolling
    // turned off, so gestures cannot move it and only calls on themefiveLazyRowstate can.
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        i: Int,
    ) {
        var changed = i
        var dirtyFlags: Int
        // When i and 14 is 0, composer.changed(scope) decides the flag: 4 is ORed in if the scope
        // changed and 2 if not; otherwise i is kept as it is. For example, i = 0 with an unchanged
        // scope gives 2.
        if (i and 14 == 0) {
            dirtyFlags = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirtyFlags = changed
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if (dirtyFlags and 91 == 18 && composer.skipping) {
            // Keeps the previous composition's output in place instead of emitting the row again.
            composer.skipToGroupEnd()
        } else {
            // Starts a trace section only when tracing is on; the traceEventEnd at the bottom has
            // the same guard, so each start is paired with an end.
            if (isTraceInProgress()) {
                traceEventStart(
                    297012249,
                    changed,
                    -1,
                    "com.selriren.farsibible.audiobible.view.home.<anonymous>.<anonymous> (home.kt:561)"
                )
            }
            // The activity serves only as the context for the utils.sharedHelper reads below.
            val context = this@HomeBoxWithConstraintsContent.mainActivity
            // Each of the three remember blocks opens and closes its own replaceable group with
            // the same key, and the composer returns remembered values by position, so these
            // groups must stay in this order.
            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            var rememberedHour: Any? = composer.rememberedValue()
            // Composer.Empty means this slot holds nothing yet, so the preference is read only on
            // the first composition; later recompositions reuse the stored state and keep any
            // changes made to it.
            if (rememberedHour == Composer.Empty) {
                // A stored hour of 0 falls back to 8
                rememberedHour = mutableStateOf(
                    if (utils.sharedHelper.getInt(context, utils.hour) == 0) 8
                    else utils.sharedHelper.getInt(context, utils.hour)
                )
                composer.updateRememberedValue(rememberedHour)
            }
            composer.endReplaceableGroup()
            // The cast holds because this slot only ever stores the MutableState<Int> created just
            // above.
            val hour = rememberedHour as MutableState<Int>
            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            var rememberedMinute: Any? = composer.rememberedValue()
            if (rememberedMinute == Composer.Empty) {
                // Unlike the hour, a stored minute of 0 stays 0, because there is no fallback.
                rememberedMinute = mutableStateOf(utils.sharedHelper.getInt(context, utils.minities))
                composer.updateRememberedValue(rememberedMinute)
            }
            composer.endReplaceableGroup()
            val minities = rememberedMinute as MutableState<Int>
            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            var rememberedAlarmTime: Any? = composer.rememberedValue()
            if (rememberedAlarmTime == Composer.Empty) {
                // Read with getLong, so this state holds a Long, unlike the two Int states above.
                rememberedAlarmTime = mutableStateOf(utils.sharedHelper.getLong(context, utils.aleramTime))
                composer.updateRememberedValue(rememberedAlarmTime)
            }
            composer.endReplaceableGroup()
            // Named lastishaTime but holds the value stored under utils.aleramTime; it goes to the
            // row together with hour and minities.
            val lastishaTime = rememberedAlarmTime as MutableState<Long>
            // LazyRow is a composable call, so it runs as a composable lambda through this composer.
            val row: @Composable () -> Unit = {
            LazyRow(
                modifier = Modifier.background(
                    color = Color(AndroidColor.parseColor("#DEDEDE"))
                ).fillMaxSize(),
                state = themefiveLazyRowstate,
                reverseLayout = false,
                userScrollEnabled = false,
                content = HomeLazyRowContent(
                    mainActivity,
                    scope,
                    objectRef(darkmode),
                    objectRef(theme),
                    objectRef(themefiveLazyColumstate),
                    objectRef(themefiveLazyRowstate),
                    objectRef(themefivemenulist),
                    objectRef(themefoursubfunctionoftestament),
                    objectRef(themefoursubfunctionofvisual_features),
                    objectRef(themefoursubfunctionoffeature),
                    navController,
                    objectRef(rate_us),
                    pagerState,
                    booknames,
                    objectRef(theme_statusbar),
                    objectRef(themeopen),
                    objectRef(hour),
                    objectRef(minities),
                    objectRef(lastishaTime),
                    objectRef(share_pref_valueis),
                    objectRef(fonterFamily),
                    objectRef(sliderPosition),
                    objectRef(fontSpacing),
                    objectRef(lineheight),
                    objectRef(state),
                    objectRef(readAllverser),
                    objectRef(booknum),
                    objectRef(chapernum),
                    objectRef(BookTitle),
                    objectRef(counter),
                    objectRef(sk),
                    modalBottomSheetStateWidget,
                    modalBottomSheetStateSetting,
                    Ref.IntRef().apply { element = startIndex },
                    objectRef(counters),
                    ShareBottomSheet,
                    objectRef(verseContent),
                    objectRef(verseIndex),
                    objectRef(makeNote),
                    PopUp_state,
                    objectRef(ticksetter),
                    objectRef(tempbooknumber),
                    choose_audio_texttospeech_sheet,
                    objectRef(tts_index),
                    objectRef(PagerState),
                    pagerStateforlazycolumn,
                    objectRef(text as MutableState<AnnotatedString?>),
                    objectRef(audiovisibale),
                    texttoSpeech,
                    objectRef(readyToDraw),
                    objectRef(fontSizeValue),
                    dirty
                )
            )
            }
            (row as (Composer, Int) -> Unit)(composer, 0)
            // Closes the trace section after the LazyRow is composed, so the section covers both
            // the state reads and the row.
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        }
    }
}
