package com.selriren.farsibible.audiobible.view

import androidx.compose.material.ModalBottomSheetValue

/**
 * State check for the banner bottom sheet: returns false for every [ModalBottomSheetValue].
 */
private object BannerBottomSheetStateFunction : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(modalBottomSheetState: ModalBottomSheetValue): Boolean {
        // The when has no else, so a new ModalBottomSheetValue entry stops compilation here until
        // its result is chosen explicitly.
        return when (modalBottomSheetState) {
            ModalBottomSheetValue.Hidden -> false
            ModalBottomSheetValue.Expanded -> false
            ModalBottomSheetValue.HalfExpanded -> false
        }
    }
}
