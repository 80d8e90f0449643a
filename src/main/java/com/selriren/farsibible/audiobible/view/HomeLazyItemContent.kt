/*
 * Supplies the two items of a horizontally scrolling lazy list that pairs a slide-out side menu
 * with the main reading page. `HomeLazyItemContent` is itself a composable function of
 * `(LazyItemScope, Int)`, so an instance can serve as item content and is called once for each
 * index. Index 0 draws the menu: a themed top bar over a `LazyColumn` whose items come from
 * `ThemeFiveMenuLazyColumnContent`. Index 1 draws the page through `DismissibleAppBar`, sized to
 * the whole viewport and transformed by the row's scroll. Both items read `darkmode` and `theme`,
 * and the row state `themefiveLazyRowstate` ties the row's position to the page's transform and
 * touch overlay.
 */
package com.selriren.farsibible.audiobible.view

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity

    /**
     * Holds every state, sheet and list the two items need, taken once at construction so the item
     * function needs only scope and index. Most values are `MutableState`, list or sheet states
     * created by the caller; the shown code only reads `darkmode`, `theme` and the row state and
     * forwards everything else. Two pager states are kept apart and their names differ only in
     * case: the public `pagerState` goes to the menu and the private `PagerState` goes to the
     * reading page.
     */
    class HomeLazyItemContent(
    val mainActivity: MainActivity,
        val boxWithConstraintsScope: BoxWithConstraintsScope,
        val darkmode: MutableState<Boolean>,
        val theme: MutableState<String>,
        val themefiveLazyColumstate: LazyListState,
        val themefiveLazyRowstate: LazyListState,
        val themefivemenulist: List<bottompopup>,
        val themefoursubfunctionoftestament: List<bottompopup>,
        val themefoursubfunctionofvisual_features: List<bottompopup>,
        val themefoursubfunctionoffeature: List<bottompopup>,
        val navController: NavController,
        val rate_us: MutableState<Boolean>,
        val pagerState: PagerState,
        val booknames: ModalBottomSheetState,
        val theme_statusbar: MutableState<Int>,
        val themeopen: MutableState<Boolean>,
        val houre: MutableState<Int>,
        val minites: MutableState<Int>,
        val timstramp: MutableState<Long>,
        val share_pref_valueis: MutableState<String>,
        val fonterFamily: MutableState<FontFamily>,
        val sliderPosition: MutableState<Float>,
        val fontSpacing: MutableState<Float>,
        val lineheight: MutableState<Float>,
        val state: MutableState<Boolean>,
        val readAllverser: List<verse>,
        val booknum: MutableState<Int>,
        val chapernum: MutableState<Int>,
        val BookTitle: MutableState<String>,
        val counter: MutableState<Boolean>,
        val sk: MutableState<Boolean>,
        val modalBottomSheetStateWidget: ModalBottomSheetState,
        val modalBottomSheetStateSetting: ModalBottomSheetState,
        val startIndex: Int,
        val counters: MutableState<Int>,
        val ShareBottomSheet: ModalBottomSheetState,
        val verseContent: MutableState<String>,
        val verseIndex: MutableState<Int>,
        val makeNote: MutableState<Boolean>,
        val PopUp_state: MutableTransitionState<Boolean>,
        val ticksetter: MutableState<String>,
        val tempbooknumber: MutableState<Int>,
        val choose_audio_texttospeech_sheet: ModalBottomSheetState,
        val tts_index: MutableState<Int>,
        private val PagerState: PagerState,
        val pagerStateforlazycolumn: LazyListState,
        val text:MutableState<AnnotatedString>,
        val audiovisibale: MutableState<Boolean>,
        val texttoSpeech: ModalBottomSheetState,
        val readyToDraw: MutableState<Boolean>,
        val fontSizeValue: MutableState<Float>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override
    // Called by the lazy list with the item's position; `scope` is not read here. The `when` has
    // branches only for 0 and 1 and no `else`, so any other index emits nothing, and a list
    // declaring more than two items would get empty slots for the rest.
    fun invoke(scope: LazyItemScope, index: Int) {
        when (index) {
            0 -> {
                // The menu panel has a fixed width, 260 dp when `utils.isTabDevice(mainActivity)`
                // returns true and 270 dp otherwise, while the page in item 1 is as wide as the
                // viewport. Only the end corners are rounded, the edge that sits against the page.
                // The clip comes before the white background, so the fill follows the rounded
                // shape instead of showing square corners.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(if (utils.isTabDevice(mainActivity)) 260.dp else 270.dp)
                        .clip(
                            RoundedCornerShape(
                                topEnd = 15.dp,
                                bottomEnd = 15.dp
                            )
                        )
                        .background(color = Color.White)
                ) {
                    // Stacks the 60 dp top bar over the menu list, and the list is measured in
                    // whatever height is left below the bar.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // The bar colour is parsed with `android.graphics.Color.parseColor`: black
                        // in dark mode, otherwise the string held in `theme`. That string must
                        // therefore be in a form parseColor accepts, such as "#1E88E5"; anything
                        // else makes parseColor throw IllegalArgumentException during composition.
                        // Because `theme.value` and `darkmode.value` are read here, changing
                        // either recomposes the bar with the new colour.
                        TopAppBar(
                            modifier = Modifier.height(60.dp),
                            backgroundColor = Color(
                                (AndroidColor.parseColor(
                                    if (darkmode.value)
                                        "#000000"
                                    else
                                        theme.value
                                ))
                            )
                        ) {
                            // The bar's content is drawn by `HomeTopBarContent`, which is given
                            // the same mode and theme states plus the row state.
                            HomeTopBarContent(
                                darkmode = darkmode,
                                theme = theme,
                                mainActivity = mainActivity,
                                themefiveLazyRowstate = themefiveLazyRowstate
                            )

                        }
                        // The menu list is dark grey in dark mode and white otherwise, with 10 dp
                        // of padding at the start and 5 dp at the end. Its items come from
                        // `ThemeFiveMenuLazyColumnContent`, which receives the menu lists,
                        // navigation, sheet and pager states and the display and timer settings,
                        // with each state value passed through `objectRef`. Its scroll position
                        // lives in `themefiveLazyColumstate`, which the caller holds, so the
                        // position is kept when this item leaves and re-enters composition.
                        LazyColumn(
                            modifier = Modifier
                                .background(
                                    color = if (darkmode.value)
                                        Color(android.graphics.Color.parseColor("#454545"))
                                    else
                                        Color.White
                                )
                                .padding(start = 10.dp, end = 5.dp),
                            content = ThemeFiveMenuLazyColumnContent(
                                themefivemenulist = objectRef(themefivemenulist),
                                themefoursubfunctionoftestament = objectRef(themefoursubfunctionoftestament),
                                themefoursubfunctionofvisual_features = objectRef(themefoursubfunctionofvisual_features),
                                themefoursubfunctionoffeature = objectRef(themefoursubfunctionoffeature),
                                mainActivity = mainActivity,
                                themefiveLazyRowstate = objectRef(themefiveLazyRowstate),
                                navController = navController,
                                rate_us = objectRef(rate_us),
                                darkmode = objectRef(darkmode),
                                pagerState = pagerState,
                                booknames = booknames,
                                theme_statusbar = objectRef(theme_statusbar),
                                theme = objectRef(theme),
                                themeopen = objectRef(themeopen),
                                houre = objectRef(houre),
                                minites = objectRef(minites),
                                timstramp = objectRef(timstramp),
                                share_pref_valueis = objectRef(share_pref_valueis),
                                fonterFamily = objectRef(fonterFamily),
                                sliderPosition = objectRef(sliderPosition),
                                fontSpacing = objectRef(fontSpacing),
                                lineheight = objectRef(lineheight)
                            ),
                            state = themefiveLazyColumstate
                        )
                    }
                }
            }

            1 -> {
                // The page is sized to the full `maxWidth` × `maxHeight` of the enclosing
                // `BoxWithConstraints`, so it takes a whole viewport and the side panel is only
                // seen when the row is scrolled back to index 0. `ThemeFiveRowGraphicsLayer` reads
                // `themefiveLazyRowstate` inside `graphicsLayer`, so its transform follows the
                // row's scroll.
                Box(
                    modifier = Modifier
                        .graphicsLayer(ThemeFiveRowGraphicsLayer(objectRef(themefiveLazyRowstate)))
                        .size(
                            width = boxWithConstraintsScope.maxWidth, height = boxWithConstraintsScope.maxHeight
                        )
                ) {
                    // Three nested containers each paint the same background, black in dark mode
                    // and white otherwise, so every layer under the page matches the current mode.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = if (darkmode.value)
                                    Color.Black
                                else
                                    Color.White
                            )
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    color = if (darkmode.value)
                                        Color.Black
                                    else
                                        Color.White
                                )
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        color = if (darkmode.value)
                                            Color.Black
                                        else
                                            Color.White
                                    )
                            ) {
                                // The reading page receives the text style states `fonterFamily`,
                                // `sliderPosition`, `fontSpacing` and `lineheight`, the verse list
                                // and book and chapter states, and the share, widget, setting and
                                // speech sheets. The navigation controller is passed as `nanCon`.
                                // Unlike the menu, it gets the row and menu column states directly
                                // rather than through `objectRef`, and it gets the private
                                // `PagerState` rather than `pagerState`. `first_bottunaction` is
                                // always the fixed string "Button" here.
                                DismissibleAppBar(
                                    first_bottunaction = "Button",
                                    state = state,
                                    mainActivity = mainActivity,
                                    readAllverser = readAllverser,
                                    booknum = booknum,
                                    chapernum = chapernum,
                                    BookTitle = BookTitle,
                                    counter = counter,
                                    sk = sk,
                                    modalBottomSheetStateWidget = modalBottomSheetStateWidget,
                                    modalBottomSheetStateSetting = modalBottomSheetStateSetting,
                                    nanCon = navController,
                                    startIndex = startIndex,
                                    counters = counters,
                                    ShareBottomSheet = ShareBottomSheet,
                                    verseContent = verseContent,
                                    verseIndex = verseIndex,
                                    makeNote = makeNote,
                                    PopUp_state = PopUp_state,
                                    fonterFamily = fonterFamily,
                                    sliderPosition = sliderPosition,
                                    fontSpacing = fontSpacing,
                                    lineheight = lineheight,
                                    ticksetter = ticksetter,
                                    booknames = booknames,
                                    darkmode = darkmode,
                                    theme = theme,
                                    tempbooknumber = tempbooknumber,
                                    choose_audio_texttospeech_sheet = choose_audio_texttospeech_sheet,
                                    tts_index = tts_index,
                                    PagerState = PagerState,
                                    pagerStateforlazycolumn = pagerStateforlazycolumn,
                                    text = text,
                                    audiovisibale = audiovisibale,
                                    texttoSpeech = texttoSpeech,
                                    readyToDraw =readyToDraw,
                                    fontSizeValue = fontSizeValue,
                                    themefiveLazyRowstate = themefiveLazyRowstate,
                                    themefiveLazyColumstate = themefiveLazyColumstate
                                )

                            }
                        }
                    }
                    // The row reports index 0 as first visible whenever any part of the side panel
                    // is on screen. While that holds, a transparent card with no elevation is laid
                    // over the whole page. It is emitted after the page content, so it draws on
                    // top and takes taps before the page does. `NoOpAction` handles those taps
                    // without a ripple, and the card has no content of its own. Once the row has
                    // scrolled fully to the page, the overlay is removed and the page gets input
                    // again.
                    if (themefiveLazyRowstate.firstVisibleItemIndex == 0) {
                        // `firstVisibleItemIndex` is read during composition and is backed by
                        // snapshot state. So this item recomposes when the row's first visible
                        // index changes between 0 and 1, and the card is added or removed at that
                        // moment rather than on every scroll pixel.
                        Card(
                            modifier = Modifier
                                .fillMaxSize()
                                .noRippleClickable(NoOpAction),
                            backgroundColor = Color.Transparent,
                            elevation = 0.dp,
                            content = {

                            },
                        )
                    }
                }


            }
        }
    }
}
