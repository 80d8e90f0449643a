package com.selriren.farsibible.audiobible.view.image

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import android.os.Environment
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * One shared client, so every fetch reuses its connection pool.
 */
private val client = OkHttpClient()

/** The bytes at [url], or null when they cannot be fetched. Blocking: call off the main thread. */
fun fetchBytes(url: String): ByteArray? = runCatching {
    // A non-2xx answer gives null like a failed call; use closes the response either way.
    client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
}.getOrNull()

/**
 * Writes [bytes] as [name] in the device's Pictures folder, or in the app's own pictures folder where
 * the shared one cannot be written (Android 10 without the storage permission); null when neither can.
 */
fun savePicture(context: Context, name: String, bytes: ByteArray): File? {
    for (dir in listOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))) {
        // A null folder (getExternalFilesDir can return null) makes dir!! throw inside
        // runCatching, as a refused write does, and the loop moves on to the next folder.
        val file = runCatching { File(dir!!.apply { mkdirs() }, name).apply { writeBytes(bytes) } }.getOrNull() ?: continue
        // The scan lists the new file in the gallery; its result is not awaited.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        return file
    }
    return null
}

/** Downloads the picture at [url] into the Pictures folder, off the main thread. */
suspend fun downloadPicture(context: Context, url: String): File? = withContext(Dispatchers.IO) {
    // The file name is the url's last path segment without its query: ".../q/b12.jpg?w=2" gives
    // "quote_b12.jpg". The same url saved again overwrites the earlier file.
    fetchBytes(url)?.let { savePicture(context, "quote_" + url.substringAfterLast('/').substringBefore('?'), it) }
}

/** Toast for a save: where it went, or that it failed. */
fun toastSaved(context: Context, file: File?) {
    utils.ToastMessage(context, if (file == null) context.getString(R.string.quotes_save_failed) else context.getString(R.string.quotes_saved, file.path))
}

/**
 * Opens the share chooser with the picture [file] (and [text]), handed on through the app's FileProvider;
 * with no file, or one outside the provider's folders, the text alone.
 */
fun sharePicture(context: Context, file: File?, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    val title = context.getString(R.string.quotes_share)
    if (file != null) {
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured folders, such as the public Pictures one. The catch below then falls
            // through to sharing the text alone. Intent(send) copies the text extra, so the
            // picture goes with it.
            context.startActivity(Intent.createChooser(Intent(send).setType("image/*").putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), title))
            return
        } catch (e: RuntimeException) {
        }
    }
    context.startActivity(Intent.createChooser(send, title))
}
