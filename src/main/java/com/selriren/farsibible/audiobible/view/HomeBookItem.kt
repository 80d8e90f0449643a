/*
 * Draws one tappable row for each entry in the shared book list, each with an icon and a bold
 * title. The class holds the screen's shared state holders and is invoked as a composable. On each
 * composition it reads the current list, lays the rows out top to bottom, and gives every row its
 * own click handler built from the outer index, the row position and the forwarded state.
 */
package com.selriren.farsibible.audiobible.view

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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.nonScaledSp
import kotlin.jvm.internal.Ref

/**
 * Composable list of book rows. Every parameter is captured here only to be forwarded to
 * HomeClickAction, so the shared holders reach each row's click handler by reference rather than
 * as snapshot values.
 */
internal class HomeBookItem(
    private val books: Ref.ObjectRef<List<bottompopup>>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val pagerState: PagerState,
    private val lazyRowState: Ref.ObjectRef<LazyListState>,
    private val bookNamesState: ModalBottomSheetState,
    private val navController: NavController,
    private val darkMode: Ref.ObjectRef<MutableState<Boolean>>,
    private val themeStatusBar: Ref.ObjectRef<MutableState<Int>>,
    private val theme: Ref.ObjectRef<MutableState<String>>,
    private val themeOpen: Ref.ObjectRef<MutableState<Boolean>>,
    private val hour: Ref.ObjectRef<MutableState<Int>>,
    private val minutes: Ref.ObjectRef<MutableState<Int>>,
    private val timestamp: Ref.ObjectRef<MutableState<Long>>,
    private val sharePrefValue: Ref.ObjectRef<MutableState<String>>,
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val sliderPosition: Ref.ObjectRef<MutableState<Float>>,
    private val fontSpacing: Ref.ObjectRef<MutableState<Float>>,
    private val lineHeight: Ref.ObjectRef<MutableState<Float>>
) {
    /**
     * Declaring invoke as an operator lets a caller render the list by calling an instance
     * directly, as HomeBookItem(...)().
     */
    @Composable
    operator fun invoke() {
        // The rows stack from the top and align to the start edge, so the column is only as tall
        // as its rows.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The size is read once for each composition, so the number of rows follows the list
            // held in books at that moment.
            val size: Int = books.element.size
            // The start bound works out to zero: with five books it is 5 - (5 - 0) = 0, so i runs
            // from 0 to 4. An empty list gives 0 until 0, and no rows are drawn.
            for (i in size - (size - 0) until size) {
                // Each row is 70dp tall. Its onClick is a fresh HomeClickAction for each i, and
                // every Ref is unwrapped with .element while the row is composed, so the handler
                // receives the MutableState objects held at that moment.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 4.dp)
                        .clickable(
                            onClick = HomeClickAction(
                                index, i,
                                mainActivity, pagerState, lazyRowState.element, bookNamesState, navController, darkMode.element,
                                themeStatusBar.element, theme.element, themeOpen.element, hour.element, minutes.element, timestamp.element, sharePrefValue.element,
                                fontFamily.element, sliderPosition.element, fontSpacing.element, lineHeight.element
                            )
                        )
                        .height(70.dp), contentAlignment = Alignment.TopStart) {
                    // The row fills the box height and centres its children vertically, so the
                    // icon and title line up in the middle of the 70dp row.
                    Row(
                        Modifier
                            .fillMaxHeight()
                            .align(Alignment.CenterStart),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Padding of 8dp on every side makes this spacer 16dp wide, which sets the
                        // gap before the icon.
                        Spacer(modifier = Modifier.padding(8.dp))
                        // The transparent background and zero elevation leave only the icon
                        // visible in a 40dp square, with no card surface or shadow.
                        Card(
                            Modifier.size(40.dp), backgroundColor = Color.Transparent,
                            elevation = 0.dp
                        ) {
                            // The icon receives the whole list together with the row position i.
                            ThemeFiveMenuIcon(books.element, i)
                        }
                        // Padding of 10dp on each side makes a 20dp gap between the icon and the
                        // title.
                        Spacer(modifier = Modifier.padding(10.dp))
                        // The title, the icon and the click handler all use the same index i, so
                        // each row's text and tap action refer to the same book entry.
                        Text(
                            text = books.element.get(i).title, fontSize = (
                                utils.default_fontSize
                            ).nonScaledSp, fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }

}
