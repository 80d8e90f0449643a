/*
 * Flips the stored dark-mode flag and recomputes the status bar color resource to match. The new
 * flag is written through utils.sharedHelper and read back into darkmode, so the on-screen state
 * follows what the store returns. When dark mode is on, the status bar uses R.color.black;
 * otherwise the theme hex string picks a theme color.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R

import kotlin.jvm.internal.Ref

suspend fun toggleDarkMode(darkmode: Ref.ObjectRef<MutableState<Boolean>>, mainActivity: MainActivity, themeStatusbar: Ref.ObjectRef<MutableState<Int>>, theme: Ref.ObjectRef<MutableState<String>>, themeFiveLazyRowState: Ref.ObjectRef<LazyListState>
) {

    // A false value means dark mode is currently off, so this branch turns it on and the else
    // branch turns it off.
    if (!darkmode.element.value) {

        utils.sharedHelper.putBoolean(mainActivity, utils.dark, true)
        darkmode.element.value = utils.sharedHelper.getBoolean(mainActivity, utils.dark)

        // This runs after the read-back, so if the stored flag comes back true the result is
        // R.color.black and the when is skipped.
        themeStatusbar.element.value =
            if (darkmode.element.value) R.color.black else when{
                // Matching uses exact string equality, so a lowercase code or one without the
                // leading '#' falls through to the fallback below.
                theme.element.value == "#4083F2" -> R.color.theme1
                theme.element.value == "#3B7A57" -> R.color.theme2
                theme.element.value == "#90265E" -> R.color.theme3
                theme.element.value == "#505050" -> R.color.theme4
                theme.element.value == "#3C99BA" -> R.color.theme5
                theme.element.value == "#8B777A" -> R.color.theme6
                theme.element.value == "#6A33A4" -> R.color.theme7
                theme.element.value == "#1B635F" -> R.color.theme8
                theme.element.value == "#1B3C63" -> R.color.theme9
                theme.element.value == "#CC006E" -> R.color.theme10
                theme.element.value == "#7D8A00" -> R.color.theme13
                theme.element.value == "#AA47BA" -> R.color.theme14
                // Used only when the theme string matches none of the hex codes above; an empty
                // theme also falls through here.
                utils.APPTHEME == 5 -> R.color.theme12
                else -> R.color.theme11
        }

    }else{
        utils.sharedHelper.putBoolean(mainActivity, utils.dark, false)
        darkmode.element.value = utils.sharedHelper.getBoolean(mainActivity, utils.dark)

        // This uses the same mapping as the other branch; with the flag read back as false, the
        // when picks a theme color, for example '#3B7A57' gives R.color.theme2.
        themeStatusbar.element.value =
            if (darkmode.element.value) R.color.black else when {
                theme.element.value == "#4083F2" -> R.color.theme1
                theme.element.value == "#3B7A57" -> R.color.theme2
                theme.element.value == "#90265E" -> R.color.theme3
                theme.element.value == "#505050" -> R.color.theme4
                theme.element.value == "#3C99BA" -> R.color.theme5
                theme.element.value == "#8B777A" -> R.color.theme6
                theme.element.value == "#6A33A4" -> R.color.theme7
                theme.element.value == "#1B635F" -> R.color.theme8
                theme.element.value == "#1B3C63" -> R.color.theme9
                theme.element.value == "#CC006E" -> R.color.theme10
                theme.element.value == "#7D8A00" -> R.color.theme13
                theme.element.value == "#AA47BA" -> R.color.theme14
                utils.APPTHEME == 5 -> R.color.theme12
                else -> R.color.theme11
            }

    }

    // The scroll runs after both state updates, so the suspending animation does not delay the
    // flag or color change.
    themeFiveLazyRowState.element.animateScrollToItem(1)

}
