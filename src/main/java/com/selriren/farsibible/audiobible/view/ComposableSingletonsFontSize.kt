/*
 * Holds four text lambdas, each drawing one white, centered minus or plus sign at 20.nonScaledSp.
 * Each lambda is built once, when the object is first accessed. The minus pair and the plus pair
 * have identical bodies but are separate instances, so the font-size and letter-spacing controls
 * each get their own cached lambda.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.selriren.farsibible.audiobible.nonScaledSp

/**
 * Singleton lambdas for FontSize composables
 */
object ComposableSingletonsFontSize {
    /**
     * Minus sign for the font-size control. Its content never varies, so one instance serves every
     * recomposition.
     */
    internal val fontSizeMinusLabel: @Composable () -> Unit = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = 20.nonScaledSp,
            textAlign = TextAlign.Center
        )
    }

    internal val fontSizePlusLabel: @Composable () -> Unit = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = 20.nonScaledSp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Same content as fontSizeMinusLabel; the separate instance lets each call site hold its own
     * cached lambda.
     */
    internal val letterSpacingMinusLabel: @Composable () -> Unit = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = 20.nonScaledSp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Same body as fontSizePlusLabel.
     */
    internal val letterSpacingPlusLabel: @Composable () -> Unit = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = 20.nonScaledSp,
            textAlign = TextAlign.Center
        )
    }
}
