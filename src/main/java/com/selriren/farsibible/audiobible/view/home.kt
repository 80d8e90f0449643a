/*
 * Builds the reading screen. home takes the book and chapter from the route or from the saved
 * position and creates the states and sheet states. It hands them to
 * HomeBoxWithConstraintsContent, then layers the book, font and listening sheets, the chapter
 * dialog, the theme panel and Back handling over it. DismissibleAppBar draws the bar and the
 * chapter's verses through LazyScrollItemContent, together with the verse popup, the share sheet,
 * the mark confirmation and the note dialog. The three verse cards share VerseBody, and the plain
 * and selected cards take their colour from verseColor. Children write into the same MutableState
 * or Ref.ObjectRef objects home owns, and the resume position is stored through utils.sharedHelper
 * under LAST_BOOK and utils.chapternum.
 */
package com.selriren.farsibible.audiobible.view

import android.net.Uri
import com.selriren.farsibible.audiobible.navigation.Screen
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.eng_verse
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.view.Image.fontFamilyOf
import com.selriren.farsibible.audiobible.dailyversealert
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.Note_viewModel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verseColorSaver_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The saved reading position: its book under this key, its chapter under utils.chapternum. */
private const val LAST_BOOK = "lastbook"

/** The colours a verse can be given (its text is drawn in it). */
private val verseColours = listOf("#E53935", "#FB8C00", "#43A047", "#1E88E5", "#8E24AA")

/**
 * The initial value is read only on the first composition; later calls with a different argument
 * return the same state unchanged.
 */
@Composable
private fun <T> remembered(value: T) = remember { mutableStateOf(value) }

/**
 * Each pair is a string id and then a drawable id; the label is resolved once with getString and
 * made into a bottompopup row, keeping the order the pairs are given in.
 */
private fun panelList(mainActivity: MainActivity, vararg rows: Pair<Int, Int>) =
    rows.map { bottompopup(mainActivity.getString(it.first), it.second) }

/** A click without ripple, as the overlay over the reading page takes taps while the panel shows. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered inside composed, so each element using this modifier
    // keeps its own across recompositions; indication = null removes the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** The forward twin of [ScrollToTopAndLoadVerse]: the next chapter from verse zero, the list back at the top. */
class ScrollToTopAndLoadNextVerse(
    private val mainActivity: MainActivity,
    private val indexs: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verModel: verse_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val progress: MutableState<Boolean>,
    private val showtop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val verseIndex: MutableState<Int>,
    private val pagerStateforlazycolumn: LazyListState
) : () -> Unit {
    /**
     * Loads verse 0 of chapter chapernum + 1 into text before chapernum itself is raised, then
     * shows progress and the top control, scrolls to the first item and saves the new chapter.
     * Example: from chapter 4 (the fifth) it reads chapter 5 verse 0, then sets and stores
     * chapernum = 5. The saved text-to-speech verse, indexs and verseIndex are all reset to 0.
     */
    override fun invoke() {
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        indexs.value = 0
        // Uses chapernum + 1 because the increment comes later; doing the increment first would
        // make this read skip a chapter.
        text.value = AnnotatedString(verModel.getverse(booknum.value, chapernum.value + 1, 0))
        progress.value = true
        showtop.value = true
        // The scroll is launched and runs later, while the state writes after it take effect at
        // once.
        coroutineScope.launch { pagerStateforlazycolumn.scrollToItem(0) }
        chapernum.value = chapernum.value + 1
        // Stored under utils.chapternum, the key home reads when the route chapter is "null", so a
        // later open resumes here.
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value)
        verseIndex.value = 0
    }
}

/**
 * The reading screen. counter (book number), chap (chapter, from 0), bookname and versecount
 * (verse, from 0) come from the route; "null" continues where the reader left off (Genesis 1 at first).
 */
@Composable
fun home(mainActivity: MainActivity, navController: NavHostController, counter: String, chap: String, bookname: String, versecount: String) {
    val helper = utils.sharedHelper
    // Taken from the activity's ViewModelProvider, so every screen built on the same activity gets
    // the same view model instances.
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val markViewModel = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)
    // A route book that does not parse, such as "null", makes routeBook null, which switches the
    // book, the chapter and the title to the saved position.
    val routeBook = counter.trim().toIntOrNull()
    // Saved with the screen, so coming back to it keeps the chapter the reader moved to.
    val booknum = rememberSaveable { mutableStateOf(routeBook ?: helper.getInt(mainActivity, LAST_BOOK).takeIf { it > 0 } ?: 1) }
    // The route chapter wins; otherwise the saved chapter is used only when the book also came
    // from saving, and a route that names a book but no chapter starts at 0.
    val chapernum = rememberSaveable { mutableStateOf(chap.trim().toIntOrNull() ?: if (routeBook == null) helper.getInt(mainActivity, utils.chapternum) else 0) }
    // The verse the route names is the start verse: LazyScrollItemContent highlights it in its chapter.
    val startIndex = remember { (versecount.trim().toIntOrNull() ?: -1).also { if (it >= 0) utils.libearyChapterNo = chapernum.value } }

    // Read once at first composition; everything after that reads and writes this state.
    val darkmode = remembered(helper.getBoolean(mainActivity, utils.dark))
    // Never empty: the bars parse it as a colour.
    val theme = remembered(helper.getString(mainActivity, utils.theme).ifEmpty { if (utils.APPTHEME == 5) "#043153" else "#3E54AF" })
    // Chosen from darkmode at first composition only; it is not recomputed here when darkmode
    // later changes.
    val theme_statusbar = remembered(if (darkmode.value) R.color.black else R.color.theme11)
    val share_pref_valueis = remembered(helper.getString(mainActivity, "fontfamily"))
    val fonterFamily = remembered(fontFamilyOf(share_pref_valueis.value))
    val sliderPosition = remembered(fontPref(mainActivity, "fontsize", 18f))
    val fontSpacing = remembered(fontPref(mainActivity, "fontspacing", 0f))
    val lineheight = remembered(fontPref(mainActivity, "lineheight", 28f))
    // A separate state starting at the stored size, passed to the font sheet alongside
    // sliderPosition.
    val fontSizeValue = remembered(sliderPosition.value)

    // The panel's rows, in the order of ThemeRowClick and HomeClickAction.
    val themefivemenulist = remember {
        panelList(
            mainActivity, R.string.panel_home to R.drawable.new_contioue_reading, R.string.label_bible to R.drawable.new_old_testmenent,
            R.string.panel_quotes_wallpapers to R.drawable.ic_quotes, R.string.label_Videos to R.drawable.ic_videos,
            R.string.label_search to R.drawable.ic_search_1, R.string.label_dailyverse to R.drawable.ic_verse_of_the_day,
            R.string.label_mylibrary to R.drawable.ic_my_library, R.string.festival_cal to R.drawable.ic_calender,
            R.string.panel_settings to R.drawable.more, R.string.feedback to R.drawable.ic_feedback,
            R.string.label_rate_us to R.drawable.ic_rate_us, R.string.about_us_title to R.drawable.about_us,
            R.string.label_miracle_prayers to R.drawable.ic_miracle_prayers, R.string.moreapp to R.drawable.ic_more_1
        )
    }
    val themefoursubfunctionoftestament = remember {
        panelList(mainActivity, R.string.label_oldtestment to R.drawable.new_old_testmenent, R.string.label_newtestment to R.drawable.new_new_testment)
    }
    val themefoursubfunctionoffeature = remember {
        panelList(mainActivity, R.string.label_Quotes to R.drawable.ic_quotes, R.string.label_wallpapers to R.drawable.ic_wallpapers)
    }
    val themefoursubfunctionofvisual_features = remember {
        panelList(
            mainActivity, R.string.panel_dark_mode to R.drawable.more, R.string.panel_theme_colour to R.drawable.check,
            R.string.panel_reminder to R.drawable.ic_calender, R.string.panel_font_settings to R.drawable.verse
        )
    }

    // Each sheet has its own hidden state; the book, font and listening sheets are laid out at the
    // end of home, the share sheet inside DismissibleAppBar.
    val booknames = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val modalBottomSheetStateWidget = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val modalBottomSheetStateSetting = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val ShareBottomSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val choose_audio_texttospeech_sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val texttoSpeech = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Starts at item 1, so item 0, the panel, is scrolled out of view; the menu button scrolls to
    // 0 to open it, and the back handler treats index 0 as open.
    val themefiveLazyRowstate = rememberLazyListState(initialFirstVisibleItemIndex = 1)
    val themefiveLazyColumstate = rememberLazyListState()
    // Opens the list at the start verse, or at the top when startIndex is -1.
    val pagerStateforlazycolumn = rememberLazyListState(initialFirstVisibleItemIndex = maxOf(startIndex, 0))
    // pagerState and PagerState differ only in capitalisation: the first goes to the book sheet
    // and home's content, the second to the verse rows.
    val pagerState = rememberPagerState()
    val PagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    val rate_us = remembered(false)
    val themeopen = remembered(false)
    val state = remembered(false)
    val BookTitle = remembered(if (routeBook != null) bookname.trim() else bibleViewModel.getBookname(booknum.value))
    val chapterDialog = remembered(false)
    val sk = remembered(false)
    val counters = remembered(0)
    val verseContent = remembered("")
    // The selection starts at the start verse, or at 0 when there is none.
    val verseIndex = remembered(maxOf(startIndex, 0))
    val makeNote = remembered(false)
    val PopUp_state = remember { MutableTransitionState(false) }
    val ticksetter = remembered("")
    // Set from the book at first composition and not updated here when booknum changes.
    val tempbooknumber = remembered(booknum.value)
    // While negative, the follow-scroll effect in DismissibleAppBar does nothing.
    val tts_index = remembered(-1)
    val text = remembered(AnnotatedString(""))
    val audiovisibale = remembered(false)
    val readyToDraw = remembered(false)
    val loader = remembered(false)
    // getChapter runs during composition, but only when book or chapter changes; other
    // recompositions reuse the list.
    val readAllverser = remember(booknum.value, chapernum.value) { verseViewModel.getChapter(booknum.value, chapernum.value) }
    // Starts from an empty list until the LiveData has a value, so the book sheet can first draw
    // without names.
    val readName = bibleViewModel.readAllData.observeAsState(listOf()).value
    // Dark mode forces black; otherwise theme.value must be a colour string, because parseColor
    // throws on one it cannot parse.
    val barColor = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)

    // SideEffect runs after every successful composition, keeping the window's status bar in step
    // with barColor.
    SideEffect { mainActivity.window.statusBarColor = barColor }
    // Runs on first composition and on every book or chapter change. It saves both as the resume
    // position, takes the title from the view model (replacing a route bookname straight away) and
    // closes the verse popup.
    LaunchedEffect(booknum.value, chapernum.value) {
        helper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
        helper.putInt(mainActivity, LAST_BOOK, booknum.value)
        helper.putInt(mainActivity, utils.chapternum, chapernum.value)
        BookTitle.value = bibleViewModel.getBookname(booknum.value)
        PopUp_state.targetState = false
    }
    LaunchedEffect(fontSettingsRequested.value) {
        // Cleared after show(): clearing restarts this effect, which would cancel the show.
        if (fontSettingsRequested.value) {
            modalBottomSheetStateSetting.show()
            fontSettingsRequested.value = false
        }
    }

    // The rest of the screen is the lambda HomeBoxWithConstraintsContent returns, called directly
    // with this scope, the current composer and 0.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        HomeBoxWithConstraintsContent(
            themefiveLazyRowstate, mainActivity, darkmode, theme, themefiveLazyColumstate, themefivemenulist,
            themefoursubfunctionoftestament, themefoursubfunctionofvisual_features, themefoursubfunctionoffeature,
            navController, rate_us, pagerState, booknames, theme_statusbar, themeopen, share_pref_valueis, fonterFamily,
            sliderPosition, fontSpacing, lineheight, state, readAllverser, booknum, chapernum, BookTitle, chapterDialog, sk,
            modalBottomSheetStateWidget, modalBottomSheetStateSetting, startIndex, counters, ShareBottomSheet, verseContent,
            verseIndex, makeNote, PopUp_state, ticksetter, tempbooknumber, choose_audio_texttospeech_sheet, tts_index,
            PagerState, pagerStateforlazycolumn, text, audiovisibale, texttoSpeech, readyToDraw, fontSizeValue, 0
        ).invoke(this, currentComposer, 0)
    }

    // Declared after the content, so the sheets draw above it; each has an empty content lambda
    // and only its sheet is used.
    ModalBottomSheetLayout(sheetState = booknames, sheetShape = RoundedCornerShape(10.dp), sheetContent = {
        Card(Modifier.fillMaxHeight(), backgroundColor = Color(barColor)) {
            bookNamesSheet(mainActivity, barColor, pagerState, coroutineScope, booknames, readName, bibleViewModel, darkmode, chapterDialog, markViewModel)
        }
    }) {}
    ModalBottomSheetLayout(sheetState = modalBottomSheetStateSetting, sheetContent = {
        FontSettingsSheetContent(mainActivity, fonterFamily, share_pref_valueis, sliderPosition, fontSpacing, lineheight, fontSizeValue)
    }) {}
    ModalBottomSheetLayout(sheetState = choose_audio_texttospeech_sheet, sheetContent = {
        ListeningSheetContent(mainActivity, readAllverser, booknum.value, chapernum.value, tts_index, audiovisibale)
    }) {}

    // The book sheet's chapter dialog, as on the menu: a chapter opens this screen there.
    if (chapterDialog.value) {
        AlertDialog(onDismissRequest = { chapterDialog.value = false }, buttons = {
            Box(Modifier.height(470.dp).fillMaxWidth().background(Color.White)) {
                // Both are drawn in one 470 dp box, the close button aligned to its bottom over
                // the dialog content.
                chapterDialogContent(chapterDialog, markViewModel, mainActivity, booknames, coroutineScope, loader, navController)
                Button(
                    onClick = { closeChapterDialog(coroutineScope, mainActivity, chapterDialog, booknames) },
                    Modifier.align(Alignment.BottomCenter), colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black)
                ) { chapterDialogCloseLabel(mainActivity) }
            }
        })
    }
    ThemeColourPanel(mainActivity, theme, theme_statusbar, darkmode, themeopen)
    // Drawn only while rate_us is true, with "home" passed as its last argument.
    if (rate_us.value) rateus_alert(rate_us, darkmode, navController, mainActivity, "home")
    dailyversealert(navController, mainActivity, booknum, chapernum, verseIndex, pagerStateforlazycolumn, themefiveLazyRowstate)

    // Back closes an open sheet or the panel first.
    val sheets = listOf(booknames, modalBottomSheetStateSetting, ShareBottomSheet, choose_audio_texttospeech_sheet)
    // Active while any listed sheet is visible or the panel sits at index 0; otherwise Back falls
    // through to the default handling. ShareBottomSheet is listed although its layout is in
    // DismissibleAppBar.
    BackHandler(enabled = sheets.any { it.isVisible } || themefiveLazyRowstate.firstVisibleItemIndex == 0) {
        // Hides the four sheets one after another, including ones already hidden, then scrolls the
        // panel back to item 1.
        coroutineScope.launch {
            sheets.forEach { it.hide() }
            themefiveLazyRowstate.animateScrollToItem(1)
        }
    }
}

/** The reading page: the bar with the book and chapter, the chapter's verses, the verse popup and the share sheet. */
@Composable
fun DismissibleAppBar(
    first_bottunaction: String, state: MutableState<Boolean>, mainActivity: MainActivity, readAllverser: List<verse>,
    booknum: MutableState<Int>, chapernum: MutableState<Int>, BookTitle: MutableState<String>, counter: MutableState<Boolean>,
    sk: MutableState<Boolean>, modalBottomSheetStateWidget: ModalBottomSheetState, modalBottomSheetStateSetting: ModalBottomSheetState,
    nanCon: NavController, startIndex: Int, counters: MutableState<Int>, ShareBottomSheet: ModalBottomSheetState,
    verseContent: MutableState<String>, verseIndex: MutableState<Int>, makeNote: MutableState<Boolean>,
    PopUp_state: MutableTransitionState<Boolean>, fonterFamily: MutableState<FontFamily>, sliderPosition: MutableState<Float>,
    fontSpacing: MutableState<Float>, lineheight: MutableState<Float>, ticksetter: MutableState<String>,
    booknames: ModalBottomSheetState, darkmode: MutableState<Boolean>, theme: MutableState<String>,
    tempbooknumber: MutableState<Int>, choose_audio_texttospeech_sheet: ModalBottomSheetState, tts_index: MutableState<Int>,
    PagerState: PagerState, pagerStateforlazycolumn: LazyListState, text: MutableState<AnnotatedString>,
    audiovisibale: MutableState<Boolean>, texttoSpeech: ModalBottomSheetState, readyToDraw: MutableState<Boolean>,
    fontSizeValue: MutableState<Float>, themefiveLazyRowstate: LazyListState, themefiveLazyColumstate: LazyListState
) {
    val scope = rememberCoroutineScope()
    val models = ViewModelProvider(mainActivity)
    val verseViewModel = models.get(verse_viewModel::class.java)
    val bibleViewModel = models.get(BibleViewModel::class.java)
    val marker = models.get(mark_viewModel::class.java)
    val bookmarks = models.get(Bookmark_viewModel::class.java)
    val notes = models.get(Note_viewModel::class.java)
    val colours = models.get(verseColorSaver_viewModel::class.java)
    val barColor = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)
    // Reloaded with book or chapter; the rows pick entry i by position, and VerseBody's getOrNull
    // drops the second text where this list is shorter.
    val second = remember(booknum.value, chapernum.value) { verseViewModel.getSecondChapter(booknum.value, chapernum.value) }
    // The last chapter is the book's, or the last one shipped before a gap.
    val totalchaptercount = remember(booknum.value) {
        mutableStateOf((0 until (bibleViewModel.getBook(booknum.value)?.chapters ?: 0)).takeWhile { verseViewModel.getChapter(booknum.value, it).isNotEmpty() }.size)
    }
    val textClickChecker = remembered(-1)
    val colorfortopbar = remembered(Color.Yellow)
    val textBlinker = remembered(Color(android.graphics.Color.parseColor(theme.value)))
    val bookmarkButton = remembered(false)
    val markbutton = remembered(false)
    val indexs = remembered(0)
    val progress = remembered(false)
    val showtop = remembered(false)
    val loadinDialogAds = remembered(false)
    val adchanger = remembered(false)
    val alertHelper = remembered(false)
    // Null when verseIndex is past the chapter's end, for example after moving to a shorter
    // chapter.
    val selected = readAllverser.getOrNull(verseIndex.value)
    // The reference is 1-based: chapernum 2 with verseIndex 6 gives "Title 3:7"; there is no text
    // when nothing is selected.
    val shareText = selected?.let { "${it.text}\n- ${BookTitle.value} ${chapernum.value + 1}:${verseIndex.value + 1}" } ?: ""

    // Re-run when the selection or the popup's target changes: ticksetter gets the stored colour
    // hex of the selected verse, or an empty string when it has none or nothing is selected.
    LaunchedEffect(verseIndex.value, PopUp_state.targetState) {
        ticksetter.value = selected?.let { if (colours.check(it.book_num, it.chapter_num, it.verse_num)) colours.getColor(it.book_num, it.chapter_num, it.verse_num) else "" } ?: ""
    }
    // Scrolls the list to each text-to-speech index of 0 or more; negative values leave the list
    // where it is.
    LaunchedEffect(tts_index.value) { if (tts_index.value >= 0) pagerStateforlazycolumn.animateScrollToItem(tts_index.value) }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            TopAppBar(backgroundColor = Color(barColor)) {
                // The panel is item 0 of themefiveLazyRowstate, so scrolling there opens it.
                IconButton(onClick = { scope.launch { themefiveLazyRowstate.animateScrollToItem(0) } }) {
                    Icon(Icons.Default.Menu, contentDescription = "menu", tint = Color.White)
                }
                // The chapter is shown 1-based; tapping the title opens the book sheet.
                Text(
                    BookTitle.value + " " + (chapernum.value + 1), color = Color.White, fontWeight = FontWeight.Bold,
                    fontSize = utils.fontsizefortoppar.nonScaledSp, modifier = Modifier.weight(1f).clickable { scope.launch { booknames.show() } }
                )
                IconButton(onClick = { scope.launch { choose_audio_texttospeech_sheet.show() } }) {
                    Icon(Icons.Default.PlayArrow, contentDescription = "listen", tint = Color.White)
                }
                IconButton(onClick = { scope.launch { modalBottomSheetStateSetting.show() } }) {
                    Icon(Icons.Default.Settings, contentDescription = "font settings", tint = Color.White)
                }
                IconButton(onClick = { nanCon.navigate(Screen.hambarMenuScreen.route) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "all destinations", tint = Color.White)
                }
            }
            // While the popup shows, the list gets 230 dp of bottom padding, 10 more than the 220
            // dp card, so the last verses can scroll above it.
            LazyColumn(
                state = pagerStateforlazycolumn,
                contentPadding = PaddingValues(bottom = if (PopUp_state.targetState) 230.dp else 0.dp)
            ) {
                // Each row calls the lambda LazyScrollItemContent returns with this item scope and
                // i; lists, view models and some states go in objectRef wrappers, and other states
                // are passed as they are.
                items(readAllverser.size) { i ->
                    LazyScrollItemContent(
                        objectRef(readAllverser), startIndex, objectRef(textClickChecker), PopUp_state, objectRef(marker), booknum,
                        chapernum, colorfortopbar, objectRef(readAllverser), objectRef(textBlinker), colours, darkmode, verseIndex,
                        scope, PagerState, ShareBottomSheet, ticksetter, objectRef(colours), verseContent, objectRef(bookmarkButton),
                        objectRef(bookmarks), objectRef(notes), sliderPosition, fonterFamily, fontSpacing, lineheight, mainActivity,
                        Modifier.padding(10.dp), objectRef(second), makeNote, theme, objectRef(verseViewModel), objectRef(markbutton),
                        totalchaptercount, indexs, text, objectRef(verseViewModel), objectRef(progress), showtop,
                        objectRef(loadinDialogAds), pagerStateforlazycolumn, objectRef(adchanger), objectRef(alertHelper), 0
                    )(this, i)
                }
            }
        }
        // Slides in and out with PopUp_state's target, which the note dialog and home's
        // book-and-chapter effect set back to false.
        AnimatedVisibility(visibleState = PopUp_state, modifier = Modifier.align(Alignment.BottomCenter)) {
            Card(Modifier.fillMaxWidth().height(220.dp), backgroundColor = Color.White, elevation = 10.dp) {
                // HomeVerseContent returns a composable lambda, which is called at once.
                HomeVerseContent(barColor, verseViewModel, booknum, chapernum, verseIndex, ticksetter, mainActivity, bibleViewModel, PopUp_state)()
            }
        }
        // Placed inside this Box, so the sheet covers the reading page.
        ModalBottomSheetLayout(sheetState = ShareBottomSheet, sheetContent = {
            ShareSheetContent(mainActivity, shareText, ShareBottomSheet) {
                // Segments are joined with " /", and the title is Uri-encoded so spaces or slashes
                // in it do not split the route.
                nanCon.navigate(Screen.quotesImagecategory.route + " /" + verseIndex.value + " /" + booknum.value + " /" + chapernum.value + " /" + Uri.encode(BookTitle.value))
            }
        }) {}
    }

    // Marking asks first; InsertMarkAction then stores the mark.
    if (alertHelper.value) {
        AlertDialog(
            onDismissRequest = { alertHelper.value = false },
            text = { Text(stringResource(R.string.reading_mark_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    InsertMarkAction(adchanger, alertHelper, booknum, chapernum, marker, markbutton)()
                    alertHelper.value = false
                }) { Text(stringResource(R.string.mark_as_read)) }
            },
            dismissButton = { TextButton(onClick = { alertHelper.value = false }) { Text(stringResource(R.string.label_cancel)) } }
        )
    }
    // Needs a selected verse, so with verseIndex out of range the dialog stays hidden even when
    // makeNote is true.
    if (makeNote.value && selected != null) NoteDialog(notes, selected, makeNote, PopUp_state)
}

/** The note of verse v: saved through Note_viewModel, removed when left empty. */
@Composable
private fun NoteDialog(notes: Note_viewModel, v: verse, makeNote: MutableState<Boolean>, popUpState: MutableTransitionState<Boolean>) {
    // Keyed on v, so opening the dialog for another verse loads that verse's note; a missing note
    // becomes empty text.
    val note = remember(v) { mutableStateOf(notes.getNote(v.book_num, v.chapter_num, v.verse_num) ?: "") }
    // Saving blank text, spaces only included, deletes the note instead of storing it. Both save
    // paths close the dialog and the verse popup, while cancel closes only the dialog.
    AlertDialog(
        onDismissRequest = { makeNote.value = false },
        title = { Text(stringResource(R.string.reading_note)) },
        text = { TextField(note.value, { note.value = it }) },
        confirmButton = {
            TextButton(onClick = {
                if (note.value.isBlank()) notes.deleteNote(v.book_num, v.chapter_num, v.verse_num)
                else notes.saveNote(v.book_num, v.chapter_num, v.verse_num, note.value)
                makeNote.value = false
                popUpState.targetState = false
            }) { Text(stringResource(R.string.label_save_changes)) }
        },
        dismissButton = { TextButton(onClick = { makeNote.value = false }) { Text(stringResource(R.string.label_cancel)) } }
    )
}

/** The share sheet: the verse with its reference, shared through the chooser or copied. */
@Composable
fun ShareSheetContent(mainActivity: MainActivity, verseText: String, sheet: ModalBottomSheetState, openImageMaker: () -> Unit) {
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    // Read during composition because the click handler below cannot call stringResource.
    val copied = stringResource(R.string.reading_copied)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(verseText, Modifier.padding(bottom = 12.dp))
        Row {
            // Sends the text as plain-text ACTION_SEND through an untitled chooser; the sheet hide
            // is launched after the activity has started.
            Button(onClick = {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, verseText)
                mainActivity.startActivity(Intent.createChooser(send, null))
                scope.launch { sheet.hide() }
            }) {
                Icon(Icons.Default.Share, contentDescription = null)
                Text(stringResource(R.string.reading_share))
            }
            // Copies the same text to the clipboard and confirms it with a toast before hiding the
            // sheet.
            Button(onClick = {
                clipboard.setText(AnnotatedString(verseText))
                utils.ToastMessage(mainActivity, copied)
                scope.launch { sheet.hide() }
            }, Modifier.padding(start = 12.dp)) { Text(stringResource(R.string.reading_copy)) }
            // The hide is launched and openImageMaker runs at once, so navigation begins while the
            // sheet is still closing.
            Button(onClick = { scope.launch { sheet.hide() }; openImageMaker() }, Modifier.padding(start = 12.dp)) {
                Text(stringResource(R.string.reading_verse_image))
            }
        }
    }
}

/** Number, text and second text of verse i in the reader's font, with its bookmark and note. */
@Composable
private fun VerseBody(
    v: verse, i: Int, second: eng_verse?, color: Color, bookmarked: Boolean, note: String?, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>, padd: Modifier
) {
    Column(padd) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The number is i + 1 from the row position, not the verse's own verse_num.
            Text("${i + 1}", color = color, fontWeight = FontWeight.Bold, fontFamily = fonterFamily.value, fontSize = sliderPosition.value.sp)
            if (bookmarked) Icon(Icons.Default.Favorite, "bookmarked", Modifier.padding(start = 6.dp).size(16.dp), tint = Color.Red)
        }
        Text(
            v.text, color = color, fontFamily = fonterFamily.value, fontSize = sliderPosition.value.sp,
            letterSpacing = fontSpacing.value.sp, lineHeight = lineheight.value.sp
        )
        // The second text is 2 sp smaller than the main text, so at size 18 it is drawn at 16.
        if (second != null) Text(
            second.text, Modifier.padding(top = 6.dp), color = Color.Gray, fontFamily = fonterFamily.value,
            fontSize = (sliderPosition.value - 2).sp, letterSpacing = fontSpacing.value.sp, lineHeight = lineheight.value.sp
        )
        // A null or empty note shows nothing.
        if (!note.isNullOrEmpty()) Row(Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Edit, stringResource(R.string.reading_note), Modifier.size(14.dp), tint = Color.Gray)
            Text(note, Modifier.padding(start = 4.dp), color = Color.Gray, fontStyle = FontStyle.Italic)
        }
    }
}

/**
 * Uses the stored hex when colours.check finds one, else white in dark mode and black otherwise; a
 * stored string parseColor cannot read makes it throw.
 */
private fun verseColor(colours: verseColorSaver_viewModel, v: verse, darkmode: MutableState<Boolean>) = Color(
    android.graphics.Color.parseColor(
        if (colours.check(v.book_num, v.chapter_num, v.verse_num)) colours.getColor(v.book_num, v.chapter_num, v.verse_num)
        else if (darkmode.value) "#FFFFFF" else "#000000"
    )
)

/** The start verse's card: its text in textBlinker's colour, which LazyScrollItemContent turns to the verse's own. */
@Composable
fun StartVerseCardContent(
    darkmode: MutableState<Boolean>, bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>, verseList: Ref.ObjectRef<List<verse>>, i: Int,
    noter: Ref.ObjectRef<Note_viewModel>, textBlinker: Ref.ObjectRef<MutableState<Color>>, sliderPosition: MutableState<Float>,
    fonterFamily: MutableState<FontFamily>, popUpState: MutableTransitionState<Boolean>, fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>, mainActivity: MainActivity, padd: Modifier, versesecondvalue: Ref.ObjectRef<List<eng_verse>>,
    booknum: MutableState<Int>, chapernum: MutableState<Int>, verseIndex: MutableState<Int>, makeNote: MutableState<Boolean>
) {
    // i is the row position from the list the rows were built from, so element[i] is read without
    // a bounds check.
    val v = verseList.element[i]
    VerseBody(
        v, i, versesecondvalue.element.getOrNull(i), textBlinker.element.value, bookmarkObj.element.BookmarkChecker(v.book_num, v.chapter_num, v.verse_num),
        noter.element.getNote(v.book_num, v.chapter_num, v.verse_num), fonterFamily, sliderPosition, fontSpacing, lineheight, padd
    )
}

/** The tapped verse's card, with its actions: bookmark, note and colour. */
@Composable
fun SelectedVerseCardContent(
    darkmode: MutableState<Boolean>, bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>, verseList: Ref.ObjectRef<List<verse>>, i: Int,
    noter: Ref.ObjectRef<Note_viewModel>, vercolorChanger: verseColorSaver_viewModel, sliderPosition: MutableState<Float>,
    fonterFamily: MutableState<FontFamily>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>, mainActivity: MainActivity,
    padd: Modifier, versesecondvalue: Ref.ObjectRef<List<eng_verse>>, bookmarkButton: Ref.ObjectRef<MutableState<Boolean>>,
    booknum: MutableState<Int>, chapernum: MutableState<Int>, verseIndex: MutableState<Int>, verseContent: MutableState<String>,
    verse: Ref.ObjectRef<verse_viewModel>, makeNote: MutableState<Boolean>
) {
    // Same lookup as the other cards; the card below adds the action row.
    val v = verseList.element[i]
    // Read so that a colour change draws the card again with the stored colour.
    val changes = remembered(0)
    changes.value
    Column {
        // The bookmark icon follows bookmarkButton rather than the view model, so it changes at
        // the tap itself.
        VerseBody(
            v, i, versesecondvalue.element.getOrNull(i), verseColor(vercolorChanger, v, darkmode), bookmarkButton.element.value,
            noter.element.getNote(v.book_num, v.chapter_num, v.verse_num), fonterFamily, sliderPosition, fontSpacing, lineheight, padd
        )
        Row(Modifier.padding(start = 4.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Chooses delete or add from the flag, then flips the flag, so taps alternate between
            // the two calls.
            IconButton(onClick = {
                if (bookmarkButton.element.value) bookmarkObj.element.deleteBookmark(v.book_num, v.chapter_num, v.verse_num)
                else bookmarkObj.element.addBookmark(v.book_num, v.chapter_num, v.verse_num)
                bookmarkButton.element.value = !bookmarkButton.element.value
            }) {
                Icon(if (bookmarkButton.element.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, "bookmark", tint = Color.Red)
            }
            // Selects this verse before opening the note dialog, which DismissibleAppBar draws for
            // verseIndex.
            IconButton(onClick = { verseIndex.value = i; makeNote.value = true }) { Icon(Icons.Default.Edit, stringResource(R.string.reading_note)) }
            // One circle per verseColours entry; a tap stores that hex for the verse and raises
            // changes so the card redraws in it.
            verseColours.forEach { hex ->
                Box(
                    Modifier.padding(4.dp).size(26.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(hex)))
                        .semantics { contentDescription = hex }
                        .clickable { vercolorChanger.saveColor(v.book_num, v.chapter_num, v.verse_num, hex); changes.value++ }
                )
            }
            // Removing the colour returns the card to black or white, by dark mode.
            IconButton(onClick = { vercolorChanger.deleteColor(v.book_num, v.chapter_num, v.verse_num); changes.value++ }) {
                Icon(Icons.Default.Close, "no colour")
            }
        }
    }
}

/** A verse's card, in its stored colour. */
@Composable
fun VerseCardContent(
    darkmode: MutableState<Boolean>, bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>, verseList: Ref.ObjectRef<List<verse>>, i: Int,
    noter: Ref.ObjectRef<Note_viewModel>, sliderPosition: MutableState<Float>, vercolorChanger: verseColorSaver_viewModel,
    fonterFamily: MutableState<FontFamily>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>, mainActivity: MainActivity,
    padd: Modifier, versesecondvalue: Ref.ObjectRef<List<eng_verse>>, booknum: MutableState<Int>, chapernum: MutableState<Int>,
    verseIndex: MutableState<Int>, verseContent: MutableState<String>, verse: Ref.ObjectRef<verse_viewModel>, makeNote: MutableState<Boolean>
) {
    // Unlike the selected card, the bookmark is read from the view model at each composition and
    // there is no action row.
    val v = verseList.element[i]
    VerseBody(
        v, i, versesecondvalue.element.getOrNull(i), verseColor(vercolorChanger, v, darkmode), bookmarkObj.element.BookmarkChecker(v.book_num, v.chapter_num, v.verse_num),
        noter.element.getNote(v.book_num, v.chapter_num, v.verse_num), fonterFamily, sliderPosition, fontSpacing, lineheight, padd
    )
}

/** The marked chapter's button label. */
@Composable
fun ChapterMarkedLabel(mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>) {
    // An icon and the marked text, both in white; the text is read with getString and sized by
    // utils.textcontent.nonScaledSp.
    Icon(Icons.Default.Check, contentDescription = null, tint = Color.White)
    Text(mainActivity.getString(R.string.reading_marked), color = Color.White, fontSize = utils.textcontent.nonScaledSp, fontFamily = fonterFamily.value)
}
