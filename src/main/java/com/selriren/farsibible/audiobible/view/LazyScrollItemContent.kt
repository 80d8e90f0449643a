/*
 * Renders one row of the reading list per call. The row is a verse card whose look and tap
 * handling depend on whether it is the saved start verse of the library chapter, the verse
 * currently selected with its popup open, or a plain verse. State is shared with the host through
 * MutableState and Ref.ObjectRef holders. Taps write textClickChecker, verseIndex, popUpState and
 * bookmarkButton, and those values pick the branch on later recompositions. After the card, every
 * call sets the top bar colour from the chapter's read mark. The row at the last index of
 * readAllverser also gets the chapter arrows, the mark button and a bottom card.
 */
package com.selriren.farsibible.audiobible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.eng_verse
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.Note_viewModel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verseColorSaver_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Item content for the reading `LazyColumn`: one verse card per row, plus the
 * chapter navigation and the bottom card after the last verse.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
class LazyScrollItemContent(
                           private val verseList: Ref.ObjectRef<List<verse>>,
                           private val startIndex: Int,
                           private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
                           private val popUpState: MutableTransitionState<Boolean>,
                           private val marker: Ref.ObjectRef<mark_viewModel>,
                           private val booknum: MutableState<Int>,
                           private val chapernum: MutableState<Int>,
                           private val colorfortopbar: MutableState<Color>,
                           private val readAllverser: Ref.ObjectRef<List<verse>>,
                           private val textBlinker: Ref.ObjectRef<MutableState<Color>>,
                           private val vercolorChanger: verseColorSaver_viewModel,
                           private val darkmode: MutableState<Boolean>,
                           private val verseIndex: MutableState<Int>,
                           private val coroutineScope: CoroutineScope,
                           private val pagerState: PagerState,
                           private val shareBottomSheet: ModalBottomSheetState,
                           private val ticksetter: MutableState<String>,
                           private val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
                           private val verseContent: MutableState<String>,
                           private val bookmarkButton: Ref.ObjectRef<MutableState<Boolean>>,
                           private val bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>,
                           private val noter: Ref.ObjectRef<Note_viewModel>,
                           private val sliderPosition: MutableState<Float>,
                           private val fonterFamily: MutableState<FontFamily>,
                           private val fontSpacing: MutableState<Float>,
                           private val lineheight: MutableState<Float>,
                           private val mainActivity: MainActivity,
                           private val padd: Modifier,
                           private val versesecondvalue: Ref.ObjectRef<List<eng_verse>>,
                           private val makeNote: MutableState<Boolean>,
                           private val theme: MutableState<String>,
                           private val verse: Ref.ObjectRef<verse_viewModel>,
                           private val markbutton: Ref.ObjectRef<MutableState<Boolean>>,
                           private val totalchaptercount: MutableState<Int>,
                           private val indexs: MutableState<Int>,
                           private val text: MutableState<AnnotatedString>,
                           private val verModel: Ref.ObjectRef<verse_viewModel>,
                           private val progress: Ref.ObjectRef<MutableState<Boolean>>,
                           private val showtop: MutableState<Boolean>,
                           private val loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>,
                           private val pagerStateforlazycolumn: LazyListState,
                           private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
                           private val alertHelper: Ref.ObjectRef<MutableState<Boolean>>,
                           private val dirty: Int) {

    // Called once per list index, so each instance serves every row. i indexes verseList for the
    // card and is compared with startIndex, textClickChecker and the size of readAllverser. Each
    // recomposition re-runs the branch choice from the current holder values, so a tap that
    // changes those holders moves a row between branches on its next composition.
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {

        // Only the saved start verse of the library's current chapter gets the start-card
        // treatment, until a tap selects it; every other row falls to the selected or plain branch
        // below. The list is read by index, so i must stay below verseList.element.size.
        if (utils.libearyChapterNo == verseList.element[i].chapter_num && startIndex == i &&
            !(textClickChecker.element.value == i && popUpState.targetState)) {

            // after a second, give the start verse its saved colour (or the theme's text colour) again
            val handler = Handler(Looper.getMainLooper())
            // Posted once when the start row shows, and again only when its list, index or dark
            // mode changes; a pending reset is removed when the row leaves or one of those changes.
            DisposableEffect(verseList.element, i, darkmode.value) {
                // The lambda runs on the main thread 1000 ms after posting. It reads the colour
                // store, the bookmark state and darkmode.value when it runs, not when it is
                // posted, so a change made during that second is picked up.
                handler.postDelayed({
                    // parseColor accepts "#RRGGBB" style strings and throws
                    // IllegalArgumentException for anything else, so getColor must return such a
                    // string. For example, "#000000" becomes opaque black.
                    textBlinker.element.value = Color(
                        android.graphics.Color.parseColor(
                            if (vercolorChanger.check(verseList.element[i].book_num, verseList.element[i].chapter_num, verseList.element[i].verse_num)) {
                                // A saved colour takes precedence over the dark-mode and bookmark
                                // rule below; getColor is asked only after check has returned true
                                // for the same book, chapter and verse.
                                vercolorChanger.getColor(verseList.element[i].book_num, verseList.element[i].chapter_num, verseList.element[i].verse_num)
                            } else
                                // a bookmarked verse's card stays white in dark mode, so its text is dark
                                if (!darkmode.value || bookmarkObj.element.BookmarkChecker(verseList.element[i].book_num, verseList.element[i].chapter_num, verseList.element[i].verse_num)) "#000000" else "#FFFFFF"
                        )
                    )
                }, 1000)
                // A null token removes every pending callback posted through this Handler
                // instance, the one captured when the effect started. Callbacks posted by other
                // handlers on the main looper are not touched.
                onDispose { handler.removeCallbacksAndMessages(null) }
            }
            // A long press closes the popup, selects row i and opens the share sheet inside a
            // coroutine, because show() suspends. A tap opens the popup, selects row i and records
            // whether the verse is bookmarked, so the popup's bookmark button starts in the right
            // state. After a tap, textClickChecker equals i and targetState is true, so the first
            // condition fails and this row is drawn by the selected branch.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(6.dp)
                    .combinedClickable(
                        onLongClick = {
                            popUpState.targetState = false
                            textClickChecker.element.value = i
                            verseIndex.value = i
                            coroutineScope.launch { shareBottomSheet.show() }
                        },
                        onClick = {
                            popUpState.targetState = true
                            textClickChecker.element.value = i
                            verseIndex.value = i
                            bookmarkButton.element.value = bookmarkObj.element.BookmarkChecker(
                                verseList.element[i].book_num,
                                verseList.element[i].chapter_num,
                                verseList.element[i].verse_num
                            )
                        }
                    )
            ) {
                // In theme 4 the card is inset 17dp from the top. The label card, drawn later in
                // the same Box at its default top-start position, then overlaps the card's upper
                // edge. Other themes use a plain 6dp inset and have no label.
                Card(
                    modifier = if (utils.APPTHEME == 4) {
                        Modifier
                            .wrapContentSize().padding(start = 10.dp, end = 10.dp, top = 17.dp, bottom = 6.dp)
                    } else {
                        Modifier
                            .wrapContentSize()
                            .padding(6.dp)
                    },
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = if (bookmarkObj.element.BookmarkChecker(
                            verseList.element[i].book_num,
                            verseList.element[i].chapter_num,
                            verseList.element[i].verse_num
                        )
                    ) {
                        // Only this start branch tints the card by bookmark state. Example: a
                        // bookmarked verse in dark mode gets a white card, matching the dark text
                        // chosen by the delayed reset above. An unbookmarked one gets black.
                        Color.White
                    } else Color(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else "#f6f6f6")),
                    elevation = 15.dp
                ) {
                    // Receives textBlinker, the holder the delayed reset above writes, along with
                    // popUpState. The other branches pass neither and pass the colour store
                    // instead.
                    StartVerseCardContent(
                        darkmode, bookmarkObj, verseList, i, noter, textBlinker, sliderPosition, fonterFamily,
                        popUpState, fontSpacing, lineheight, mainActivity, padd, versesecondvalue, booknum,
                        chapernum, verseIndex, makeNote
                    )
                }

                // The verse label card exists only in theme 4, and all three branches repeat this
                // same block.
                if (utils.APPTHEME == 4) {
                    Card(
                        shape = RoundedCornerShape(6.dp),
                        elevation = 10.dp,
                        modifier = Modifier
                            .width(120.dp)
                            .height(35.dp)
                            .padding(start = 10.dp)
                    ) {
                        // Builds a label object for row i and invokes it at once, inside the
                        // card's content.
                        LazyScrollViewVerseLabel(darkmode, theme, i)()
                    }
                }
            }
        } else if (textClickChecker.element.value == i && popUpState.targetState) {

            // Selected branch: row i is the tapped verse and its popup is open. A tap here only
            // closes the popup. textClickChecker stays i, so on the next composition the row
            // returns to the start branch if it is the start verse of the library chapter, and
            // otherwise to the plain branch. A long press behaves as in the other branches.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = 6.dp)
                    .combinedClickable(
                        onLongClick = {
                            popUpState.targetState = false
                            textClickChecker.element.value = i
                            verseIndex.value = i
                            coroutineScope.launch { shareBottomSheet.show() }
                        },
                        onClick = {
                            popUpState.targetState = false
                        }
                    )
            ) {
                // Same insets as the start card. Unlike the start card, the background follows
                // only dark mode (black or white), and contentColor is set to the opposite colour.
                Card(
                    modifier = if (utils.APPTHEME == 4) {
                        Modifier
                            .wrapContentSize()
                            .padding(start = 10.dp, end = 10.dp, top = 17.dp, bottom = 6.dp)
                    } else {
                        Modifier
                            .wrapContentSize()
                            .padding(6.dp)
                    },
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else "#FFFFFF")),
                    contentColor = if (darkmode.value) Color.White else Color.Black,
                    elevation = 15.dp
                ) {
                    // This content additionally gets bookmarkButton, verseContent and the verse
                    // view model, which the popup controls for the selected verse can act on.
                    SelectedVerseCardContent(
                        darkmode, bookmarkObj, verseList, i, noter, vercolorChanger, sliderPosition, fonterFamily,
                        fontSpacing, lineheight, mainActivity, padd, versesecondvalue, bookmarkButton, booknum,
                        chapernum, verseIndex, verseContent, verse, makeNote
                    )
                }
                if (utils.APPTHEME == 4) {
                    // Theme 4 label card for the selected verse, the same as in the other
                    // branches.
                    Card(
                        shape = RoundedCornerShape(6.dp),
                        elevation = 10.dp,
                        modifier = Modifier
                            .width(120.dp)
                            .height(35.dp)
                            .padding(start = 10.dp)
                    ) {
                        LazyScrollViewVerseLabel(darkmode, theme, i)()
                    }
                }
            }

        } else {
            // Plain branch: any other verse. Its tap writes the same four holders as the start
            // branch's tap, so the row moves to the selected branch on its next composition. The
            // bookmark state is set before the popup is opened.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = 6.dp)
                    .combinedClickable(
                        onLongClick = {
                            popUpState.targetState = false
                            textClickChecker.element.value = i
                            verseIndex.value = i
                            coroutineScope.launch { shareBottomSheet.show() }
                        },
                        onClick = {
                            bookmarkButton.element.value = bookmarkObj.element.BookmarkChecker(
                                verseList.element[i].book_num,
                                verseList.element[i].chapter_num,
                                verseList.element[i].verse_num
                            )
                            popUpState.targetState = true
                            textClickChecker.element.value = i
                            verseIndex.value = i
                        }
                    )
            ) {

                // Same modifier choice as the other branches, written on one line per theme.
                Card(
                    modifier = if (utils.APPTHEME == 4) {
                        Modifier.wrapContentSize().padding(start = 10.dp, end = 10.dp, top = 17.dp, bottom = 6.dp)
                    } else {
                        Modifier.wrapContentSize().padding(6.dp)
                    },
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else "#FFFFFF")),
                    contentColor = if (darkmode.value) Color.White else Color.Black,
                    elevation = 15.dp
                ) {
                    // Plain verse content. It gets the colour store but not bookmarkButton, since
                    // no popup belongs to this row.
                    VerseCardContent(
                        darkmode, bookmarkObj, verseList, i, noter, sliderPosition, vercolorChanger, fonterFamily,
                        fontSpacing, lineheight, mainActivity, padd, versesecondvalue, booknum, chapernum,
                        verseIndex, verseContent, verse, makeNote
                    )
                }
                if (utils.APPTHEME == 4) {
                    // Theme 4 label card for the plain verse.
                    Card(
                        shape = RoundedCornerShape(6.dp),
                        elevation = 10.dp,
                        modifier = Modifier
                            .width(120.dp)
                            .height(35.dp)
                            .padding(start = 10.dp)
                    ) {
                        LazyScrollViewVerseLabel(darkmode, theme, i)()
                    }
                }
            }

        }


        //for marker option in laxycolumn
        if (marker.element.finder(booknum.value, chapernum.value)) {
            // Every row's composition writes this, each with the same value for the book and
            // chapter on screen. A chapter found by the mark store turns the top bar green.
            colorfortopbar.value = Color.Green
        } else {
            // A chapter not found by the mark store turns the top bar yellow.
            colorfortopbar.value = Color.Yellow
        }

        //for next
        if (i == readAllverser.element.size - 1) {
            // Footer test uses the size of readAllverser, not verseList. Example: with 31 entries,
            // only i == 30 draws this column below its card, and every other row ends after its
            // card.
            Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)) {

                    // The Box fills the row so the arrows sit at its start and end edges and the
                    // mark button at its centre.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // Chapters are numbered from zero here. Example: chapernum 0 hides the
                        // previous arrow. The click action is an object built from the shared
                        // holders; a null indication with the shared interaction source draws no
                        // ripple on tap.
                        if (chapernum.value != 0) {
                            Icon(
                                painter = painterResource(id = R.drawable.leftarrow),
                                contentDescription = "previous chapter",
                                modifier = Modifier
                                    .padding(start = utils.paddingfornext.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = ScrollToTopAndLoadVerse(
                                            mainActivity, indexs, text, verModel.element, booknum, chapernum, progress.element,
                                            showtop, coroutineScope, verseIndex, loadinDialogAds.element, pagerStateforlazycolumn
                                        )
                                    )
                                    .size(utils.iconcircle.dp),
                                tint = if (darkmode.value) Color.White else Color.Black
                            )
                            // Drawn after the icon with the same padding and alignment, so the
                            // word lies on the arrow's disc.
                            ArrowWord(R.string.reading_previous, darkmode, Modifier
                                .padding(start = utils.paddingfornext.dp)
                                .align(Alignment.CenterStart))
                        }

                        // Refreshed from the mark store on each composition of the last row, so
                        // the button below always matches the stored read mark for the current
                        // book and chapter.
                        markbutton.element.value = marker.element.finder(booknum.value, chapernum.value)
                        if (!markbutton.element.value) {
                            // Unmarked chapter: the button only raises alertHelper. No mark is
                            // written here; whatever observes that flag handles it.
                            Button(
                                onClick = {
                                    alertHelper.element.value = true
                                },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.Center),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Black
                                )
                            ) {
                                // The built object is invoked with the Button content's RowScope.
                                MarkAsReadButtonText(mainActivity, fonterFamily)(this)
                            }
                        } else {
                            // Marked chapter: the green button runs DeleteMarkAction. It is given
                            // the mark store, the current book and chapter, and the markbutton and
                            // adchanger holders.
                            Button(
                                onClick = DeleteMarkAction(adchanger.element, marker.element, booknum, chapernum, markbutton.element),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.Center),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Green
                                )
                            ) {
                                ChapterMarkedLabel(mainActivity, fonterFamily)
                            }
                        }

                        // The next arrow is hidden on the last chapter. Example: totalchaptercount
                        // 50 gives chapters 0 to 49, so the arrow disappears at 49. This clickable
                        // uses the default indication, unlike the previous arrow.
                        if (chapernum.value != totalchaptercount.value - 1) {

                            Icon(
                                painter = painterResource(id = R.drawable.rightarrow),
                                contentDescription = "next chapter",
                                modifier = Modifier
                                    .padding(end = utils.paddingfornext.dp)
                                    .clickable(
                                        onClick = ScrollToTopAndLoadNextVerse(
                                            mainActivity, indexs, text, verModel.element, booknum, chapernum, progress.element,
                                            showtop, coroutineScope, verseIndex, pagerStateforlazycolumn
                                        )
                                    )
                                    .align(Alignment.CenterEnd)
                                    .size(utils.iconcircle.dp),
                                tint = if (darkmode.value) Color.White else Color.Black
                            )
                            // Drawn after the next icon at the same end alignment and padding, so
                            // it sits over that arrow.
                            ArrowWord(R.string.reading_next, darkmode, Modifier
                                .padding(end = utils.paddingfornext.dp)
                                .align(Alignment.CenterEnd))
                        }
                    }
                }
                // A Spacer with bottom padding still takes up 30dp of height, which separates the
                // navigation row from the bottom card.
                Spacer(modifier = Modifier.padding(bottom = 30.dp))

                // Fixed 250dp, full-width card with no elevation. It is #454545 in dark mode and
                // #f6f6f6 otherwise.
                Card(
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth(),
                    elevation = 0.dp,
                    backgroundColor = Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))
                ) {
                    // Receives the adchanger holder itself, not its current value, together with
                    // dirty.
                    ChapterEndAdContent(mainActivity, adchanger, dirty)
                }
            }
            // Adds 30dp below the footer column, so the end of the list does not sit flush against
            // the bottom card.
            Spacer(modifier = Modifier.padding(bottom = 30.dp))
        }
    }

}

/** The word on a chapter arrow's disc: drawn over it in the opposite colour; a tap on it reaches the arrow. */
@Composable
private fun ArrowWord(word: Int, darkmode: MutableState<Boolean>, modifier: Modifier) {
    // Width matches the icon size and the text is centred, so the word is centred over the arrow.
    // It is kept to one line at size 10 in nonScaledSp units.
    Text(
        text = stringResource(id = word),
        modifier = modifier.width(utils.iconcircle.dp),
        color = if (darkmode.value) Color.Black else Color.White,
        fontSize = 10.nonScaledSp,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
