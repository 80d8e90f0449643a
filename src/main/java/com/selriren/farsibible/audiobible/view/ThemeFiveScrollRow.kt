/*
 * Animates the theme row to item 1, suspending until the scroll finishes.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState

suspend fun ThemeFiveScrollRow(
    themeFiveLazyRowState: LazyListState
) {
    themeFiveLazyRowState.animateScrollToItem(1)
}
