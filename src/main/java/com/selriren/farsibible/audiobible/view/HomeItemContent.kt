/*
 * Builds the content for one row of a lazy home menu list, keyed by the row's index. Each row
 * shows an icon and a bold title taken from the shared menu list at that index. Tapping the row
 * passes the index to ThemeRowClick. Rows 1, 2 and 8 also get an arrow button that runs
 * ThemeFiveMenuToggle. When the shared expand value equals the row's index, a rounded card under
 * the row renders HomeBookItem over one of three sub-lists. Lists and state arrive in ObjectRef
 * holders and are read through element when the row composes or when a click fires.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.ui.theme.dropdowncolor
import kotlin.jvm.internal.Ref

/**
 * The returned lambda has the LazyItemScope receiver and Int index shape that lazy list items
 * content expects. It captures every parameter, so one call serves all rows and each row supplies
 * only its index.
 */
internal fun HomeItemContent(
    themeFourSubFunctionOfTestament: Ref.ObjectRef<List<bottompopup>>,
    themeFourSubFunctionOfVisualFeatures: Ref.ObjectRef<List<bottompopup>>,
    themeFourSubFunctionOfFeature: Ref.ObjectRef<List<bottompopup>>,
    mainActivity: MainActivity,
    themeFiveLazyRowState: Ref.ObjectRef<LazyListState>,
    navController: NavController,
    rateUs: Ref.ObjectRef<MutableState<Boolean>>,
    themeFiveMenuList: Ref.ObjectRef<List<bottompopup>>,
    darkMode: Ref.ObjectRef<MutableState<Boolean>>,
    pagerState: PagerState,
    bookNames: ModalBottomSheetState,
    themeStatusBar: Ref.ObjectRef<MutableState<Int>>,
    theme: Ref.ObjectRef<MutableState<String>>,
    themeOpen: Ref.ObjectRef<MutableState<Boolean>>,
    hour: Ref.ObjectRef<MutableState<Int>>,
    minutes: Ref.ObjectRef<MutableState<Int>>,
    timestamp: Ref.ObjectRef<MutableState<Long>>,
    sharePrefValueIs: Ref.ObjectRef<MutableState<String>>,
    fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    sliderPosition: Ref.ObjectRef<MutableState<Float>>,
    fontSpacing: Ref.ObjectRef<MutableState<Float>>,
    lineHeight: Ref.ObjectRef<MutableState<Float>>,
): @Composable() (LazyItemScope.(index: Int) -> Unit) {
    // The 3 dp spacer before the column and the one after it separate neighbouring rows equally.
    return { it ->
        Spacer(modifier = Modifier.padding(3.dp))
        // animateContentSize animates the column's height as the dropdown card below the row
        // appears or disappears. Its finish listener does nothing.
        Column(
            modifier = Modifier.animateContentSize { _, _ -> },
            verticalArrangement = Arrangement.Top
        ) {
            //onclick a item
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The lazy row state and the review-dialog flag are read from their
                        // holders inside the click handler. The values passed are the ones current
                        // at tap time, not at composition.
                        ThemeRowClick(
                            it = it,
                            mainActivity = mainActivity,
                            themeFiveLazyRowState = themeFiveLazyRowState.element,
                            navController = navController,
                            shouldShowRequestReviewDialog = rateUs.element
                        )
                    }
                    .height(70.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // A transparent card with zero elevation holds the icon in a 40 dp square with
                    // no visible background or shadow.
                    Card(
                        modifier = Modifier.size(40.dp),
                        backgroundColor = Color.Transparent,
                        elevation = 0.dp
                    ) {
                        // The icon composable receives the whole menu list plus the index, not the
                        // single entry.
                        ThemeFiveMenuIcon(themeFiveMenuList.element, it)
                    }
                    Spacer(modifier = Modifier.padding(10.dp))
                    // The text colour follows the dark mode state: true gives white, false gives
                    // black. Reading the state here makes the title recompose when the mode
                    // changes.
                    Text(
                        text = themeFiveMenuList.element[it].title,
                        color = if (darkMode.element.value) Color.White else Color.Black,

                        fontSize = utils.default_fontSize.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular)),
                    )

                }
                //only items 1, 2 and 8 get an icon button
                when (it) {
                    1, 2, 8 -> {
                        // Keying remember on the index keeps one click lambda per index across
                        // recompositions and builds a new one if this slot is reused for another
                        // index. ThemeFiveMenuToggle(it) is called inside the lambda, so the
                        // factory runs on every click rather than once at composition.
                        val onClickIcon = remember(it) {
                            {
                                ThemeFiveMenuToggle(it)()
                            }
                        }
                        // CenterEnd alignment inside the 70 dp Box places the arrow at the far
                        // right of the row, over the same area as the Row.
                        IconButton(
                            onClick = onClickIcon,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        ) {
                            // The arrow receives the current dark mode state object taken from the
                            // holder, not the holder itself.
                            ThemeFiveMenuArrow(it, darkMode.element)
                        }

                    }

                }
            }
            //the card is shown when the expanded index equals the current element (it)
            if (expand.value == it) {
                // Index 1 selects the testament list and index 8 the visual features list. Any
                // other expanded index, for example 2, falls through to the feature list.
                val list: List<bottompopup> = when (it) {
                    1 -> themeFourSubFunctionOfTestament.element
                    8 -> themeFourSubFunctionOfVisualFeatures.element
                    else -> themeFourSubFunctionOfFeature.element
                }
                // The 40 dp start padding indents the dropdown card under the row's title rather
                // than its icon.
                Card(
                    modifier = Modifier.padding(
                        start = 40.dp,
                        top = 13.dp,
                        end = 8.dp,
                        bottom = 13.dp
                    ),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = dropdowncolor
                ) {
                    // The chosen list is wrapped with objectRef, and the result is passed together
                    // with the shared state holders. The trailing () invokes the returned
                    // composable at once, inside the card.
                    HomeBookItem(
                        objectRef(list),
                        it,
                        mainActivity,
                        pagerState,
                        themeFiveLazyRowState,
                        bookNames,
                        navController = navController,
                        darkMode = darkMode,
                        themeStatusBar,
                        theme,
                        themeOpen,
                        hour,
                        minutes,
                        timestamp,
                        sharePrefValueIs,
                        fontFamily = fontFamily,
                        sliderPosition = sliderPosition,
                        fontSpacing = fontSpacing,
                        lineHeight = lineHeight,
                    )()
                }

            }
        }
        Spacer(modifier = Modifier.padding(3.dp))
    }

}
