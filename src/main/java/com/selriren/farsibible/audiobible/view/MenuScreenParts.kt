/*
 * Holds the pieces of the menu screen and the top-level state they share. A book tapped in the
 * book sheet is stored in menuChosenBook, the sheet hides and counter turns true.
 * chapterDialogContent then reads that book, and a chapter tap clears counter, raises the loader
 * and navigates home with book, chapter and name. closeChapterDialog clears counter and shows the
 * sheet again. Banner pages show the verse of the day on page 0 and banner page-1 elsewhere, and a
 * browser banner's WebView is built once and reloaded from baseUrl.
 */
package com.selriren.farsibible.audiobible.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.Entity.roomEntity.SettingEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.book
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.model.homebannerData
import com.selriren.farsibible.audiobible.nonScaledSp
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_of_the_day_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * lateinit, so it must be assigned before its first read, or that read throws
 * UninitializedPropertyAccessException.
 */
lateinit var loginpageBottom: ModalBottomSheetState
/**
 * A single top-level state object for the whole process: any composable that reads it recomposes
 * when it changes.
 */
var loadinDialog: MutableState<Boolean> = mutableStateOf(false)

/** The book chosen in the menu's book sheet, read by its chapter dialog. */
val menuChosenBook = mutableStateOf<book?>(null)

/**
 * Returns false when there is no active network or no capabilities for it. Otherwise it returns
 * true only for a Wi-Fi, cellular or Ethernet transport, so a network on any other transport alone
 * counts as offline. A true result means such a link exists, not that a server can be reached.
 */
fun checkForInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    // A transport, not NET_CAPABILITY_INTERNET: Robolectric's default networks carry only their transport.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/**
 * Delegates to utils.isTabDevice, passing the activity through unchanged.
 */
fun TabDevice(mainActivity: MainActivity): Boolean = utils.isTabDevice(mainActivity)

/** Today's verse of the day (picked and stored by its view model). */
fun verseoftheday(mainActivity: MainActivity): verse? =
    ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java).today()

/** Menu grid: entry i runs MenuItemAction(i); the last entry (15) opens the subscription screen. */
fun LazyGridScope.menuGridItems(
    size: Int, mainActivity: MainActivity, loader: MutableState<Boolean>, scope: CoroutineScope,
    navController: NavController, rateUs: MutableState<Boolean>, booknames: ModalBottomSheetState,
    pagerState: PagerState, iconsSetting: List<SettingEntity>, dark: MutableState<Boolean>
) {
    // One cell per index 0 until size. size must not exceed iconsSetting.size, or iconsSetting[i]
    // throws IndexOutOfBoundsException, and index 15 exists only when size is at least 16.
    items(size) { i ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp).clickable {
                // Index 15 is checked first, so MenuItemAction never receives 15. For the other
                // indexes, MenuItemAction returns a function and the trailing () runs it, so the
                // action is built afresh on each click.
                if (i == 15) navController.navigate(Screen.subscription.route)
                else MenuItemAction(i, mainActivity, loader, scope, navController, rateUs, booknames, pagerState)()
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = iconsSetting[i].icon, contentDescription = null, modifier = Modifier.size(48.dp))
            Text(
                text = iconsSetting[i].title, color = if (dark.value) Color.White else Color.Black,
                fontSize = utils.font.nonScaledSp, textAlign = TextAlign.Center
            )
        }
    }
}

/** One page of the banner pager: page 0 is the verse of the day, page p shows banner p (bannerClick is one-based). */
@Composable
fun menuBannerPage(
    mainActivity: MainActivity, dataval: ArrayList<homebannerData>, videoplay: MutableState<String>,
    showDialog: MutableState<Boolean>, scope: CoroutineScope, bannerSheet: ModalBottomSheetState, page: Int
) {
    // Both kinds of page share this fixed height, taken from utils.imagesize320 in dp.
    Box(Modifier.fillMaxWidth().height(utils.imagesize320.dp)) {
        // Page 0 is always the verse of the day, so the pager needs dataval.size + 1 pages for
        // every banner to appear.
        if (page == 0) {
            Image(
                painter = painterResource(R.drawable.bannerbgone), contentDescription = null,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
            )
            // Box draws its children in order, so this scrim lies over the background picture and
            // under the white text added after it.
            Box(Modifier.fillMaxSize().background(ModalBottomSheetDefaults.scrimColor))
            // ViewModelProvider(mainActivity) returns the activity-scoped instance, so every
            // recomposition asks the same view model. When today() gives null, only the darkened
            // background shows.
            val today = verseoftheday(mainActivity)
            if (today != null) {
                val bookname = ViewModelProvider(mainActivity).get(BibleViewModel::class.java).getBookname(today.book_num)
                // Chapter and verse are stored zero-based and shown one-based. For example,
                // chapter_num 2 and verse_num 15 display as "3:16".
                BannerText(today.text + "\n- $bookname ${today.chapter_num + 1}:${today.verse_num + 1}")
            }
        } else {
            // Banners are offset by one because of the verse page: page 1 shows dataval[0] and
            // page 3 shows dataval[2]. bannerClick still receives the page number itself.
            val banner = dataval[page - 1]
            // The whole page area is the click target, image and caption included.
            Box(Modifier.fillMaxSize().clickable {
                bannerClick(dataval, page, mainActivity, videoplay, showDialog, scope, bannerSheet)
            }) {
                AsyncImage(
                    model = banner.banner_image_url, contentDescription = banner.banner_name,
                    modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
                )
                // Drawn after the image, so the caption sits on top of it.
                BannerText(banner.banner_name)
            }
        }
    }
}

/**
 * A BoxScope receiver is needed for align. The text is pinned to the bottom centre and lifted 80dp
 * above the bottom edge, with 10dp side margins.
 */
@Composable
private fun BoxScope.BannerText(text: String) = Text(
    text = text, color = Color.White, fontSize = utils.size16.nonScaledSp, fontWeight = FontWeight.ExtraBold,
    textAlign = TextAlign.Center,
    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = 10.dp, end = 10.dp, bottom = 80.dp)
)

/** Book-names sheet: page 0 the Old Testament, page 1 the New; a book opens the chapter dialog. */
@Composable
fun bookNamesSheet(
    mainActivity: MainActivity, statusBarColor: Int, pagerState: PagerState, scope: CoroutineScope,
    booknames: ModalBottomSheetState, readName: List<book>, bibleViewModel: BibleViewModel,
    dark: MutableState<Boolean>, counter: MutableState<Boolean>, mark: mark_viewModel
) {
    // Titles are resolved once, outside the pager, and indexed by page number, so a page count
    // other than 2 would read past this list.
    val titles = listOf(stringResource(R.string.label_oldtestment), stringResource(R.string.label_newtestment))
    // Titles, not tabs: the grid's Old/New Testament entries already scroll this pager.
    HorizontalPager(count = 2, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
        LazyColumn(Modifier.fillMaxSize().background(if (dark.value) Color.Black else Color.White)) {
            item {
                Text(
                    text = titles[page], color = Color.White, fontSize = utils.fontsizefortoppar.nonScaledSp,
                    fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth().background(Color(statusBarColor)).padding(16.dp)
                )
            }
            // A book's testament value picks its page: 0 lands on page 0 and 1 on page 1. A book
            // with any other value appears on neither page.
            items(readName.filter { it.testament == page }) { b ->
                Text(
                    text = b.name, color = if (dark.value) Color.White else Color.Black,
                    fontSize = utils.size16.nonScaledSp,
                    modifier = Modifier.fillMaxWidth().clickable {
                        // chapterDialogContent reads menuChosenBook and returns early while it is
                        // null, so the book is stored before counter is set.
                        menuChosenBook.value = b
                        // hide() is a suspend call, so it runs in the caller's scope and the click
                        // handler does not wait for the sheet animation.
                        scope.launch { booknames.hide() }
                        counter.value = true
                    }.padding(16.dp)
                )
            }
        }
    }
}

/** Chapter dialog: the chosen book's chapters; those marked as read are green with a tick. */
@Composable
fun chapterDialogContent(
    counter: MutableState<Boolean>, mark: mark_viewModel, mainActivity: MainActivity,
    booknames: ModalBottomSheetState, scope: CoroutineScope, loader: MutableState<Boolean>, navController: NavController
) {
    // With no chosen book the dialog body is empty and nothing after this line runs.
    val b = menuChosenBook.value ?: return
    Column(Modifier.fillMaxSize().padding(bottom = 56.dp)) {
        Text(
            text = b.name, fontSize = utils.fontsizefortoppar.nonScaledSp, fontWeight = FontWeight.Bold,
            color = Color.Black, modifier = Modifier.padding(16.dp)
        )
        // A fixed five columns, so 50 chapters fill 10 rows.
        LazyVerticalGrid(columns = GridCells.Fixed(5)) {
            // b.chapters is a count, and chapter runs from 0 to that count minus 1. The same
            // zero-based value goes to mark.finder and to the route, while the label adds 1.
            items(b.chapters) { chapter ->
                val read = mark.finder(b.book_num, chapter)
                // A chapter that mark.finder reports as read gets the green background, and every
                // other chapter gets the light grey one.
                Box(
                    Modifier.padding(4.dp).height(48.dp)
                        .background(Color(android.graphics.Color.parseColor(if (read) "#4CAF50" else "#EEEEEE")), RoundedCornerShape(8.dp))
                        .clickable {
                            // Clearing counter, hiding the sheet, storing the flag and raising the
                            // loader all happen before navigate, so the menu state is reset when
                            // home opens.
                            counter.value = false
                            scope.launch { booknames.hide() }
                            // The "onetimeshowhomescreen" key is written as true through
                            // utils.sharedHelper on every chapter tap.
                            utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
                            // This is the same loader flag the menu grid receives, raised here
                            // before navigation.
                            loader.value = true
                            // The route carries book number, zero-based chapter, book name and a
                            // final 0, in that order. For example, book_num 40 and chapter 4 give
                            // home/40 /4 /<name> /0.
                            navController.navigate(Screen.home.route + "/" + b.book_num + " /" + chapter + " /" + b.name + " /" + 0)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${chapter + 1}", color = if (read) Color.White else Color.Black)
                        if (read) Icon(Icons.Default.Check, contentDescription = null, tint = Color.White, modifier = Modifier.size(14.dp))
                    }
                }
            }
        }
    }
}

/** Close of the chapter dialog: back to the book sheet. */
fun closeChapterDialog(scope: CoroutineScope, mainActivity: MainActivity, counter: MutableState<Boolean>, booknames: ModalBottomSheetState) {
    // The reverse of a book tap: the dialog flag is cleared and the book sheet comes back so
    // another book can be picked.
    counter.value = false
    scope.launch { booknames.show() }
}

@Composable
fun chapterDialogCloseLabel(mainActivity: MainActivity) {
    // White text, so it needs a dark background behind it to be readable.
    Text(stringResource(R.string.label_Close), color = Color.White)
}

/** Video dialog hosting the banner's player view. */
@Composable
fun bannerVideoDialog(videoplay: MutableState<String>) {
    // The close icon is aligned to the end of the column, above the player.
    Column {
        CloseIcon(Modifier.align(Alignment.End)) {
            // The player lives in utils and outlives this dialog, so it is paused before videoplay
            // is emptied. Otherwise its sound would continue after the dialog closes.
            utils.exoPlayer?.pause()
            videoplay.value = ""
        }
        // An Android View can have only one parent, and adding one that already has a parent
        // throws IllegalStateException. The shared playerView is therefore detached from any
        // earlier parent before AndroidView adopts it. The !! throws if utils.playerView is still
        // null.
        AndroidView(
            factory = { utils.playerView!!.also { (it.parent as? ViewGroup)?.removeView(it) } },
            modifier = Modifier.fillMaxWidth().height(250.dp)
        )
    }
}

/**
 * The caller's modifier comes first and padding before clickable, so the 8dp ring around the icon
 * is not clickable. A background passed in by the caller covers that ring.
 */
@Composable
private fun CloseIcon(modifier: Modifier, onClick: () -> Unit) = Icon(
    Icons.Default.Close, contentDescription = stringResource(R.string.label_Close),
    modifier = modifier.padding(8.dp).clickable(onClick = onClick)
)

/** Web page sheet of a browser banner: built here, loaded in loadBannerWebPage. */
fun createBannerWebView(context: Context): WebView = WebView(context).apply {
    // With a WebViewClient set, links the page opens load inside this WebView instead of being
    // handed to another app.
    webViewClient = WebViewClient()
    settings.javaScriptEnabled = true
}

/** AndroidView's update: baseUrl is snapshot state, so a later browser banner reloads the page. */
fun loadBannerWebPage(webView: WebView) = webView.loadUrl(baseUrl)

/** Close-the-app dialog. */
@Composable
fun closeAppDialog(mainActivity: MainActivity, statusBarColor: Int, closeApp: MutableState<Boolean>) {
    // Shown inside a dialog whose visibility the caller ties to closeApp.
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.menu_close_app), fontWeight = FontWeight.Bold, color = Color.Black)
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            // "No" only clears the flag, and the app stays open.
            TextButton(onClick = { closeApp.value = false }) { Text(stringResource(R.string.menu_no)) }
            // "Yes" clears the flag before finish(), so the dialog state is reset even though the
            // activity is ending.
            Button(
                onClick = { closeApp.value = false; mainActivity.finish() },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(statusBarColor))
            ) { Text(stringResource(R.string.menu_yes), color = Color.White) }
        }
    }
}

/** Festival popup of a festival banner. */
@Composable
fun festivalPopup(boxScope: BoxScope, showDialog: MutableState<Boolean>) = with(boxScope) {
    // with(boxScope) gives access to align, used by the close icon below. The image, name and date
    // are read from top-level values at each composition.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(
            model = bannerimageurl, contentDescription = bannerfestivalName,
            modifier = Modifier.fillMaxWidth().height(330.dp), contentScale = ContentScale.Crop
        )
        Text(bannerfestivalName, fontWeight = FontWeight.Bold, modifier = Modifier.padding(8.dp))
        Text(bannerfefivaldate, modifier = Modifier.padding(bottom = 16.dp))
    }
    // Drawn after the column, so it sits over the image's top-end corner. RoundedCornerShape(50)
    // is 50 percent, which makes the white background a circle on a square icon.
    CloseIcon(Modifier.align(Alignment.TopEnd).background(Color.White, RoundedCornerShape(50))) { showDialog.value = false }
}

/** Rate-us dialog: "rate now" opens the store page of this app. */
@Composable
fun rateus_alert(show: MutableState<Boolean>, dark: MutableState<Boolean>, navController: NavController, mainActivity: MainActivity, from: String) {
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(stringResource(R.string.label_rate_us)) },
        text = { Text(stringResource(R.string.menu_rate_desc)) },
        confirmButton = {
            TextButton(onClick = {
                show.value = false
                val id = mainActivity.packageName
                try {
                    // The market scheme opens the store app. When no app handles it, startActivity
                    // throws ActivityNotFoundException and the catch opens the same package id as
                    // a web page.
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
                } catch (e: ActivityNotFoundException) {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
                }
            }) { Text(stringResource(R.string.menu_rate_now)) }
        },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text(stringResource(R.string.menu_later)) } },
        backgroundColor = if (dark.value) Color.DarkGray else Color.White,
        contentColor = if (dark.value) Color.White else Color.Black
    )
}

/** Loading dialog shown while flag is true. */
@Composable
fun onboardingLoader(flag: MutableState<Boolean>, mainActivity: MainActivity) {
    // The empty onDismissRequest means back presses and outside taps do not close it. Only flag
    // turning false removes the dialog.
    if (flag.value) Dialog(onDismissRequest = {}) {
        // A fixed 80dp white rounded square with the spinner centred inside it.
        Box(Modifier.size(80.dp).background(Color.White, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
