/*
 * Animates the pager to page index 1 and, half a second later, expands the booknames sheet.
 */
package com.selriren.farsibible.audiobible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun scrollToSecondPage(pagerState: PagerState, scope: CoroutineScope, booknames: ModalBottomSheetState) {

    // postDelayed returns at once, so the page scroll starts right away and the sheet expands
    // later in scope.
    Handler(Looper.getMainLooper()).postDelayed({
        scope.launch {
            booknames.animateTo(ModalBottomSheetValue.Expanded)
        }
    }, 500)

    pagerState.animateScrollToPage(1)
}
