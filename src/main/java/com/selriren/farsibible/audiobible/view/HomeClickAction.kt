/*
 * Turns a section index and an item position into one click action. Invoke dispatches on index
 * first, then on item. Most branches launch a step in scopelogin rather than running it inline.
 * The state holders given at construction are only handed on to those steps; the action keeps no
 * state of its own. An item value with no matching case does nothing in any branch.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import kotlinx.coroutines.launch

class HomeClickAction(
    private val index: Int,
    private val item: Int,
    private val mainActivity: MainActivity,
    private val pagerState: PagerState,
    private val themefiveLazyRowstate: LazyListState,
    private val booknames: ModalBottomSheetState,
    private val navController: NavController,
    private val darkmode: MutableState<Boolean>,
    private val themeStatusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val themeopen: MutableState<Boolean>,
    private val houre: MutableState<Int>,
    private val minites: MutableState<Int>,
    private val timstramp: MutableState<Long>,
    private val sharePrefValueis: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        // Index 1, 2 and 8 have their own item tables, and every other index falls to the else
        // table.
        when (index) {
            1 -> when (item) {
                0 -> scopelogin.launch {
                    ThemeFiveSelectSheetPageZero(pagerState, themefiveLazyRowstate, booknames)
                }
                1 -> scopelogin.launch {
                    ThemeFiveSelectSheetPage(pagerState, themefiveLazyRowstate, booknames)
                }
            }
            2 -> when (item) {
                0 -> {
                    // Both utils flags are cleared synchronously, so they are already false before
                    // the launched quotes navigation runs.
                    utils.im=false
                    utils.textqu=false
                    scopelogin.launch {
                        ThemeFiveNavigateQuotes(themefiveLazyRowstate, navController)
                    }
                }
                1 -> scopelogin.launch {
                    ThemeFiveNavigateWallpaper(themefiveLazyRowstate, navController)
                }
            }
            8 -> when (item) {
                0 -> scopelogin.launch {
                    // The states are wrapped with objectRef before being passed here, while the
                    // font job at item 3 takes them unwrapped.
                    toggleDarkMode(objectRef(darkmode), mainActivity, objectRef(themeStatusbar), objectRef(theme), objectRef(themefiveLazyRowstate))
                }
                1 -> scopelogin.launch {
                    openThemePanel(objectRef(themefiveLazyRowstate), objectRef(themeopen))
                }
                2 -> scopelogin.launch {
                    refreshNotificationTime(objectRef(themefiveLazyRowstate), objectRef(houre), mainActivity, objectRef(minites), objectRef(timstramp))
                }
                3 -> scopelogin.launch {
                    // The trailing call invokes the built job, so both construction and run happen
                    // inside the coroutine.
                    ApplyFontSettingsJob(
                        mainActivity, darkmode, theme, sharePrefValueis, fonterFamily,
                        sliderPosition, fontSpacing, lineheight, themeStatusbar, themefiveLazyRowstate
                    )()
                }
            }
            else -> when (item) {
                0 -> {
                    // Check internet connection
                    val isConnected = checkForInternet(mainActivity)
                    if (isConnected) {
                        scopelogin.launch {
                            CheckNavigateJob(themefiveLazyRowstate, navController)()
                        }
                    } else {
                        utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.Please_check_your_internet_Connection))
                    }
                }
                1 -> scopelogin.launch {
                    // For example, index 5 with item 1 ends here and only scrolls the row.
                    ThemeFiveScrollRow(themefiveLazyRowstate)
                }
            }
        }
    }
}
