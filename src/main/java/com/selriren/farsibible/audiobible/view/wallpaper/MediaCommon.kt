/*
 * Shared pieces for the media screens: a composable that turns a Retrofit call into a list plus a
 * status message held in Compose state, a title bar with a back arrow, and a square image tile.
 * serverList keys both its state and its request on the same key. A new key resets the list and
 * the message and sends one new request. Recomposing with the same key reuses both and sends
 * nothing.
 */
package com.selriren.farsibible.audiobible.view.wallpaper

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.selriren.farsibible.audiobible.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends [call] once per [key] and returns its list (null until it arrives) and a message to show
 * instead of it: loading, empty, or that the server could not be reached.
 */
@Composable
fun <R, T> serverList(key: Any?, call: () -> Call<R>, pick: (R) -> List<T>?): Pair<List<T>?, String> {
    val context = LocalContext.current
    // Both states are remembered per key, so a new key starts again from a null list and the
    // loading text until the new request answers.
    val items = remember(key) { mutableStateOf<List<T>?>(null) }
    val message = remember(key) { mutableStateOf(context.getString(R.string.media_loading)) }
    // The request is enqueued once per key, and Retrofit's callbacks then write the two states,
    // which recomposes the caller with the result.
    LaunchedEffect(key) {
        call().enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                // A missing body, for example on an error status, or a null from pick gives null
                // and the server error text. An empty list gives the empty text. A non-empty list
                // keeps the loading text, which callers hide by drawing the list instead.
                val list = response.body()?.let(pick)
                items.value = list
                message.value = context.getString(
                    if (list == null) R.string.media_server_error else if (list.isEmpty()) R.string.media_empty else R.string.media_loading
                )
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                // On a network failure the list keeps its earlier value, null on a first load, so
                // callers show this message.
                message.value = context.getString(R.string.media_server_error)
            }
        })
    }
    // Read on every recomposition, so the caller always sees the latest values the callbacks
    // wrote.
    return items.value to message.value
}

/** Title bar with a back arrow that leaves the screen. */
@Composable
fun mediaTopBar(title: String, navController: NavHostController, actions: @Composable RowScope.() -> Unit = {}) {
    // popBackStack returns to the previous destination; the actions are laid out on the bar's
    // right side in a RowScope.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, null) }
        },
        actions = actions
    )
}

/** An image with its title under it, opening with [onClick]. */
@Composable
fun mediaTile(image: String, title: String, onClick: () -> Unit) {
    // The whole column is the touch target, the image and the title alike.
    Column(Modifier.padding(4.dp).clickable(onClick = onClick)) {
        // The image is square at the column's full width and cropped to fill it.
        AsyncImage(image, title, Modifier.fillMaxWidth().aspectRatio(1f), contentScale = ContentScale.Crop)
        Text(title, Modifier.padding(4.dp))
    }
}
