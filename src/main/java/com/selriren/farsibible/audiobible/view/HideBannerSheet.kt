/*
 * Suspends until the banner bottom sheet finishes hiding.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.ModalBottomSheetState

suspend fun hideBannerSheet(bannerbottomSheet: ModalBottomSheetState){
    bannerbottomSheet.hide()


}
