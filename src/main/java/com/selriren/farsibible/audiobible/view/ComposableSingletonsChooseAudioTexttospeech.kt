package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.Composable

/**
 * Singleton lambdas for Choose Audio Text-to-Speech composables
 */
object ComposableSingletonsChooseAudioTexttospeech {
    /**
     * An empty slot, used where a composable parameter is required but nothing should be drawn.
     */
    internal val lambda1: @Composable () -> Unit = {}
}
