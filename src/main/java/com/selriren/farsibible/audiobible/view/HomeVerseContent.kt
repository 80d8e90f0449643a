/*
 * Draws a verse popup body as a composable object: the class captures its states and dependencies
 * in the constructor, and Compose calls invoke to render them. The verse text and its reference
 * come from reading the book, chapter and verse states during composition, so a change to any of
 * them recomposes both lines. Both texts take their colour from tickSetter and their size from a
 * tablet check. A button pinned to the bottom passes popUpState to HomePopUpToggle as its click
 * handler.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel

/** The verse ([Column] of centred texts) in the body of the verse popup. */
internal class HomeVerseContent(
    private val statusBarColor: Int,
    private val verse: verse_viewModel,
    private val bookNum: MutableState<Int>,
    private val chapterNum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val tickSetter: MutableState<String>,
    private val mainActivity: MainActivity,
    private val viewModel: BibleViewModel,
    private val popUpState: MutableTransitionState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Each call re-reads every MutableState, so callers only need to update those states rather
     * than rebuild this object.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // The Box lets the centred verse column and the bottom-aligned button share the full
            // area, with the button drawn over the text if they meet.
            Box(modifier = Modifier.fillMaxSize()) {

                Column(modifier = Modifier.align(Alignment.Center)) {
                    // The colour falls back to black only when tickSetter is empty; any other
                    // string must be a colour that parseColor accepts, or it throws
                    // IllegalArgumentException during composition.
                    Text(
                        text = verse.getverse(bookNum.value, chapterNum.value, verseIndex.value),
                        modifier = Modifier
                            .padding(start = 15.dp, end = 15.dp),
                        color = Color(
                            android.graphics.Color.parseColor(
                                tickSetter.value.ifEmpty {
                                    "#000000"
                                }
                            )
                        ),
                        fontSize = if (utils.isTabDevice(mainActivity)) (
                            utils.fontsizefortoppar
                        ).nonScaledSp else 20.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // The gap is padding on an empty Spacer, so it doubles on each side: 20.dp
                    // total on tablets, 10.dp otherwise.
                    Spacer(Modifier.padding(all = if (utils.isTabDevice(mainActivity)) 10.dp else 5.dp))

                    // The stored chapter and verse numbers are zero-based, so one is added to each
                    // for display; chapterNum 0 and verseIndex 4 show as "1:5" after the book
                    // name.
                    Text(
                        text = ("- " + viewModel.getBookname(bookNum.value) + " " + (chapterNum.value + 1) + ":" + (verseIndex.value + 1)),
                        modifier = Modifier.fillMaxWidth(),

                        color = Color(
                            android.graphics.Color.parseColor(
                                tickSetter.value.ifEmpty {
                                    "#000000"
                                }
                            )
                        ),
                        fontSize = if (utils.isTabDevice(mainActivity)) (
                            utils.fontsizefortoppar
                        ).nonScaledSp else 20.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // The click handler is a HomePopUpToggle object built from the shared popUpState,
                // not a lambda, so the popup state it receives is the same one this content was
                // given.
                Button(
                    onClick = HomePopUpToggle(popUpState),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = utils.size25.dp

                        ),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(statusBarColor)),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    DismissLabel()
                }
            }


        }

    }
}
