/*
 * Draws the default back-arrow icon tinted white, with no content description. It does this
 * through an invoke operator, so the object itself can be called like a composable function.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Singleton Composable lambdas for Home screen
 */
internal object ComposableSingletonsHome1 {
    @Composable operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = Color.White
        )
    }
}
