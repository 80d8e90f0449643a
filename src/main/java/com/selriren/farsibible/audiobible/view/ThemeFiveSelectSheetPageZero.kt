/*
 * Does the same as ThemeFiveSelectSheetPage, but moves the pager to page 0 before scrolling the
 * theme row to item 1 and expanding the bookNames sheet.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalMaterialApi
@ExperimentalPagerApi
suspend fun ThemeFiveSelectSheetPageZero(
    pagerState: PagerState,
    themeFiveLazyRowState: LazyListState,
    bookNames: ModalBottomSheetState

) {
    // Each call suspends until its animation ends, so the sheet expands only after the pager and
    // row have settled.
    pagerState.animateScrollToPage(0)
    themeFiveLazyRowState.animateScrollToItem(1)
    bookNames.animateTo(ModalBottomSheetValue.Expanded)
}
