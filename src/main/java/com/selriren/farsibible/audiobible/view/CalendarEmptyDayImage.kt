/*
 * Draws the compain drawable with FillBounds, which scales width and height separately, so the
 * picture stretches to whatever size the caller gives it.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.selriren.farsibible.audiobible.R

internal val CalendarEmptyDayImage: @Composable () -> Unit = { Image(
    painterResource(R.drawable.compain),
    "",
    contentScale = ContentScale.FillBounds
)
}
