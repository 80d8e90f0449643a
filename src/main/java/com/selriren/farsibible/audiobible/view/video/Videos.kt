/*
 * Lists video categories from the content server, then one category's videos, then plays one, with
 * a separate screen for favourite videos. video_show stores the list it fetched in videolist, and
 * video_play looks the tapped id up there first, falling back to the favourites, so it depends on
 * video_show having run for that category. Favourites go through Favourite_viewModel under the
 * type "video", keyed by video id. videoPlayerView drives the single shared utils.exoPlayer and
 * utils.playerView, swapping them out for each url and releasing them when its screen leaves.
 */
package com.selriren.farsibible.audiobible.view.video

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.Entity.roomEntity.FavouriteEntity
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.api.ContentServer
import com.selriren.farsibible.audiobible.model.ContentItem
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.view.demourl
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.videoplayer
import com.selriren.farsibible.audiobible.view.wallpaper.mediaTile
import com.selriren.farsibible.audiobible.view.wallpaper.mediaTopBar
import com.selriren.farsibible.audiobible.view.wallpaper.serverList
import com.selriren.farsibible.audiobible.viewModel.Favourite_viewModel

/** The videos of the category last listed by video_show, which video_play looks its video up in. */
var videolist: List<ContentItem> = emptyList()

/** The video categories from the content server. */
@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    // The mapping hands back data only when result is "1"; any other result gives null, and the
    // screen then shows message instead of a grid.
    val (categories, message) = serverList(Unit, { ContentServer.api(mainActivity).categories("videos") }) {
        if (it.result == "1") it.data else null
    }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(stringResource(R.string.label_Videos), navController) {
            IconButton(onClick = { navController.navigate(Screen.favvideo.route + " /null /null") }) {
                Icon(Icons.Default.Favorite, stringResource(R.string.media_favourites))
            }
        }
        if (categories.isNullOrEmpty()) Text(message, Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            items(categories) { category ->
                mediaTile(category.image, category.name) {
                    // Uri.encode stops spaces or slashes in the name from splitting the route into
                    // extra segments.
                    navController.navigate(Screen.videoshow.route + " /" + category.id + " /" + Uri.encode(category.name))
                }
            }
        }
    }
}

/** One category's videos (thumbnail and title); one opens the player. */
@Composable
fun video_show(navController: NavHostController, mainActivity: MainActivity, category_id: String?, category_name: String?) {
    val (videos, message) = serverList(category_id, { ContentServer.api(mainActivity).items("videos", category_id.toString()) }) {
        // Storing the list in videolist is what lets video_play find a tapped video by id; a null
        // category_id is sent as the text "null".
        if (it.result == "1") it.data.also { list -> videolist = list } else null
    }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(category_name.orEmpty(), navController)
        if (videos.isNullOrEmpty()) Text(message, Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            itemsIndexed(videos) { index, video ->
                mediaTile(video.thumbnail, video.title) {
                    // The route carries the grid index, the video id and the encoded category
                    // name, each after " /".
                    navController.navigate(Screen.videoplay.route + " /" + index + " /" + video.id + " /" + Uri.encode(category_name.orEmpty()))
                }
            }
        }
    }
}

/** Plays one video of the listed category (or of the favourites), with a favourite toggle. */
@Composable
fun video_play(navController: NavHostController, mainActivity: MainActivity, index: String?, video_id: String?, category_name1: String?) {
    val favouriteViewModel = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java) }
    val video = remember(video_id) {
        // A video in the last listed category wins; otherwise a favourite with that itemId is
        // rebuilt into a ContentItem from its stored title, url and thumbnail, and null when
        // neither has it.
        videolist.find { it.id == video_id } ?: favouriteViewModel.getAll("video").find { it.itemId == video_id }
            ?.let { ContentItem(it.itemId, it.title, it.url, it.thumbnail) }
    }
    // Keyed on video_id, whose toString turns null into "null", which is then looked up as an id.
    val favourite = remember(video_id) { mutableStateOf(favouriteViewModel.isFavourite("video", video_id.toString())) }
    Column(Modifier.fillMaxSize()) {
        // The bar shows the video's title, or the category name when the video was not found.
        mediaTopBar(video?.title ?: category_name1.orEmpty(), navController) {
            if (video != null) IconButton(onClick = {
                if (favourite.value) favouriteViewModel.deleteFavourite("video", video.id)
                else favouriteViewModel.addFavourite(FavouriteEntity(0, "video", video.id, video.title, video.url, video.thumbnail))
                favourite.value = !favourite.value
            }) {
                Icon(if (favourite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, stringResource(R.string.media_favourite))
            }
        }
        if (video == null) Text(stringResource(R.string.media_not_found), Modifier.padding(16.dp))
        else videoPlayerView(mainActivity, video.url)
    }
}

/** The favourite videos; the one whose id is [id] plays first, and a tap plays another. */
@Composable
fun favvideo(navController: NavHostController, mainActivity: MainActivity, videoimage: String, id: String) {
    val favourites = remember { ViewModelProvider(mainActivity).get(Favourite_viewModel::class.java).getAll("video") }
    // Starts with the favourite whose itemId equals id, or null so that no player shows until a
    // tile is tapped; a tap replaces it, and the new url rebuilds the player.
    val playing = remember { mutableStateOf(favourites.find { it.itemId == id }) }
    Column(Modifier.fillMaxSize()) {
        mediaTopBar(stringResource(R.string.media_favourites), navController)
        playing.value?.let { videoPlayerView(mainActivity, it.url) }
        if (favourites.isEmpty()) Text(stringResource(R.string.media_empty), Modifier.padding(16.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            items(favourites) { favourite ->
                mediaTile(favourite.thumbnail, favourite.title) { playing.value = favourite }
            }
        }
    }
}

/** The player of the banner videos (videoplayer()), built afresh for [url] and released when the screen is left. */
@Composable
fun videoPlayerView(mainActivity: MainActivity, url: String) {
    // Runs again for each new url: the old player is released first so only one lives at a time,
    // and demourl is set before videoplayer(mainActivity) runs.
    val view = remember(url) {
        utils.exoPlayer?.release()
        utils.exoPlayer = null
        demourl = url
        videoplayer(mainActivity)
        // The two !! rely on videoplayer having filled utils.exoPlayer and utils.playerView; if
        // either is still null this throws.
        utils.exoPlayer!!.prepare()
        utils.playerView!!
    }
    DisposableEffect(view) {
        onDispose {
            // Releases only when the shared view is still this one, so a player that another
            // screen has since put in place is left running.
            if (utils.playerView === view) {
                utils.exoPlayer?.release()
                utils.exoPlayer = null
                utils.playerView = null
            }
        }
    }
    // Keying on the view gives a fresh AndroidView for each new view, because the factory runs
    // only when the node is first created.
    key(view) { AndroidView({ view }, Modifier.fillMaxWidth().aspectRatio(16f / 9f)) }
}
