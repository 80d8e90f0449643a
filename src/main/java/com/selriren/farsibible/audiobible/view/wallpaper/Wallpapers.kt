/*
 * Four wallpaper screens linked by navigation: the category grid, one category's wallpapers, the
 * saved favourites and a single large wallpaper. The two server screens fetch through serverList
 * and accept a response only when its result is "1". Each tile navigates by appending an id, a
 * position or a URL-encoded address to a route. The large view reads and toggles favourites under
 * the kind "wallpaper", keyed by the image address. It downloads on the IO dispatcher, either to a
 * file or straight to the system wallpaper.
 */
package com.selriren.farsibible.audiobible.view.wallpaper

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.selriren.farsibible.audiobible.api.ContentServer
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.viewModel.Favourite_viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/** True once a category has been opened from the list; the list's route resets it, so one tap opens one screen. */
var wallcat = false
    /**
     * The setter is private, so other files change the flag only through setWallcat.
     */
    private set

fun setWallcat(value: Boolean) {
    wallcat = value
}

/** The wallpaper categories from the content server. */
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    // With Unit as the key, the categories are fetched once while this screen stays composed; any
    // result other than "1" is treated like a server error.
    val (categories, message) = serverList(Unit, { ContentServer.api(mainActivity).categories("wallpapers") }) {
        if (it.result == "1") it.data else null
    }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(stringResource(R.string.label_wallpapers), navController) {
            // The heart opens the favourites grid at position 0.
            IconButton(onClick = { navController.navigate(Screen.wallapaperfav.route + " /0") }) {
                Icon(Icons.Default.Favorite, stringResource(R.string.media_favourites))
            }
        }
        // A null or empty list shows the message instead: loading, empty or server error, as
        // serverList set it.
        if (categories.isNullOrEmpty()) Text(message, Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            items(categories) { category ->
                mediaTile(category.image, category.name) {
                    // Further taps are ignored until the flag is cleared, so a quick double tap
                    // pushes only one category screen.
                    if (!wallcat) {
                        setWallcat(true)
                        // The name is URL-encoded so that spaces or slashes in it stay within one
                        // route segment.
                        navController.navigate(Screen.wallpapers.route + " /" + category.id + " /" + Uri.encode(category.name))
                    }
                }
            }
        }
    }
}

/** One category's wallpapers in a grid; a wallpaper opens large with its address as the value. */
@Composable
fun wallpapers(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String) {
    // Keyed by the category id, so opening another category resets the list and fetches again.
    val (items, message) = serverList(imagecategoryid, { ContentServer.api(mainActivity).items("wallpapers", imagecategoryid) }) {
        if (it.result == "1") it.data else null
    }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(imagecategoryname, navController)
        if (items.isNullOrEmpty()) Text(message, Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            itemsIndexed(items) { index, item ->
                mediaTile(item.thumbnail.ifEmpty { item.url }, item.title) {
                    // Passes the tile's position and the encoded address; the large view uses the
                    // position only to build a fallback file name.
                    navController.navigate(Screen.wallpapersdownload.route + " /" + index + " /" + Uri.encode(item.url))
                }
            }
        }
    }
}

/** The favourite wallpapers, starting at [index]; one opens large. */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, index: String) {
    // Read once each time this screen enters composition and not observed, so changes made in the
    // large view show on the next entry.
    val favourites = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java).getAll("wallpaper") }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(stringResource(R.string.media_favourites), navController)
        if (favourites.isEmpty()) Text(stringResource(R.string.media_empty), Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2), state = rememberLazyGridState(index.toIntOrNull() ?: 0)) {
            itemsIndexed(favourites) { i, favourite ->
                mediaTile(favourite.thumbnail, favourite.title) {
                    // Here the index is the position in the favourites list, not in a category.
                    navController.navigate(Screen.wallpapersdownload.route + " /" + i + " /" + Uri.encode(favourite.url))
                }
            }
        }
    }
}

/** One wallpaper large ([value] is its address, decoded by the route), to download, set as the wallpaper or keep as a favourite. */
@Composable
fun wallpaperdownload(index: String, mainActivity: MainActivity, navController: NavHostController, value: String) {
    val url = value
    // The file name is the address's last path segment: ".../img/sunset.jpg" gives "sunset.jpg".
    // An address with no path gives "wallpaper3.jpg" for index 3.
    val name = Uri.parse(url).lastPathSegment ?: "wallpaper$index.jpg"
    val favouriteViewModel = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java) }
    // Read from the database once; after that, only the tap handler below changes this state, and
    // it does so alongside its own writes.
    val favourite = remember { mutableStateOf(favouriteViewModel.isFavourite("wallpaper", url)) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(name, navController) {
            // The database write runs first and the icon state flips only after it, so an
            // exception from the write leaves the icon unchanged. isFavourite and deleteFavourite
            // both look the entry up by the address.
            IconButton(onClick = {
                if (favourite.value) favouriteViewModel.deleteFavourite("wallpaper", url)
                else favouriteViewModel.addFavourite(FavouriteEntity(0, "wallpaper", url, name, url, url))
                favourite.value = !favourite.value
            }) {
                Icon(if (favourite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, stringResource(R.string.media_favourite))
            }
        }
        // weight(1f) gives the image all the height left after the bar and the button row; Fit
        // shows the whole picture without cropping.
        AsyncImage(url, name, Modifier.fillMaxWidth().weight(1f), contentScale = ContentScale.Fit)
        Row(Modifier.padding(8.dp)) {
            Button(onClick = {
                scope.launch {
                    val file = withContext(Dispatchers.IO) {
                        runCatching {
                            // The file is saved in the app's external Pictures folder under the
                            // derived name, and writeBytes replaces any file with the same name.
                            // An exception while fetching or writing becomes null.
                            File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply { writeBytes(URL(url).readBytes()) }
                        }.getOrNull()
                    }
                    // Back on the scope's dispatcher after withContext, the toast shows either the
                    // saved path or the failure text.
                    utils.ToastMessage(mainActivity, if (file == null) mainActivity.getString(R.string.media_failed) else mainActivity.getString(R.string.media_saved, file.path))
                }
            }, Modifier.padding(4.dp)) { Text(stringResource(R.string.media_download)) }
            Button(onClick = {
                scope.launch {
                    val done = withContext(Dispatchers.IO) {
                        runCatching {
                            // The image is fetched again here, not read from a file saved by the
                            // download button.
                            val bytes = URL(url).readBytes()
                            // decodeByteArray gives null for bytes it cannot decode; the !! then
                            // throws inside runCatching, so done is false and the failure toast
                            // shows.
                            WallpaperManager.getInstance(mainActivity).setBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!)
                        }.isSuccess
                    }
                    utils.ToastMessage(mainActivity, mainActivity.getString(if (done) R.string.media_wallpaper_set else R.string.media_failed))
                }
            }, Modifier.padding(4.dp)) { Text(stringResource(R.string.media_set_wallpaper)) }
        }
    }
}
