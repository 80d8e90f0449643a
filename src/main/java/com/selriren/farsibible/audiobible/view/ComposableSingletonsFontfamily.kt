package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.Composable

/**
 * Singleton lambdas for Font Family composables
 */
object ComposableSingletonsFontfamily {
    /**
     * Empty content, passed where a composable parameter must be supplied but should render
     * nothing.
     */
    internal val uncheckedIcon: @Composable () -> Unit = {}
}
