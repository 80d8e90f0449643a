package com.selriren.farsibible.audiobible.view

import android.graphics.Color
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** What the verse-image maker edits: created by MainActivity and handed down by SetUpNavigation. */
class EditImageViewModel : ViewModel() {
    /** The words put on the picture. */
    val text = mutableStateOf("")
    /** "regular" | "serif" | "monospace" | "default", as the reading settings name them. */
    val font = mutableStateOf("regular")
    /** Text size in sp on the screen-wide preview. */
    val size = mutableStateOf(24f)
    /** Text colour (android.graphics.Color). */
    val colour = mutableStateOf(Color.WHITE)
    /** The plain colour behind the text when no picture is chosen. */
    val background = mutableStateOf(0xFF3F51B5.toInt())
    /** Url of the chosen picture; "" = the plain colour. */
    val image = mutableStateOf("")
}
