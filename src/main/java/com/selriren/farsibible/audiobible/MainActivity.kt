/*
 * Holds the app's activity and three timed or toggled popups: a notification alert, a daily verse
 * alert and an animated alert toast. MainActivity registers itself with utils, reads the launch
 * intent's extras and composes the navigation graph. When a "type" extra is present, it also
 * composes NotficationAlert with the other extras. Each popup picks a header color the same way:
 * black in dark mode, else the stored theme string, else a default chosen by utils.APPTHEME. The
 * two alerts flip a remembered showDialog flag from a delayed main-looper Handler started in a
 * DisposableEffect, after 6 s or 9 s.
 */
package com.selriren.farsibible.audiobible

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.selriren.farsibible.audiobible.navigation.SetUpNavigation
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.NoOpAction as alertToastDismissRequest
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel

var firsttimesharedprefresncevalueassign = 0
/**
 * Top-level Compose state, so any composable that reads it recomposes when another part of the app
 * assigns it.
 */
var themeopenvalue = mutableStateOf("")




/**
 * Composes nothing unless the flag stored under "onetime" and notoficationAlert.value are both
 * true; then shows the dialog 6000 ms later. Dismissing only clears the local showDialog, and
 * nothing here sets notoficationAlert back to false.
 */
@Composable
fun NotficationAlert(navController:NavController,mainActivity: MainActivity,booknum:String,chapernum:String,versenum:String,
                     NOTIFICATIONTITTLE:String,NOTIFICATIONDEC:String,NOTIFICATIONDEEPLINK:String,
                     notoficationAlert: MutableState<Boolean>,NOTIFICATIONTYPE:String,NOTIFICATIONIMAGE:String) {
    val context = mainActivity
    println("Notifcation Ont time Click ${ utils.getSharedHelper().getBoolean(context, "onetime")}")
        if(utils.getSharedHelper().getBoolean(context, "onetime") ) {
            if(notoficationAlert.value){
                val isDarkMode = utils.getSharedHelper().getBoolean(context, utils.dark)
                // Header color: dark mode gives black; otherwise a stored theme string is parsed,
                // and Color.parseColor throws IllegalArgumentException for text it cannot read as
                // a color.
                val color = if (isDarkMode) {
                    Color.parseColor("#000000")
                }else {
                    val chechtheme =  utils.getSharedHelper().getString(context, utils.theme)
                    if (chechtheme.isNullOrEmpty()) {
                        // With no stored theme, APPTHEME 5 selects one default color and any other
                        // value selects the other.
                        Color.parseColor(if (utils.APPTHEME==5) "#043153"  else "#3e54af")
                    }else {
                        Color.parseColor(
                            utils.getSharedHelper().getString(
                                context,
                                utils.theme
                            )
                        )
                    }
                }

                // Both view models are scoped to the activity, so these are the same instances
                // that other code gets when it passes the activity as owner.
                val verseViewModel =ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
                val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
                // Remembered across recompositions and false at first, so the dialog stays hidden
                // until the delayed callback sets it.
                val showDialog = remember { mutableStateOf(false) }
                val delayMillis = 6000L
                // The main looper runs the callback on the UI thread, where writing Compose state
                // is expected. A new Handler is built on each recomposition, but only the one
                // captured by the effect's first run is ever posted to.
                val handler = Handler(Looper.getMainLooper())
                // Label for the content's button, chosen by notification type: "2" gives "Read
                // Chapter", "4" gives "View", and any other type, including an empty one, gives an
                // empty label.
                val textButton = when(NOTIFICATIONTYPE) {
                    "2" -> {
                        "Read Chapter"
                    }
                    "4"->{
                        "View"
                    }
                    else->{
                        ""
                    }
                }
                // Posted once when this branch is composed, not on each recomposition, so a
                // dismissed dialog stays closed; the callback is removed when the branch leaves.
                DisposableEffect(Unit) {
                    handler.postDelayed({
                        showDialog.value = true
                    }, delayMillis)
                    // Clears every pending callback on the captured handler, so a dialog cannot
                    // open after the branch has left composition.
                    onDispose { handler.removeCallbacksAndMessages(null) }
                }
                if (showDialog.value) {
                    AlertDialog(
                        onDismissRequest = {
                            showDialog.value = false
                        },
                        buttons = {
                            androidx.compose.material.Card(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .width(450.dp),
                                backgroundColor = androidx.compose.ui.graphics.Color.White
                            ) {
                                // The content receives showDialog itself as mutable state, along
                                // with the computed color, the deeplink and the button label.
                                NotficationAlertContent(
                                    NOTIFICATIONTITTLE,NOTIFICATIONIMAGE,NOTIFICATIONTYPE,verseViewModel,
                                    booknum,chapernum,versenum,bibleViewModel,NOTIFICATIONDEC,showDialog,
                                    mainActivity, color, NOTIFICATIONDEEPLINK, navController,textButton
                                )

                            }
                        },
                        shape = RoundedCornerShape(10.dp)
                    )
                }

            }
        }




}


/**
 * Cancels the user's font scale: with fontScale 1.25, 16.nonScaledSp is 12.8.sp, which renders the
 * same size as 16.sp at scale 1.0. It is a composable getter because it reads LocalDensity.
 */
val Int.nonScaledSp
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp

/**
 * Shows one of two verse cards after 9000 ms. When nothing is stored under DAILYVERSE_KEY, it uses
 * the first card. Otherwise it uses the second, and only when utils.solve_popup_intercation is
 * true and the day count from the stored date to today is at least 1. Either dismissal stores
 * today's date, which is what later calls compare against.
 */
@Composable
fun dailyversealert(navController:NavController,mainActivity: MainActivity,
                    booknum:MutableState<Int>,chapernum:MutableState<Int>,versenum:MutableState<Int>,pagerStateforlazycolumn: LazyListState
                    ,themefiveLazyRowstate: LazyListState) {

    val context = mainActivity
    val verseOfTheDayViewModel =
        ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java)
    val verseViewModel =
        ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val bibleViewModel =
        ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val isDarkMode = utils.getSharedHelper().getBoolean(context, utils.dark)
    val showDialog = remember { mutableStateOf(false) }
    val currentDate = utils.CurrentDate()
    val ctx = LocalContext.current
    // Read once per composition; the null-or-empty check below decides which card path applies.
    val verse__time = utils.getSharedHelper().getString(context,utils.DAILYVERSE_KEY)
        val color =  if (isDarkMode) {
            Color.parseColor("#000000")
        } else {
            val chechtheme =  utils.getSharedHelper().getString(context, utils.theme)
            if (chechtheme.isNullOrEmpty()) {
                Color.parseColor(if (utils.APPTHEME==5) "#043153"  else "#3e54af")
            }else {
                Color.parseColor(
                    utils.getSharedHelper().getString(
                        context,
                        utils.theme
                    )
                )
            }
        }

        // No stored date yet, which is the first-visit path.
        if (verse__time.isNullOrEmpty()) {
            val delayMillis = 9000L
            val handler = Handler(Looper.getMainLooper())
            DisposableEffect(Unit) {
                handler.postDelayed({
                    showDialog.value = true
                }, delayMillis)
                onDispose { handler.removeCallbacksAndMessages(null) }
            }
            if (showDialog.value) {
                // Storing currentDate on dismiss is what moves later compositions into the else
                // branch.
                AlertDialog(
                    onDismissRequest = {
                        showDialog.value = false
                        utils.getSharedHelper().putString(mainActivity,utils.DAILYVERSE_KEY,currentDate)
                    },
                    buttons = {
                        androidx.compose.material.Card(
                            modifier = Modifier
                                .wrapContentHeight()
                                .width(450.dp),
                            backgroundColor = androidx.compose.ui.graphics.Color.White
                        ) {
                            // Both card contents receive showDialog and the booknum, chapernum and
                            // versenum states, so they can close the dialog or change the shared
                            // position.
                            dailyVerseFirstCardContent(mainActivity,verseViewModel,verseOfTheDayViewModel,
                                bibleViewModel,showDialog,currentDate,color,booknum,chapernum,versenum
                                ,themefiveLazyRowstate,pagerStateforlazycolumn)

                        }
                    },
                    shape = RoundedCornerShape(10.dp)
                )
            }
        } else {
            // The stored date and currentDate are read with the pattern "dd-MM-yyyy", so both must
            // be written in that form for the count to be meaningful.
            val time= utils.getCountOfDays(utils.getSharedHelper().getString(context,utils.DAILYVERSE_KEY),currentDate,"dd-MM-yyyy")
            // This braceless if covers only the nested if below, so when the flag is false nothing
            // at all is shown on this path.
            if (utils.solve_popup_intercation)
             // A result below 1 composes nothing, so the popup cannot reappear on the day it was
             // dismissed as long as the count for equal dates is under 1.
             if (time.toInt()>=1){
                 val delayMillis = 9000L
                 val handler = Handler(Looper.getMainLooper())
                 // As above, posted once while the branch is composed and removed when it leaves.
                 DisposableEffect(Unit) {
                     handler.postDelayed({
                         showDialog.value = true
                     }, delayMillis)
                     onDispose { handler.removeCallbacksAndMessages(null) }
                 }
                 if (showDialog.value) {
                     AlertDialog(
                         onDismissRequest = {
                             showDialog.value = false
                             utils.getSharedHelper().putString(mainActivity,utils.DAILYVERSE_KEY,currentDate)

                         },
                         buttons = {
                             androidx.compose.material.Card(
                                 modifier = Modifier
                                     .wrapContentHeight()
                                     .width(450.dp),
                                 backgroundColor = androidx.compose.ui.graphics.Color.White
                             ) {
                                 // Takes the same arguments as the first card, so only the card
                                 // content differs between the two paths.
                                 dailyVerseSecondCardContent(mainActivity,verseViewModel,verseOfTheDayViewModel,
                                     bibleViewModel,showDialog,currentDate,color,booknum,chapernum,versenum
                                     ,themefiveLazyRowstate,pagerStateforlazycolumn)
                             }
                         },
                         shape = RoundedCornerShape(10.dp)
                     )
                 }
            }
        }


}




/**
 * Shows a dialog whenever startAnimation is true and animates its appearance with
 * AnimatedVisibility. A dismiss request only calls the function imported as
 * alertToastDismissRequest and leaves startAnimation unchanged, while the content gets
 * startAnimation and can change it.
 */
@Composable
fun alerttoast(startAnimation: MutableState<Boolean>) {


    // The !! throws if no activity is registered in utils; MainActivity.onCreate registers one
    // before setting content.
    val isDarkMode = utils.getSharedHelper().getBoolean(utils.getActivity()!!, utils.dark)

    val color =  if (isDarkMode) {
        Color.parseColor("#000000")
    } else {
        val chechtheme =  utils.getSharedHelper().getString(utils.getActivity()!!, utils.theme)
        if (chechtheme.isNullOrEmpty()) {
            Color.parseColor(if (utils.APPTHEME==5) "#043153"  else "#3e54af")
        }else {
            Color.parseColor(
                utils.getSharedHelper().getString(
                    utils.getActivity()!!,
                    utils.theme
                )
            )
        }
    }
    AnimatedVisibility(
        visible = startAnimation.value,
    ) {
        AlertDialog(
            onDismissRequest = { alertToastDismissRequest() },
            buttons = { alertToastContent(color,startAnimation) },
                shape = RoundedCornerShape(10.dp)
        )
    }
}

/**
 * The app's one activity: it hosts the navigation graph, and shows the notification alert when it
 * was opened from a notification, whose extras carry the push payload.
 */
class MainActivity : ComponentActivity() {
    /**
     * Registers the activity, gets the activity-scoped EditImageViewModel for the navigation graph
     * and decides from the extras whether to show the notification alert.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before setContent, since alerttoast reads the activity back from utils
        // during composition.
        utils.setActivity(this)
        val viewmodel = ViewModelProvider(this).get(EditImageViewModel::class.java)
        val extras = intent?.extras
        // Any non-null "type" extra counts as a notification launch; the other extras are
        // optional.
        val fromNotification = extras?.getString("type") != null
        // Written before setContent so that NotficationAlert's check of "onetime" passes on the
        // first composition. It is not cleared here.
        if (fromNotification) utils.getSharedHelper().putBoolean(this, "onetime", true)
        setContent {
            val navController = rememberNavController()
            SetUpNavigation(navController, this, viewmodel)
            // Starts as fromNotification and is remembered so recompositions keep any change made
            // to it.
            val notoficationAlert = remember { mutableStateOf(fromNotification) }
            if (fromNotification) {
                // A missing extra reaches the alert as an empty string via orEmpty, never as null;
                // a missing type, for example, gives an empty button label.
                NotficationAlert(
                    navController, this, extras?.getString("booknum").orEmpty(), extras?.getString("chapternum").orEmpty(),
                    extras?.getString("versenum").orEmpty(), extras?.getString("title").orEmpty(),
                    extras?.getString("description").orEmpty(), extras?.getString("deeplink").orEmpty(),
                    notoficationAlert, extras?.getString("type").orEmpty(), extras?.getString("image").orEmpty()
                )
            }
        }
    }
}
