/*
 * Composable label that fills its space with the theme color and centers one white line naming the
 * verse by its one-based position. Reading theme.value during composition makes the label redraw
 * when that state changes.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.view.utils.Companion.size16

class LazyScrollViewVerseLabel(
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val index: Int
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val darkmodeColor = darkmode.value
        Column(
            Modifier
                .fillMaxSize()
                .background(Color(android.graphics.Color.parseColor(theme.value))),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // index is zero-based, so index 0 shows the label_verse text followed by 1, and index
            // 4 shows it followed by 5.
            Text(
                stringResource(R.string.label_verse) + " ${index + 1}",
                modifier = Modifier, color = Color.White, fontSize = size16.nonScaledSp, fontFamily = FontFamily(Font(R.font.regular)), textAlign = TextAlign.Center
            )
        }
    }
}
