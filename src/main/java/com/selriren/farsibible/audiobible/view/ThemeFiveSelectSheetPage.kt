/*
 * Moves the pager to page 1, scrolls the theme row to item 1, and then expands the bookNames
 * sheet, all with animation.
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
suspend fun ThemeFiveSelectSheetPage(
    pagerState: PagerState,
    themeFiveLazyRowState: LazyListState,
    bookNames: ModalBottomSheetState

) {
    // Each call suspends until its animation ends, so the steps run one after another;
    // cancellation mid-way skips the later steps.
    pagerState.animateScrollToPage(1)
    themeFiveLazyRowState.animateScrollToItem(1)
    bookNames.animateTo(ModalBottomSheetValue.Expanded)
}
