/*
 * Shows quote pictures large with favourite, download and share controls, and lists the favourite
 * quotes. quoteLarge is the shared large view: singleimage wraps it with an edit button for a
 * category picture, and favouriteScreen wraps it for one entry of the favourites list.
 * favouritequotes and favouriteScreen each call getAll("quote") on their own, so the grid position
 * passed between them picks the right picture only while that list keeps the same order. Quote
 * favourites are keyed by the picture url under the type "quote".
 */
package com.selriren.farsibible.audiobible.view.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.selriren.farsibible.audiobible.Entity.roomEntity.FavouriteEntity
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.view.Image.quotecategoryname
import com.selriren.farsibible.audiobible.view.Image.quotesTopBar
import com.selriren.farsibible.audiobible.view.Image.routeSegment
import com.selriren.farsibible.audiobible.viewModel.Favourite_viewModel
import kotlinx.coroutines.launch

/** A quote picture large, with favourite (kept in the database), download and share under it. */
@Composable
fun ColumnScope.quoteLarge(mainActivity: MainActivity, url: String, title: String, actions: @Composable () -> Unit = {}) {
    // The view model comes from the activity's ViewModelProvider, so screens given the same
    // mainActivity share one instance; remember keeps the lookup to the first composition.
    val favourites = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java) }
    // Keyed on url, so a new picture re-reads its favourite state; after that the flag is flipped
    // locally by the toggle below, not read back from the database.
    val favourite = remember(url) { mutableStateOf(favourites.isFavourite("quote", url)) }
    val scope = rememberCoroutineScope()
    // weight(1f) gives the image whatever column height the top bar and the action row leave.
    AsyncImage(url, title, Modifier.fillMaxWidth().weight(1f), contentScale = ContentScale.Fit)
    Row(Modifier.fillMaxWidth().padding(8.dp), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        // The url is the key for delete and for the isFavourite check, and the new entity gets the
        // url in the three places where the video toggle passes id, url and thumbnail.
        IconButton(onClick = {
            if (favourite.value) favourites.deleteFavourite("quote", url)
            else favourites.addFavourite(FavouriteEntity(0, "quote", url, title, url, url))
            favourite.value = !favourite.value
        }) {
            Icon(if (favourite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, stringResource(R.string.quotes_favourite))
        }
        // The coroutine runs on the composition's scope; downloadPicture moves the fetch and write
        // to the IO dispatcher, and the toast follows its result, with null giving the failure
        // message.
        Button(onClick = { scope.launch { toastSaved(mainActivity, downloadPicture(mainActivity, url)) } }) {
            Text(stringResource(R.string.quotes_download))
        }
        // Sharing downloads the picture first; when that yields null the chooser gets only the url
        // as text.
        IconButton(onClick = { scope.launch { sharePicture(mainActivity, downloadPicture(mainActivity, url), url) } }) {
            Icon(Icons.Default.Share, stringResource(R.string.quotes_share))
        }
        actions()
    }
}

/** One picture of a quote category large; index is its place in the category [id], value its url. */
@Composable
fun singleimage(index: String, mainActivity: MainActivity, navController: NavHostController, value: String, id: String) {
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(quotecategoryname, { navController.popBackStack() })
        // The title numbers from 1: index "3" gives the category name and 4, and an index that is
        // not a number counts as 0, giving 1.
        quoteLarge(mainActivity, value, quotecategoryname + " " + ((index.toIntOrNull() ?: 0) + 1)) {
            // The edit route joins id, the route segment of the category name and index, each
            // after " /".
            IconButton(onClick = {
                navController.navigate(Screen.textquoteseditor.route + " /" + id + " /" + routeSegment(quotecategoryname) + " /" + index)
            }) { Icon(Icons.Default.Edit, stringResource(R.string.quotes_write)) }
        }
    }
}

/** The favourite quote pictures; index is the one to scroll to. One opens large in favouriteScreen. */
@Composable
fun favouritequotes(navController: NavHostController, mainActivity: MainActivity, index: String) {
    // Read once when the screen is composed, so favourites changed elsewhere appear only when it
    // is composed afresh.
    val list = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java).getAll("quote") }
    // The start item is clamped to the list: with 5 favourites an index of "9" scrolls to 4, and
    // an empty list or a non-number index starts at 0.
    val state = rememberLazyGridState(index.toIntOrNull()?.coerceIn(0, maxOf(list.size - 1, 0)) ?: 0)
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(stringResource(R.string.quotes_favourites), { navController.popBackStack() })
        if (list.isEmpty()) Text(stringResource(R.string.quotes_empty), Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2), state = state) {
            itemsIndexed(list) { i, item ->
                AsyncImage(
                    item.thumbnail.ifEmpty { item.url }, item.title,
                    Modifier.padding(4.dp).fillMaxWidth().aspectRatio(1f).clickable { navController.navigate(Screen.favouriter.route + " /" + i) },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/** The favourite quote picture at [position] in the favourites list, large. */
@Composable
fun favouriteScreen(navController: NavHostController, mainActivity: MainActivity, position: String) {
    val item = remember(position) {
        // A missing or non-number position becomes -1, which getOrNull turns into null and so into
        // the empty message below.
        ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java).getAll("quote").getOrNull(position.toIntOrNull() ?: -1)
    }
    Column(Modifier.fillMaxSize()) {
        quotesTopBar(stringResource(R.string.quotes_favourites), { navController.popBackStack() })
        if (item == null) Text(stringResource(R.string.quotes_empty), Modifier.padding(16.dp))
        else quoteLarge(mainActivity, item.url, item.title)
    }
}
