/*
 * Builds the app's home menu screen in Jetpack Compose and keeps its banner data up to date.
 * menuscreenHome stacks a top card above a grid of menu entries; the card shows either a pager of
 * stored banners or a verse of the day over a rotating image. It then adds bottom sheets and
 * dialogs, each shown or hidden by a MutableState flag it creates and hands to the grid, the
 * sheets and the dialogs. On every recomposition it calls HomeBannerAPI, which is gated by an
 * in-memory flag and a shared-preferences flag with a day count; when allowed, it sends one
 * Retrofit request, writes each returned banner into Room through the banner view model, and on
 * the last one saves the id list and sets dataLoaded so the screen reads its banners again.
 * videoplayer builds one ExoPlayer and player view kept in utils and reuses them on later calls,
 * and the top-level vars hold state these functions share across calls.
 */
package com.selriren.farsibible.audiobible.view

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.selriren.farsibible.audiobible.Entity.roomEntity.SettingEntity
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.model.homebanner
import com.selriren.farsibible.audiobible.model.homebannerData
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.home_banner_festival_viewmodel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Composes the home screen for mainActivity, reading its view models, shared preferences and
 * database directly during composition. navController is used by the back handler and handed to
 * the grid, the chapter dialog and the rating dialog. videoplay is a shared string: "videoclick"
 * brings up the video dialog and "weburl" puts a web view in the web-page sheet. The flags created
 * here are read further down to decide which sheet or dialog is drawn, so a child that sets one
 * recomposes this function and shows that dialog.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)

@Composable
fun menuscreenHome(
    navController: NavController,
    mainActivity: MainActivity,
    videoplay: MutableState<String>,
) {

    // The HomeBannerAPI callback sets this to true once the last banner of a response is stored.
    // The banner card reads it, so the change recomposes the card and the stored banners are
    // queried again.
    val dataLoaded = remember { mutableStateOf(false) }
    // Assigned on every recomposition, but remember returns the same sheet state each time, so the
    // reference keeps pointing at one object.
    loginpageBottom = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // The back handler sets this when the home-screen preference flag is still false; while it is
    // true the close-app dialog is drawn.
    var closeApp = remember { mutableStateOf(false) }
    // Handed to every banner page, and it drives the festival Dialog near the end; dismissing that
    // Dialog sets it back to false.
    var showDialog = remember { mutableStateOf(false) }
    // Like the sheet state above, it is assigned on each recomposition with the same remembered
    // object.
    loadinDialog = remember { mutableStateOf(false) }

    // API LOAD DATA AND SAVE TO ROOM

    val homebannerApi =
        ViewModelProvider(mainActivity).get(home_banner_festival_viewmodel::class.java)
    // Runs on every recomposition; the guards inside HomeBannerAPI, not this call site, keep it
    // from sending a request each time.
    HomeBannerAPI(mainActivity, dataLoaded, homebannerApi)


    // Read from preferences only on first composition, because remember keeps that first value.
    // Later changes reach this screen only through this same state object, which is handed to the
    // grid, the book names sheet and the rating dialog.
    var darkThemeNitesh = remember {
        mutableStateOf(
            utils.sharedHelper.getBoolean(
                mainActivity,
                utils.dark
            )
        )
    }

    // State of the book names sheet. It is shared with the grid and the chapter dialog and is the
    // first thing the back handler hides; while it is visible, the chapter dialog leaves out its
    // close button.
    val bottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // confirmStateChange refuses HalfExpanded, so this web-page sheet only moves between Hidden
    // and Expanded.
    val bannerSheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // Used only by AfterSbuscrption below; nothing else in this function shows or hides it.
    val subscriptionbottomSheet = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

// Observe view models and retrieve data
    var myViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    // Handed to both the book names sheet and the chapter dialog, so both work through the one
    // instance owned by the activity.
    var mark = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)
    // Starts as an empty list and is replaced when the LiveData emits, so the book names sheet can
    // first compose with no names in it.
    var readName = myViewModel.readAllData.observeAsState(listOf()).value

    // Sheet show and hide are suspend calls, so the click and back handlers launch them in this
    // scope, which is cancelled when the screen leaves composition.
    var coroutineScope = rememberCoroutineScope()

    // One pager state is shared by the grid and the book names sheet, so both see the same current
    // page.
    val pagerState = rememberPagerState()
    // A separate pager state for the banners, so paging through banners does not move the book
    // pager.
    val  bannerpagerState =rememberPagerState()
    // While true, the chapter dialog is drawn. It is handed to the book names sheet and to
    // closeChapterDialog.
    var counter = remember { mutableStateOf(false) }


    // Status bar follows the dark mode or the saved theme colour
    val statusBarColor = if(darkThemeNitesh.value) android.graphics.Color.parseColor("#000000")  else  if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
        // Used when no theme colour has been saved, whether the stored value is null or empty.
        android.graphics.Color.parseColor("#3e54af")

    } else {
        // A saved theme must be a string that parseColor accepts, such as "#RRGGBB", or this
        // throws IllegalArgumentException. The same colour also fills the book sheet card and is
        // passed to the close-app dialog.
        android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
    }
    (mainActivity).window.statusBarColor = statusBarColor

    // While true, the rating dialog is drawn. It is handed to the grid and to rateus_alert.
    var rateusnitesh = remember { mutableStateOf(false) }

    var settingDialogEnable = remember { mutableStateOf(false) }


    // Several entries share id 4, so the id alone does not identify an entry.
    // menuGridItems receives the whole list.
    var iconsSetting = listOf(
        SettingEntity(
            1,
            painterResource(R.drawable.new_contioue_reading),
            mainActivity.getString(
                when (utils.sharedHelper.getBoolean(
                    mainActivity,
                    "onetimeshowhomescreen"
                )) {
                    // Until the home-screen preference flag becomes true, the first entry is
                    // labelled as the Bible; after that it reads as continue reading. The same
                    // flag decides in the back handler whether back closes the app or goes home.
                    false -> R.string.label_bible
                    else -> R.string.label_continue_reading
                }
            )

        ),
        SettingEntity(
            3,
            painterResource(R.drawable.new_old_testmenent),
            mainActivity.getString(R.string.label_oldtestment)

        ),
        SettingEntity(
            2,
            painterResource(R.drawable.new_new_testment),
            mainActivity.getString(R.string.label_newtestment)
        ),
        SettingEntity(
            4,
            painterResource(R.drawable.ic_quotes),
            mainActivity.getString(R.string.label_Quotes)
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_videos),
            mainActivity.getString(R.string.label_Videos)
        ),
        SettingEntity(
            5,
            painterResource(R.drawable.ic_wallpapers),
            stringResource(R.string.label_wallpapers)
        ),
        SettingEntity(
            4,
            painterResource(R.drawable.ic_search_1),
            stringResource(R.string.label_search)
        ),
        SettingEntity(
            6,
            painterResource(R.drawable.ic_verse_of_the_day),
            stringResource(R.string.label_dailyverse)
        ),
        SettingEntity(
            7,
            painterResource(R.drawable.ic_my_library),
            stringResource(R.string.label_mylibrary),
        ),
        SettingEntity(
            8,
            painterResource(R.drawable.ic_calender),
            stringResource(R.string.festival_cal),
        ),
        SettingEntity(
            9, painterResource(R.drawable.ic_feedback),
            mainActivity.resources.getString(R.string.feedback),
        ),
        SettingEntity(
            10, painterResource(R.drawable.ic_rate_us),
            mainActivity.resources.getString(R.string.label_rate_us)
        ),

        SettingEntity(
            11, painterResource(R.drawable.about_us),
            mainActivity.resources.getString(R.string.about_us_title)
        ),
        SettingEntity(
            12,
            painterResource(R.drawable.ic_miracle_prayers),
            mainActivity.resources.getString(R.string.label_miracle_prayers)

        ),
        SettingEntity(
            13,
            painterResource(R.drawable.ic_more_1),
            mainActivity.resources.getString(R.string.moreapp)

        ),
        SettingEntity(
            14,
            painterResource(R.drawable.dollar),
            stringResource(R.string.subscription)

        ),

    )


    // Handed to the grid and the chapter dialog, and passed to onboardingLoader at the end, so the
    // loader state is shared by all three.
    var menuscreenToHomeLoader = remember { mutableStateOf(false) }


    // The subscription entry is hidden when subscriptions are disabled
    var sizeMenuscreentoget = when (stringResource(R.string.label_Subscription_enable)) {
        "false" -> iconsSetting.size - 1
        else -> iconsSetting.size
    }
    // With the 16 entries above, sizeMenuscreentoget is 16, or 15 when the resource string is
    // "false". Taking one off the count drops the subscription entry only while that entry stays
    // last in iconsSetting.
    Column(
        modifier = Modifier
            .fillMaxSize().background(if(darkThemeNitesh.value)Color(android.graphics.Color.parseColor("#454545")) else Color.White)
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {

        // Box draws its children in order, so the menu card declared second is drawn over the
        // banner card; the menu card's top padding keeps the upper part of the banner visible.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(android.graphics.Color.parseColor(if (darkThemeNitesh.value) "#454545" else "#F9F9F9"))),
            contentAlignment = Alignment.TopStart
        ) {

            // Holds either the banner pager or, when no banner passes the checks, the verse of the
            // day.
            Card(modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(0.dp),
                backgroundColor = Color(android.graphics.Color.parseColor(if (darkThemeNitesh.value) "#454545" else "#FFFFFF")),
                elevation = 10.dp) {


                val myViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)

                // Reads dataLoaded, so the pages are read again once HomeBannerAPI has stored a response.
                val banners = dataLoaded.value.let { homebannerApi.displayAllBaners("3","4") }
                println("timeInMillis value ${Calendar.getInstance().timeInMillis}  datavalues data $banners")
                // Collects the banners to page through, in the order displayAllBaners returns
                // them.
                val dataval = ArrayList<homebannerData>()

                for (i in 0 until banners.size) {
                    // HomeBannerAPI sets this to "Values" after a successful response. The !!
                    // requires getString to return a string, and an empty string means no response
                    // has been stored yet.
                    val bannerCheckIsCollectionArrayorNotkpx =
                        utils.sharedHelper.getString(mainActivity, "Banner")!!
                    // Before any response, every active banner in Room can show. After one, a
                    // banner must also be listed in the saved "bannerArray" ids.
                    if (bannerCheckIsCollectionArrayorNotkpx.isEmpty()) {
                        // A date flag of "2" adds the row as stored, copied field by field into a
                        // new homebannerData, with no time check.
                        if (banners[i].is_active == "0" && banners[i].banner_date_is_available == "2") {
                            dataval.add(
                                homebannerData(
                                    banners[i].id,
                                    banners[i].banner_date_is_available,
                                    banners[i].banner_end_date,
                                    banners[i].banner_id,
                                    banners[i].banner_image_url,
                                    banners[i].banner_name,
                                    banners[i].banner_start_date,
                                    banners[i].banner_type,
                                    banners[i].banner_type_name,
                                    banners[i].book_number,
                                    banners[i].chapter_number,
                                    banners[i].feature_name,
                                    banners[i].festivel_date,
                                    banners[i].festivel_name,
                                    banners[i].festivel_web_url,
                                    banners[i].is_active,
                                    banners[i].promotion_name,
                                    banners[i].promotion_web_url,
                                    banners[i].subscription_type,
                                    banners[i].verse_number,
                                    banners[i].video_type,
                                    banners[i].video_url
                                )
                            )
                        } else if (banners[i].is_active == "0" && banners[i].banner_date_is_available == "1") {

                            // A date flag of "1" asks the view model again for this banner id,
                            // passing the current time in milliseconds and the same "3","4"
                            // arguments, and adds whatever it returns.
                            val data = homebannerApi.displaySingleBaner(Calendar.getInstance().timeInMillis,"3","4",banners[i].banner_id)
                            dataval.add(data)

                        }

                    } else {
                        // The same two cases as above, but the id must also be in the list saved
                        // from the latest response, so rows kept in Room whose ids that response
                        // no longer lists are left out. For example, saved ids ["7","9"] let
                        // banner "9" through and keep banner "5" out.
                        if (banners[i].is_active == "0" && banners[i].banner_date_is_available == "2" && utils.sharedHelper.getList(
                                mainActivity,
                                "bannerArray"
                            ).contains(banners[i].banner_id)
                        ) {
                            dataval.add(
                                homebannerData(
                                    banners[i].id,
                                    banners[i].banner_date_is_available,
                                    banners[i].banner_end_date,
                                    banners[i].banner_id,
                                    banners[i].banner_image_url,
                                    banners[i].banner_name,
                                    banners[i].banner_start_date,
                                    banners[i].banner_type,
                                    banners[i].banner_type_name,
                                    banners[i].book_number,
                                    banners[i].chapter_number,
                                    banners[i].feature_name,
                                    banners[i].festivel_date,
                                    banners[i].festivel_name,
                                    banners[i].festivel_web_url,
                                    banners[i].is_active,
                                    banners[i].promotion_name,
                                    banners[i].promotion_web_url,
                                    banners[i].subscription_type,
                                    banners[i].verse_number,
                                    banners[i].video_type,
                                    banners[i].video_url
                                )
                            )
                        } else if (banners[i].is_active == "0" && banners[i].banner_date_is_available == "1" && utils.sharedHelper.getList(
                                mainActivity,
                                "bannerArray"
                            ).contains(banners[i].banner_id)
                        ) {

                                val data = homebannerApi.displaySingleBaner(Calendar.getInstance().timeInMillis,"3","4",banners[i].banner_id)
                                // A null result from the dated lookup is not added to the pager
                                // list.
                                if (data != null) {
                                    dataval.add(data)
                                }
                        }

                    }
                }
                println("timeInMillis array $dataval  datavalues data $banners")


                // The pager is used only when at least one banner passed the checks; an empty list
                // falls through to the verse of the day.
                if (!dataval.isNullOrEmpty()) {


                    // The page count is one more than the number of banners, so the last page
                    // index equals dataval.size. menuBannerPage must handle that index,
                    // because dataval[bannerpage] would be out of range there.
                    HorizontalPager(count = dataval.size+1, state = bannerpagerState) {bannerpage->
                        menuBannerPage(
                            mainActivity,
                            dataval,
                            videoplay,
                            showDialog,
                            coroutineScope,
                            bannerSheet,
                            bannerpage
                        )
                    }

                } else {
                    // No banners: show the verse of the day over a rotating background image
                    val db = bibleDatabase.getInstance(mainActivity)
                    // Defaults to "0" when the stored verse number is null or empty, so the toInt
                    // calls below receive a numeric string.
                    var verseobjversenum = "0"

                    // Every lookup in this block is keyed by the value displayMaxTImeStam returns,
                    // so the verse, book and chapter all come from the same verse-of-the-day row.
                    if (!db.verseofthedaydao().versenum(db.verseofthedaydao().displayMaxTImeStam())
                            .isNullOrEmpty()
                    ) {
                        verseobjversenum = db.verseofthedaydao()
                            .versenum(db.verseofthedaydao().displayMaxTImeStam())
                    }

                    db.verseofthedaydao().booknum(db.verseofthedaydao().displayMaxTImeStam())
                    var verseobjbooknum =
                        db.verseofthedaydao().booknum(db.verseofthedaydao().displayMaxTImeStam())
                    db.verseofthedaydao().chapternum(db.verseofthedaydao().displayMaxTImeStam())
                    var verseobjChapternum =
                        db.verseofthedaydao().chapternum(db.verseofthedaydao().displayMaxTImeStam())

                    // Fetches the verse text for that book, chapter and verse number from the
                    // verse table.
                    var verseoftheDayData = db.verseDao().getVerse(
                        verseobjbooknum,
                        verseobjChapternum,
                        verseobjversenum.toInt()
                    )


                    // A fixed-height box that draws, in this order, the background image, a scrim
                    // and the verse text.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(utils.imagesize320.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The background image advances at most once per day
                        var bannerdrawablle = when {
                            // A stored value of 0L means this timestamp key has never been
                            // written. The first run stores the current time, sets the image index
                            // to 0 and shows bannerbgone. This key is separate from the one
                            // HomeBannerAPI uses to time its requests.
                            utils.sharedHelper.getLong(
                                mainActivity,
                                "onetimeapicallbannertimestramp"
                            ) == 0L -> {
                                var datecurrennt = Calendar.getInstance().timeInMillis
                                utils.sharedHelper.putLong(
                                    mainActivity,
                                    "onetimeapicallbannertimestramp",
                                    datecurrennt
                                )
                                utils.sharedHelper.putInt(mainActivity, "bannerimageonetimeshow", 0)

                                R.drawable.bannerbgone

                            }
                            else -> {
                                // Formats the stored millisecond timestamp as dd-MM-yyyy and
                                // passes it, with today's date in the same pattern, to
                                // utils.getCountOfDays. The inputs carry only the date, so the
                                // time of day plays no part.
                                var currentDate = utils.CurrentDate()
                                val dt = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                var countdate: Long =
                                    utils.getCountOfDays(
                                        dt.format(
                                            utils.sharedHelper.getLong(
                                                mainActivity,
                                                "onetimeapicallbannertimestramp"
                                            )
                                        ), currentDate, "dd-MM-yyyy"
                                    )
                                println("firstTimeLaunchDate value $countdate")
                                when {
                                    // A count of 1 or more stores the current time, so the next
                                    // change waits for another date, and moves the saved image
                                    // index one step on.
                                    countdate >= 1 -> {
                                        var datecurrennt = Calendar.getInstance().timeInMillis
                                        utils.sharedHelper.putLong(
                                            mainActivity,
                                            "onetimeapicallbannertimestramp",
                                            datecurrennt
                                        )

                                        val setvaluescount =
                                            utils.sharedHelper.getInt(
                                                mainActivity,
                                                "bannerimageonetimeshow"
                                            ) + 1
                                        // With 5 images and a saved index of 4, setvaluescount is
                                        // 5, which equals the size, so image 0 is shown and 0 is
                                        // saved.
                                        when {
                                            // The index runs from 1 to size - 1 and then wraps
                                            // back to 0. For example, with 5 images the shown
                                            // order is 0,1,2,3,4,0,1,...
                                            setvaluescount != utils.bannerimagearrary.size -> {
                                                val drawable = utils.bannerimagearrary[setvaluescount]
                                                // Saving the new index lets the same-day branch
                                                // below keep showing this image until the date
                                                // changes.
                                                utils.sharedHelper.putInt(
                                                    mainActivity,
                                                    "bannerimageonetimeshow",
                                                    setvaluescount
                                                )
                                                drawable
                                            }
                                            else -> {
                                                val drawable = utils.bannerimagearrary[0]
                                                // On wrapping, both the shown image and the saved
                                                // index go back to the first entry.
                                                utils.sharedHelper.putInt(
                                                    mainActivity,
                                                    "bannerimageonetimeshow",
                                                    0
                                                )

                                                drawable
                                            }
                                        }

                                    }
                                    else -> {
                                        // On the same day the saved index is read and shown, so
                                        // the same image is shown all day.
                                        val setvaluescount =
                                            utils.sharedHelper.getInt(
                                                mainActivity,
                                                "bannerimageonetimeshow"
                                            )
                                        // Shows the saved index without advancing it. A saved
                                        // value equal to the array size is reset to 0 and saved.
                                        when {
                                            setvaluescount != utils.bannerimagearrary.size -> {
                                                utils.bannerimagearrary[setvaluescount]
                                            }
                                            else -> {
                                                val drawable = utils.bannerimagearrary[0]
                                                utils.sharedHelper.putInt(
                                                    mainActivity,
                                                    "bannerimageonetimeshow",
                                                    0
                                                )

                                                drawable
                                            }
                                        }
                                    }


                                }


                            }
                        }

                        // FillBounds stretches the image to fill the box, ignoring its aspect
                        // ratio.
                        Image(
                            painter = painterResource(id = bannerdrawablle),
                            contentDescription = "homescreen",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )

                        // Drawn after the image, so the scrim colour darkens it beneath the white
                        // verse text that follows.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ModalBottomSheetDefaults.scrimColor),
                            contentAlignment = Alignment.TopStart
                        ) {}

                        // Looks up the display name for the verse's book number.
                        var bookname = db.bookDao().getBookName(verseobjbooknum)
                        // Anchored to the bottom of the box and lifted by 80 dp of bottom padding.
                        Column(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = 10.dp, end = 10.dp, bottom = 80.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                text = verseoftheDayData,
                                color = Color.White,
                                fontSize = utils.size16.nonScaledSp,
                                fontWeight = FontWeight.ExtraBold,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center
                            )

                            // The chapter and verse are shown as the stored numbers plus one: a
                            // stored chapter 2 and verse 0 print as "3:1". verseobjversenum is a
                            // string, so it is parsed before the addition.
                            Text(
                                text = "- $bookname ${verseobjChapternum + 1}:${verseobjversenum.toInt() + 1}",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 10.dp),
                                color = Color.White,
                                fontSize = utils.size16.nonScaledSp,
                                fontWeight = FontWeight.ExtraBold,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center
                            )
                        }

                    }
                }
            }



            // The menu card. Its top padding moves it down inside the Box so the banner above
            // stays in view, and its side padding insets it from the screen edges.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = utils.size15.dp,
                        top = utils.cardsize250.dp,
                        end = utils.size15.dp
                    ),
                shape = RoundedCornerShape(15.dp),
                backgroundColor = if (darkThemeNitesh.value) Color.Black else Color.White,
                elevation = 10.dp
            ) {
                // TabDevice decides the column count: 4 when it reports true, 3 otherwise.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(
                        when (TabDevice(mainActivity)) {
                            true -> 4
                            else -> 3
                        }
                    )
                ) {

                    // Receives the visible count and the full entry list, together with the flags
                    // and states declared above. Any of those states it changes are read by this
                    // function to show the matching sheet or dialog.
                    menuGridItems(
                        sizeMenuscreentoget,
                        mainActivity,
                        menuscreenToHomeLoader,
                        coroutineScope,
                        navController,
                        rateusnitesh,
                        bottomSheetState,
                        pagerState,
                        iconsSetting,
                        darkThemeNitesh
                    )
                }
            }
        }
    }


    // Define bottom sheet layout with content

    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                modifier = Modifier.fillMaxHeight(),
                backgroundColor = Color(statusBarColor),
            ) {

                // Fills the book names sheet. It receives the pager state, the sheet state and
                // counter, the flag that draws the chapter dialog.
                bookNamesSheet(
                    mainActivity,
                    statusBarColor,
                    pagerState,
                    coroutineScope,
                    bottomSheetState,
                    readName,
                    myViewModel,
                    darkThemeNitesh,
                    counter,
                    mark
                )

            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(10.dp)
    ) {

    }


    // Receives its own sheet state, which no other code in this function shows or hides.
    AfterSbuscrption(
        navController,
        mainActivity,
        subscriptionbottomSheet,
        coroutineScope
    )


    // The video dialog shows while videoplay is "videoclick". Its onDismissRequest is empty, so
    // tapping outside or pressing back does not close it; it goes away only when videoplay
    // changes.
    if (videoplay.value == "videoclick") {

        AlertDialog(
            onDismissRequest = {
            },
            buttons =
            {

                Card(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(Color.White),
                    shape = RoundedCornerShape(10.dp),
                ) {
                    // bannerVideoDialog receives videoplay, the value that keeps this dialog on
                    // screen.
                    bannerVideoDialog(videoplay)
                }
            },
            modifier = Modifier.background(Color.Transparent),
            shape = RoundedCornerShape(10.dp)
        )


    }

/////Home Banner Webview screen
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .padding(end = 10.dp, top = 10.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // The close image is rotated 45 degrees and hides the web-page sheet when clicked.
                Image(
                    painter = painterResource(id = R.drawable.closecircle),
                    contentDescription = "Subscription Icon",
                    modifier = Modifier
                        .rotate(45f)
                        .size(utils.size25.dp)
                        .clickable {
                            // hide suspends until the sheet animation ends, so it is launched in
                            // the scope instead of being called directly in the click handler.
                            coroutineScope.launch {
                                bannerSheet.hide()
                            }
                        }
                )
                // The close word, over the disc; a tap on it reaches the disc.
                Text(
                    text = stringResource(id = R.string.label_Close),
                    modifier = Modifier
                        .size(utils.size25.dp)
                        .wrapContentHeight(),
                    color = Color.Black,
                    fontSize = 7.nonScaledSp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // The web view is added only while videoplay is "weburl"; for other values the
                // sheet shows just the close control above an empty white column.
                if (videoplay.value == "weburl") {

                    // factory builds the web view once for this node, and update runs after it and
                    // again whenever state it reads changes, so the page load happens in update.
                    AndroidView(
                        factory = { createBannerWebView(it) },
                        update = {
                            loadBannerWebPage(it)
                        }
                    )
                }
            }

        },
        sheetState = bannerSheet,
        content = {

        }
    )

    // The close-app dialog, brought up by the back handler. It also ignores outside taps, and
    // closeAppDialog receives the flag along with the theme colour.
    if (closeApp.value) {
        AlertDialog(
            onDismissRequest = {
            },
            buttons =
            {
                Card(
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(320.dp)
                        .fillMaxWidth(),
                    backgroundColor = Color.White
                ) {
                    closeAppDialog(
                        mainActivity, statusBarColor, closeApp
                    )
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }



    // The chapter dialog shows while counter is true; counter is also handed to the book names
    // sheet and to closeChapterDialog.
    if (counter.value) {


        // With an empty onDismissRequest, this dialog is left only through the close button below
        // or through a change to counter made elsewhere.
        AlertDialog(
            onDismissRequest = {
            },
            buttons =
            {
                Box(
                    modifier = Modifier
                        .height(470.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Card(
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(10.dp),
                        backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
                    ) {
                        // Receives the loader flag and navController along with the book sheet
                        // state and scope.
                        chapterDialogContent(
                            counter,
                            mark,
                            mainActivity,
                            bottomSheetState,
                            coroutineScope,
                            menuscreenToHomeLoader,
                            navController
                        )
                    }



                    // The close button is left out while the book sheet is visible, so it cannot
                    // be pressed then.
                    if (!bottomSheetState.isVisible){
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.BottomCenter)
                            .background(Color.White),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // closeChapterDialog receives the scope, counter and the book sheet state.
                        Button(
                            onClick = {
                                closeChapterDialog(
                                    coroutineScope,
                                    mainActivity,
                                    counter,
                                    bottomSheetState
                                )
                            },
                            Modifier.align(Alignment.Center),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(
                                        "#000000"
                                    )
                                )
                            )
                        ) {
                            chapterDialogCloseLabel(mainActivity)
                        }
                    }
                }
                }
            })


    }


    // rateus_alert receives the flag together with the theme state and navController.
    if (rateusnitesh.value) {
        rateus_alert(
            rateusnitesh,
            darkThemeNitesh,
            navController,
            mainActivity,
            "Manuvel"
        )
    }


    if (showDialog.value) {
        // Tapping outside or pressing back sets the flag to false, which removes this Dialog on
        // the next recomposition.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }) {
            Box(
                modifier = Modifier
                    .height(450.dp)
                    .width(300.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Card(
                    modifier = Modifier.wrapContentSize(),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // Passing this@Box gives festivalPopup the enclosing BoxScope, so it can use
                    // Box-only modifiers such as align.
                    festivalPopup(this@Box, showDialog)
                }
            }
        }
    }


    // Called on every recomposition of this screen, with no flag around it.
    verseoftheday(mainActivity)


    // Receives menuscreenToHomeLoader, the loader flag shared with the grid and the chapter
    // dialog.
    onboardingLoader(menuscreenToHomeLoader, mainActivity)


    // Back is handled in order: a visible book sheet is hidden first, then a visible web-page
    // sheet. With neither open, back brings up the close-app dialog until the home-screen flag is
    // set, and after that it navigates home.
    BackHandler(
        enabled = true,
        onBack = {
            when {
                bottomSheetState.isVisible -> {
                    coroutineScope.launch {
                        // hideBannerSheet is used for the book sheet as well; it is given
                        // whichever sheet state is visible.
                        hideBannerSheet(bottomSheetState)
                    }
                }

                bannerSheet.isVisible -> {
                    coroutineScope.launch {
                        hideBannerSheet(bannerSheet)
                    }
                }

                !utils.sharedHelper.getBoolean(mainActivity, "onetimeshowhomescreen") -> {
                    closeApp.value = true
                }

                else -> {
                    // The route adds four "/null " segments, each with a trailing space, to
                    // Screen.home.route, so the home destination's argument pattern must accept
                    // exactly these strings.
                    navController.navigate(Screen.home.route + "/null /null /null /null")
                }
            }


        }
    )


}

/**
 * Builds the shared ExoPlayer and StyledPlayerView once and stores them in utils. On every call it
 * then loads demourl, prepares the player and starts playback, so calling it again replaces the
 * media item in the same player.
 */
fun videoplayer(mainActivity: MainActivity) {
    // Lets HTTP redirects cross between http and https, which the default factory refuses.
    val dataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    // DefaultDataSource handles local file, asset and content URIs itself and hands network URIs
    // to the HTTP factory above.
    val upstreamFactory = DefaultDataSource.Factory(mainActivity, dataSourceFactory)

    // The player and its view are created together only while utils.exoPlayer is null, so after
    // the first call both are set, and the !! uses below rely on that.
    if (utils.exoPlayer == null) {

        // Create the player instance
        utils.exoPlayer = ExoPlayer.Builder(mainActivity)
            .setMediaSourceFactory(DefaultMediaSourceFactory(upstreamFactory))
            .build()

        utils.playerView = StyledPlayerView(mainActivity)
        // Binds the view to the player so it renders the player's video and controls.
        utils.playerView!!.setPlayer(utils.exoPlayer)
    }

    // Whatever demourl holds at call time becomes the only media item, replacing any earlier one.
    val mediaItem = MediaItem.fromUri(Uri.parse(demourl))
    // Set the media item to be played
    utils.exoPlayer!!.setMediaItem(mediaItem)
    utils.exoPlayer!!.prepare()
    // playWhenReady starts playback as soon as preparation finishes.
    utils.exoPlayer!!.setPlayWhenReady(true)
    utils.playerView!!.setShowNextButton(false)
    utils.playerView!!.setShowPreviousButton(false)
    utils.playerView!!.setShowBuffering(1)
    // RESIZE_MODE_FILL stretches the video to the view's size, ignoring its aspect ratio.
    utils.playerView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)

}

/**
 * An in-memory guard: once a request is sent it stays true for the life of the process, unless
 * HomeBannerAPI finds the day count at 1 or more, so repeated recompositions send no further
 * requests.
 */
var oneTimeCall = false
/**
 * Holds the body of the latest successful response; the callback reads banners from it with !!.
 */
var homebannerDatas: homebanner? = null
var demourl: String = ""
/**
 * Backed by Compose snapshot state, so any composable that reads it recomposes when it is
 * assigned.
 */
var baseUrl by mutableStateOf("")
/**
 * Banner ids from the latest successful response. It is rebuilt on each response and saved to
 * preferences as "bannerArray" for the screen's filter.
 */
var banneridArray = ArrayList<String>()
var bannerimageurl = ""
var bannerfestivalName = ""
var bannerfefivaldate = ""


/**
 * Decides whether to request banners and, if so, sends one asynchronous Retrofit request and
 * writes the result into Room through homebanner. Two guards gate the request: the
 * "onetimeapicallbanner" preference, set after a response with result "1", and the process-wide
 * oneTimeCall. When the preference is set and the day count since the saved request time reaches
 * 1, both guards are cleared and a new request goes out. data is set to true once the last banner
 * of a response has been written.
 */
fun HomeBannerAPI(
    activity: MainActivity,
    data: MutableState<Boolean>,
    homebanner: home_banner_festival_viewmodel
) {
    println("HomeBannerAPI")
    // Allow a new banner request once a day has passed since the last one
    if (utils.sharedHelper.getBoolean(activity, "onetimeapicallbanner")) {

        // The same kind of day count as the screen's image rotation, but measured from its own
        // timestamp key, which is saved whenever a request is sent.
        var currentDate = utils.CurrentDate()
        val dt = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        var countdate: Long =
            utils.getCountOfDays(
                dt.format(
                    utils.sharedHelper.getLong(
                        activity,
                        "onetimeapicallbannertimestrampapi"
                    )
                ), currentDate, "dd-MM-yyyy"
            )
        // A new date clears both guards, so the check below lets a request through.
        if (countdate >= 1) {
            oneTimeCall = false


            utils.sharedHelper.putBoolean(activity, "onetimeapicallbanner", false)
        }
        println("firstTimeLaunchDate ${countdate}  ${utils.sharedHelper.getLong(activity, "onetimeapicallbannertimestrampapi")}")
    }
    // A request is sent only when neither guard is set. A failed call or a result other than "1"
    // leaves the preference false, so the next process start requests again, while oneTimeCall
    // blocks retries within the current process.
    if (!oneTimeCall && !utils.sharedHelper.getBoolean(activity, "onetimeapicallbanner")) {
        var datecurrennt = Calendar.getInstance().timeInMillis
        // The time is saved before the call, so the day count runs from when the request was sent,
        // whether or not it succeeds.
        utils.sharedHelper.putLong(activity, "onetimeapicallbannertimestrampapi", datecurrennt)
        oneTimeCall = true

        // Sends the app's package name and the banner language. enqueue runs the call
        // asynchronously and reports the outcome through the callback.
        homebanner.gethomebannerApi(
            "com.selriren.farsibible.audiobible", utils.BANNERAPPLANG
        ).enqueue(object : Callback<homebanner> {
            override fun onResponse(call: Call<homebanner>, response: Response<homebanner>) {

                // A non-2xx response returns here and leaves all saved state as it was.
                if (!response.isSuccessful) {
                    return
                }
                // Cleared so ids from an earlier response do not carry over into the new list.
                banneridArray.clear()
                homebannerDatas = response.body()
                // Only a result of "1" is handled, and the !! requires a non-null body. Setting
                // the preference first means the day count starts gating requests from this
                // response on.
                if (response.body()!!.result == "1") {
                    utils.sharedHelper.putBoolean(activity, "onetimeapicallbanner", true)
                    for (i in 0 until homebannerDatas!!.data.size) {
                        banneridArray.add(homebannerDatas!!.data[i].banner_id)

                        // A banner id already in Room is updated, keeping the stored row's id; an
                        // id not yet stored is inserted with id 0.
                        if (homebanner.checkBannerId(homebannerDatas!!.data[i].banner_id)) {
                            val datas = homebanner.getSingleBannerId(homebannerDatas!!.data[i].banner_id)

                            homebanner.updatebanner(  homebannerData(
                                datas.id,
                                homebannerDatas!!.data[i].banner_date_is_available,
                                homebannerDatas!!.data[i].banner_end_date,
                                homebannerDatas!!.data[i].banner_id,
                                homebannerDatas!!.data[i].banner_image_url,
                                homebannerDatas!!.data[i].banner_name,
                                homebannerDatas!!.data[i].banner_start_date,
                                homebannerDatas!!.data[i].banner_type,
                                homebannerDatas!!.data[i].banner_type_name,
                                homebannerDatas!!.data[i].book_number,
                                homebannerDatas!!.data[i].chapter_number,
                                homebannerDatas!!.data[i].feature_name,
                                homebannerDatas!!.data[i].festivel_date,
                                homebannerDatas!!.data[i].festivel_name,
                                homebannerDatas!!.data[i].festivel_web_url,
                                homebannerDatas!!.data[i].is_active,
                                homebannerDatas!!.data[i].promotion_name,
                                homebannerDatas!!.data[i].promotion_web_url,
                                homebannerDatas!!.data[i].subscription_type,
                                homebannerDatas!!.data[i].verse_number,
                                homebannerDatas!!.data[i].video_type,
                                homebannerDatas!!.data[i].video_url
                            ))
                        } else {
                            // New banners are inserted with id 0 and every other field taken from
                            // the response.
                            homebanner.insertbanner(
                                homebannerData(
                                    0,
                                    homebannerDatas!!.data[i].banner_date_is_available,
                                    homebannerDatas!!.data[i].banner_end_date,
                                    homebannerDatas!!.data[i].banner_id,
                                    homebannerDatas!!.data[i].banner_image_url,
                                    homebannerDatas!!.data[i].banner_name,
                                    homebannerDatas!!.data[i].banner_start_date,
                                    homebannerDatas!!.data[i].banner_type,
                                    homebannerDatas!!.data[i].banner_type_name,
                                    homebannerDatas!!.data[i].book_number,
                                    homebannerDatas!!.data[i].chapter_number,
                                    homebannerDatas!!.data[i].feature_name,
                                    homebannerDatas!!.data[i].festivel_date,
                                    homebannerDatas!!.data[i].festivel_name,
                                    homebannerDatas!!.data[i].festivel_web_url,
                                    homebannerDatas!!.data[i].is_active,
                                    homebannerDatas!!.data[i].promotion_name,
                                    homebannerDatas!!.data[i].promotion_web_url,
                                    homebannerDatas!!.data[i].subscription_type,
                                    homebannerDatas!!.data[i].verse_number,
                                    homebannerDatas!!.data[i].video_type,
                                    homebannerDatas!!.data[i].video_url
                                )
                            )

                        }
                        // Runs once, after the last banner is written. It sets data so the screen
                        // reads Room again, marks "Banner" as set so the screen starts filtering
                        // by id, and saves the id list. With an empty data list the loop body
                        // never runs, so none of this happens and the screen keeps its earlier
                        // filtering.
                        if (i == homebannerDatas!!.data.size - 1) {
                            data.value = true
                            utils.sharedHelper.putString(activity, "Banner", "Values")

                            utils.sharedHelper.setLists(
                                banneridArray,
                                activity,
                                "bannerArray"
                            )
                        }
                    }

                }


                // Printed for every 2xx response, including results other than "1"; the !!
                // requires a body here as well.
                println("Push notifucation response ${response.body()!!}")
            }

            // A network failure is only logged. The request timestamp and oneTimeCall were set
            // before the call, and no other flag changes here.
            override fun onFailure(call: Call<homebanner>, t: Throwable) {
                println("Push notifucation Faliure ${t.message}")
            }


        })
    }
}
