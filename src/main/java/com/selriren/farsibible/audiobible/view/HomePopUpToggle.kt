/*
 * Each call flips targetState, so successive calls alternate between true and false, and the
 * transition animates toward the new value.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.animation.core.MutableTransitionState

internal class HomePopUpToggle(
    private val PopUp_state: MutableTransitionState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        PopUp_state.targetState = !PopUp_state.targetState
    }
}
