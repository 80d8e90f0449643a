package com.selriren.farsibible.audiobible.view.Image

import com.selriren.farsibible.audiobible.view.wallpaper.serverList
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.api.ContentServer
import com.selriren.farsibible.audiobible.model.Category
import com.selriren.farsibible.audiobible.model.ContentItem
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel

/** The name of the quote category last opened in images; singleimage hands it on to textquoteseditor. */
var quotecategoryname = ""

/**
 * Only a response whose result is "1" yields its data; any other result maps to null. Callers
 * destructure the outcome into a list and a message.
 */
@Composable
fun quoteCategories(mainActivity: MainActivity) =
    serverList(Unit, { ContentServer.api(mainActivity).categories("quotes") }) { if (it.result == "1") it.data else null }

/**
 * The category id is passed as serverList's first argument, in the place quoteCategories passes
 * Unit.
 */
@Composable
fun quoteImages(mainActivity: MainActivity, imagecategoryid: String) =
    serverList(imagecategoryid, { ContentServer.api(mainActivity).items("quotes", imagecategoryid) }) { if (it.result == "1") it.data else null }

/** Title bar with a back arrow. */
@Composable
fun quotesTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, null) } },
        actions = actions
    )
}

/** A grid of pictures (with their titles when given), or [message] while there are none. */
@Composable
fun <T> quoteGrid(list: List<T>?, message: String, image: (T) -> String, title: (T) -> String, onClick: (Int, T) -> Unit) {
    // A null list and an empty list both show the message instead of the grid.
    if (list.isNullOrEmpty()) Text(message, Modifier.padding(16.dp))
    else LazyVerticalGrid(GridCells.Fixed(2)) {
        itemsIndexed(list) { i, item ->
            Column(Modifier.padding(4.dp).clickable { onClick(i, item) }) {
                // Cells are square and cropped, so pictures of any shape fill the same two-column
                // layout.
                AsyncImage(image(item), title(item), Modifier.fillMaxWidth().aspectRatio(1f), contentScale = ContentScale.Crop)
                // Untitled items show only their picture.
                if (title(item).isNotEmpty()) Text(title(item), Modifier.padding(4.dp))
            }
        }
    }
}

/** Back from quotes: to the menu when the menu opened it ("QuotesBack"), else to where it came from. */
fun quotesBack(navController: NavController) {
    // The menu is tried only when backpress is "QuotesBack". popBackStack(menu, false) keeps the
    // menu itself on the stack. If the menu is not on the stack, that call returns false and a
    // plain pop runs instead.
    if (!(utils.backpress == "QuotesBack" && navController.popBackStack(Screen.menu.route, false))) navController.popBackStack()
}

/** The quote categories from the content server; one opens its images. */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) {
    val (categories, message) = quoteCategories(mainActivity)
    // The system back button follows the same rule as the arrow in the top bar.
    BackHandler { quotesBack(navController) }
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(stringResource(R.string.label_Quotes), { quotesBack(navController) }) {
            // Route segments here are joined with " /", a space before each slash, as in every
            // other route built in this file.
            IconButton(onClick = { navController.navigate(Screen.fav.route + " /0") }) {
                Icon(Icons.Default.Favorite, stringResource(R.string.quotes_favourites))
            }
        }
        // The name goes through routeSegment because it may contain '/' or be empty, and either
        // would break the route.
        quoteGrid(categories, message, Category::image, Category::name) { _, c ->
            navController.navigate(Screen.imageshow.route + " /" + c.id + " /" + routeSegment(c.name))
        }
    }
}

/** One category's pictures; one opens large in singleimage. */
@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String) {
    // This is set on every composition of this screen, so it always holds the category now shown.
    quotecategoryname = imagecategoryname
    val (list, message) = quoteImages(mainActivity, imagecategoryid)
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(imagecategoryname, { navController.popBackStack() })
        // The thumbnail is used when present, otherwise the full picture.
        quoteGrid(list, message, { it.thumbnail.ifEmpty { it.url } }, ContentItem::title) { i, item ->
            navController.navigate(Screen.singleimage.route + " /" + i + " /" + routeSegment(item.url) + " /" + imagecategoryid)
        }
    }
}

/** Text of a route segment, "" for a missing one (which arrives as "null"). */
fun routeText(value: String) = if (value == "null") "" else value

/** [value] as one route segment: no '/', and "null" for an empty one (an empty segment matches no route). */
fun routeSegment(value: String): String = Uri.encode(value.ifEmpty { "null" })

/** The verse with its reference, as the reading screen's popup shows it (chapter and verse zero-based). */
fun verseWithReference(mainActivity: MainActivity, index: String, booknum: String, chapternum: String, bookname: String): String {
    // A verse, book or chapter that is not a number gives "" instead of throwing.
    val verse = index.toIntOrNull() ?: return ""
    val book = booknum.toIntOrNull() ?: return ""
    val chapter = chapternum.toIntOrNull() ?: return ""
    val text = ViewModelProvider(mainActivity).get(verse_viewModel::class.java).getverse(book, chapter, verse)
    // For example, chapter "2" and index "0" give "3:1".
    return text + "\n- " + routeText(bookname) + " " + (chapter + 1) + ":" + (verse + 1)
}

/**
 * First step of the verse-image maker (from the reading screen's share sheet): the quote picture
 * categories, or a plain colour. utils.im is true while the maker runs (the menu and the side panel
 * clear it when they open the plain quotes).
 */
@Composable
fun quotesImagecategory(index: String, booknum: String, chapternum: String, BibleViewModels: String, mainActivity: MainActivity, navController: NavHostController) {
    // Both flags are set again on every composition, not only when the screen first opens.
    utils.im = true
    utils.textqu = false
    // The key leaves out the book name, so a change to BibleViewModels alone does not rebuild the
    // text.
    val text = remember(index, booknum, chapternum) { verseWithReference(mainActivity, index, booknum, chapternum, BibleViewModels) }
    val (categories, message) = quoteCategories(mainActivity)
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(stringResource(R.string.quotes_verse_image), { navController.popBackStack() })
        // The editor reads the shared EditImageViewModel. An empty image means a plain colour, and
        // both values are set before navigating.
        Button(onClick = {
            val editor = ViewModelProvider(mainActivity).get(EditImageViewModel::class.java)
            editor.image.value = ""
            editor.text.value = text
            navController.navigate(Screen.texteditor.route)
        }, Modifier.padding(8.dp)) { Text(stringResource(R.string.quotes_plain_colour)) }
        // The verse text travels in the route, encoded. An empty one arrives as "null".
        quoteGrid(categories, message, Category::image, Category::name) { _, c ->
            navController.navigate(
                Screen.quotesImage.route + " /" + c.id + " /" + routeSegment(c.name) + " /" + index + " /" + routeSegment(text) +
                    " /" + booknum + " /" + chapternum + " /" + routeSegment(BibleViewModels)
            )
        }
    }
}

/** Second step of the verse-image maker: one category's pictures; the chosen one opens in Imageeditor. */
@Composable
fun quotesImage(
    imagecategoryid: String, imagecategoryname: String, index: String, indextext: String, booknum: String,
    chapternum: String, BibleViewModels: String, mainActivity: MainActivity, navController: NavHostController
) {
    val (list, message) = quoteImages(mainActivity, imagecategoryid)
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(imagecategoryname, { navController.popBackStack() })
        quoteGrid(list, message, { it.thumbnail.ifEmpty { it.url } }, ContentItem::title) { _, item: ContentItem ->
            val editor = ViewModelProvider(mainActivity).get(EditImageViewModel::class.java)
            // The editor gets the full picture, not the thumbnail shown in the grid.
            editor.image.value = item.url
            // If the text did not survive the route (it arrived empty or "null"), it is rebuilt
            // from the reference.
            editor.text.value = routeText(indextext).ifEmpty { verseWithReference(mainActivity, index, booknum, chapternum, BibleViewModels) }
            navController.navigate(
                Screen.Imageeditor.route + " /" + index + " /" + routeSegment(indextext) + " /" + booknum + " /" + chapternum +
                    " /" + routeSegment(BibleViewModels)
            )
        }
    }
}
