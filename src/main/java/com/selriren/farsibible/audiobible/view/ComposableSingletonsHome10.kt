/*
 * Provides an invoke operator that composes nothing, so calling the object emits no UI.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHome10 {
    @Composable operator fun invoke() {
    }
}
