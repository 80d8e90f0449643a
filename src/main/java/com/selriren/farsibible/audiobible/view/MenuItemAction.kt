/*
 * Maps a menu entry's position to the action run when it is tapped. The class is itself a
 * no-argument function, so an instance can be passed wherever a click callback is expected, and
 * each call runs the branch chosen by index. Most branches set shared values on utils and then
 * navigate with the NavController. Others flip a Compose MutableState, drive the bottom sheet or
 * pager inside the given CoroutineScope, or start an outside activity. An index outside 0 to 14
 * matches no branch and does nothing.
 */
package com.selriren.farsibible.audiobible.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.content.Intent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the branches may touch; only index picks the branch, and every other field is
 * read just by the branches that need it.
 */
internal class MenuItemAction(
    private val index : Int,
    private val mainActivity: MainActivity,
    private val menuscreenToHomeLoader: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val rateUs: MutableState<Boolean>,
    private val booknames: ModalBottomSheetState,
    private val pagerState: PagerState
): () -> Unit {
    @SuppressLint("SuspiciousIndentation", "StringFormatInvalid")
    override fun invoke() {
        when (index) {

            0 -> {
                // The preference is saved and the loader shown first, so the loader stays visible
                // during the half-second wait before navigation.
                utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
                menuscreenToHomeLoader.value = true
                val handler = Handler(Looper.getMainLooper())
                val runnable = Runnable {
                    // The home route gets four extra path segments, each the literal text "null";
                    // every segment after the first is joined with " /", so it starts with a
                    // space.
                    navController.navigate(Screen.home.route + "/" + "null" + " /" + "null" + " /" + "null" + " /" + "null")
                }
                // Navigation runs 500 ms later on the main looper rather than at once.
                handler.postDelayed(runnable, 500)


            }
            1 -> {//books
                val handler = Handler(Looper.getMainLooper())
                // Expanding the sheet is delayed 500 ms, while the pager scroll launched below
                // starts at once, so the scroll to the first page begins before the book sheet
                // opens.
                val runnable = Runnable {
                    scope.launch {

                        booknames.animateTo(ModalBottomSheetValue.Expanded)
                    }
                }
                handler.postDelayed(runnable, 500)


                scope.launch {

                    scrollToFirstPage(pagerState)
                }

            }
            2 -> {
                scope.launch {
                    // The scope and sheet state are passed along as well, so scrollToSecondPage
                    // can act on the sheet itself.
                    scrollToSecondPage(pagerState, scope, booknames)

                }



            }
            3 -> { /////Quotes
                // These values are set before navigate, so they already hold them when the quotes
                // destination is shown.
                utils.backpress = "QuotesBack"
                utils.im = false
                utils.textqu = false

                navController.navigate(Screen.quotes.route)


            }
            4 -> { //video

                utils.backpress = "videoBack"
                utils.res = false

                navController.navigate(Screen.videocategory.route)



            }
            5 ->//wallpaper
            {
                utils.backpress = "Wallaper"
                navController.navigate(Screen.wallpapercat.route)
            }
            6 -> {

                navController.navigate(Screen.search.route)


            }

            7 -> {

                navController.navigate(Screen.daily_verse.route)

            }
            8 -> {//mylibraryfav
                utils.backpress = "Myliberary"
                // The library screen value is reset to 0 each time this entry opens it.
                utils.MyLibraryFav_Screen = 0
                navController.navigate(Screen.mylib.route)

            }
            9 -> {//calendar
                navController.navigate(Screen.CalendarScreen.route)

            }
            10 -> {//feedback

                // Feedback opens only when checkForInternet passes; otherwise a toast shows the
                // connection message and no navigation happens.
                if (checkForInternet(mainActivity)) {
                    navController.navigate(
                        Screen.feedback.route + "/" + "bottomSheet" )
                } else {
                    utils.ToastMessage(mainActivity, mainActivity.resources.getString(com.selriren.farsibible.audiobible.R.string.Please_check_your_internet_Connection))
                }

            }
            11 -> {//rate us
                // No navigation here; the effect comes from whatever code reads rateUs.
                rateUs.value = true
            }
            12 -> {//about us

                navController.navigate(Screen.AboutUs.route)

            }
            13 -> {//miracels
                navController.navigate(Screen.miracelHome.route)
            }
            14 -> {
                // developer page depends on the app theme
                var devpersonal = "https://play.google.com/store/apps/developer?id=Sample+Publisher+A"
                // Themes 2 and 4 each replace the default developer page; any other theme keeps
                // the first one.
                if (utils.APPTHEME == 2) {
                    devpersonal =
                        "https://play.google.com/store/apps/developer?id=Sample+Publisher+B"
                }
                if (utils.APPTHEME == 4) {
                    devpersonal = "https://play.google.com/store/apps/developer?id=Sample+Publisher+C"
                }
                // ACTION_VIEW with the parsed URI lets the system choose which app opens the page.
                try {
                    mainActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(devpersonal)
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // No app opens the link: say so rather than start the same intent again.
                    utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.menu_no_app))
                }


            }
        }
    }
}
