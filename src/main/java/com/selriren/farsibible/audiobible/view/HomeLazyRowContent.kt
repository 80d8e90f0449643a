/*
 * Supplies lazy list content where every item is drawn by a HomeLazyItemContent that is built anew
 * each time the item content runs. The class is itself a function of LazyListScope, so an instance
 * can be handed to a lazy list builder in place of a lambda. Most inputs arrive in ObjectRef boxes
 * and are opened only inside itemContent. Each item composition therefore passes on whatever a box
 * holds at that moment, not what it held at construction. Four menu lists, readAllverser and
 * pagerStateRef are asserted non-null there, so they must be filled before an item composes, or
 * composition throws NullPointerException.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController

import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Each field stores a box or state handed in at construction and is never reassigned, so only what
 * an ObjectRef or IntRef points to can change between compositions. Values that are not wrapped in
 * a Ref are held directly and passed through unchanged: the bottom sheet states, pagerState,
 * pagerStateforlazycolumn, PopUp_state, navController and mainActivity. startIndex is an IntRef
 * whose int is read on each item composition, so a later write to it reaches only items composed
 * after the write.
 */
class HomeLazyRowContent(
    private val mainActivity: MainActivity,
    private val boxWithConstraints: BoxWithConstraintsScope,
    private val darkmode: ObjectRef<MutableState<Boolean>>,
    private val theme: ObjectRef<MutableState<String>>,
    private val themefiveLazyColumstate: ObjectRef<LazyListState>,
    private val themefiveLazyRowstate: ObjectRef<LazyListState>,
    private val themefivemenulist: ObjectRef<List<bottompopup>?>,
    private val themefoursubfunctionoftestament: ObjectRef<List<bottompopup>?>,
    private val themefoursubfunctionofvisual_features: ObjectRef<List<bottompopup>?>,
    private val themefoursubfunctionoffeature: ObjectRef<List<bottompopup>?>,
    private val navController: NavController,
    private val rate_us: ObjectRef<MutableState<Boolean>>,
    private val pagerState: PagerState,
    private val booknames: ModalBottomSheetState,
    private val theme_statusbar: ObjectRef<MutableState<Int>>,
    private val themeopen: ObjectRef<MutableState<Boolean>>,
    private val houre: ObjectRef<MutableState<Int>>,
    private val minites: ObjectRef<MutableState<Int>>,
    private val timstramp: ObjectRef<MutableState<Long>>,
    private val share_pref_valueis: ObjectRef<MutableState<String>>,
    private val fonterFamily: ObjectRef<MutableState<FontFamily>>,
    private val sliderPosition: ObjectRef<MutableState<Float>>,
    private val fontSpacing: ObjectRef<MutableState<Float>>,
    private val lineheight: ObjectRef<MutableState<Float>>,
    private val state: ObjectRef<MutableState<Boolean>>,
    private val readAllverser: ObjectRef<List<verse>?>,
    private val booknum: ObjectRef<MutableState<Int>>,
    private val chapernum: ObjectRef<MutableState<Int>>,
    private val BookTitle: ObjectRef<MutableState<String>>,
    private val counter: ObjectRef<MutableState<Boolean>>,
    private val sk: ObjectRef<MutableState<Boolean>>,
    private val modalBottomSheetStateWidget: ModalBottomSheetState,
    private val modalBottomSheetStateSetting: ModalBottomSheetState,
    private val startIndex: IntRef,
    private val counters: ObjectRef<MutableState<Int>>,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val verseContent: ObjectRef<MutableState<String>>,
    private val verseIndex: ObjectRef<MutableState<Int>>,
    private val makeNote: ObjectRef<MutableState<Boolean>>,
    private val PopUp_state: MutableTransitionState<Boolean>,
    private val ticksetter: ObjectRef<MutableState<String>>,
    private val tempbooknumber: ObjectRef<MutableState<Int>>,
    private val choose_audio_texttospeech_sheet: ModalBottomSheetState,
    private val tts_index: ObjectRef<MutableState<Int>>,
    private val pagerStateRef: ObjectRef<PagerState?>,
    private val pagerStateforlazycolumn: LazyListState,
    private val text: ObjectRef<MutableState<AnnotatedString?>>,
    private val audiovisibale: ObjectRef<MutableState<Boolean>>,
    private val texttoSpeech: ModalBottomSheetState,
    private val readyToDraw: ObjectRef<MutableState<Boolean>>,
    private val fontSizeValue: ObjectRef<MutableState<Float>>,
    private val `$changed`: Int
) : (LazyListScope) -> Unit {
    // Always emits exactly two items, whatever the data. HomeLazyItemContent receives the item index
    // and decides what each page shows. Changing the count without changing that class leaves
    // pages with no matching content.
    override fun invoke(scope: LazyListScope) {
        // Arguments are passed in the constructor order of HomeLazyItemContent. Many share a type,
        // such as MutableState<Boolean> or ModalBottomSheetState, so swapping two of them still
        // compiles but wires the wrong state.
        scope.items(
            count = 2,
            itemContent = { i -> HomeLazyItemContent(
                mainActivity,
                boxWithConstraints,
                darkmode.element,
                theme.element,
                themefiveLazyColumstate.element,
                themefiveLazyRowstate.element,
                themefivemenulist.element!!,
                themefoursubfunctionoftestament.element!!,
                themefoursubfunctionofvisual_features.element!!,
                themefoursubfunctionoffeature.element!!,
                navController,
                rate_us.element,
                pagerState,
                booknames,
                theme_statusbar.element,
                themeopen.element,
                houre.element,
                minites.element,
                timstramp.element,
                share_pref_valueis.element,
                fonterFamily.element,
                sliderPosition.element,
                fontSpacing.element,
                lineheight.element,
                state.element,
                readAllverser.element!!,
                booknum.element,
                chapernum.element,
                BookTitle.element,
                counter.element,
                sk.element,
                modalBottomSheetStateWidget,
                modalBottomSheetStateSetting,
                startIndex.element,
                counters.element,
                ShareBottomSheet,
                verseContent.element,
                verseIndex.element,
                makeNote.element,
                PopUp_state,
                ticksetter.element,
                tempbooknumber.element,
                choose_audio_texttospeech_sheet,
                tts_index.element,
                pagerStateRef.element!!,
                pagerStateforlazycolumn,
                text.element as MutableState<AnnotatedString>,
                audiovisibale.element,
                texttoSpeech,
                readyToDraw.element,
                fontSizeValue.element
            )(this, i) },
        )
    }

}
