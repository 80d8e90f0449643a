/*
 * Builds and exports the quote and verse pictures. quoteEditor is the shared screen: it previews
 * EditImageViewModel's text over the chosen picture or a plain colour and writes every change of
 * text, font, size and colour straight into that view model's states. Save and share both call
 * makePicture, which reads those states on the calling thread, then on the IO dispatcher fetches
 * the picture bytes, draws them with renderPicture and stores a PNG through savePicture.
 * Imageeditor, texteditor and textquoteseditor each prepare the view model (first text, picture
 * url, utils flags) and then hand it to quoteEditor.
 */
package com.selriren.farsibible.audiobible.view.Image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.navigation.Screen
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.image.fetchBytes
import com.selriren.farsibible.audiobible.view.image.savePicture
import com.selriren.farsibible.audiobible.view.image.sharePicture
import com.selriren.farsibible.audiobible.view.image.toastSaved
import com.selriren.farsibible.audiobible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * fontFamilyOf and typefaceOf both match these names; any other name falls back to the regular
 * font resource in both.
 */
private val fonts = listOf("regular", "serif", "monospace", "default")
/**
 * ARGB literals with 0xFF alpha, so every swatch is opaque; toInt keeps the same bits, which makes
 * values above Int.MAX_VALUE negative.
 */
private val colours = listOf(0xFFFFFFFF, 0xFF000000, 0xFFFFEB3B, 0xFFF44336, 0xFF4CAF50, 0xFF3F51B5, 0xFF795548).map { it.toInt() }

/**
 * Maps the font names for the on-screen preview; typefaceOf must map the same names so the saved
 * picture matches the preview.
 */
fun fontFamilyOf(font: String): FontFamily = when (font) {
    "serif" -> FontFamily.Serif
    "monospace" -> FontFamily.Monospace
    "default" -> FontFamily.Default
    else -> FontFamily(Font(R.font.regular))
}

/**
 * Resources.getFont needs API 26; below that, or if loading throws, the regular font becomes
 * Typeface.DEFAULT in the saved picture.
 */
fun typefaceOf(context: Context, font: String): Typeface = when (font) {
    "serif" -> Typeface.SERIF
    "monospace" -> Typeface.MONOSPACE
    "default" -> Typeface.DEFAULT
    else -> if (Build.VERSION.SDK_INT >= 26) runCatching { context.resources.getFont(R.font.regular) }.getOrDefault(Typeface.DEFAULT) else Typeface.DEFAULT
}

/**
 * The picture as the preview shows it: a square of [image] (centre-cropped) or of the plain
 * background, with the text centred on it, sized as on a 360 dp wide preview.
 */
fun renderPicture(context: Context, image: ByteArray?, text: String, font: String, size: Float, colour: Int, background: Int): Bitmap {
    // decodeByteArray returns null for bytes it cannot decode, so such input falls back to the
    // plain background, as a null image does.
    val picture = image?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    // The square side is the picture's shorter edge, for example 1200 for a 1600x1200 picture;
    // without a picture the output is 1080 square.
    val side = picture?.let { minOf(it.width, it.height) } ?: 1080
    val out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    if (picture == null) canvas.drawColor(background)
    else {
        // These offsets centre the crop on the longer edge: for 1600x1200, left = 200 and top = 0.
        val left = (picture.width - side) / 2
        val top = (picture.height - side) / 2
        canvas.drawBitmap(picture, Rect(left, top, left + side, top + side), Rect(0, 0, side, side), null)
    }
    // Sizes are scaled from a 360-wide preview: at side 1080, scale = 3, so 24 sp text becomes 72
    // px and the 16 padding becomes 48 px.
    val scale = side / 360f
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = colour; textSize = size * scale; typeface = typefaceOf(context, font) }
    val padding = 16 * scale
    // The wrap width leaves the padding on both sides, 1080 - 96 = 984 px at side 1080, and
    // ALIGN_CENTER centres each line within it.
    val layout = StaticLayout(text, paint, (side - 2 * padding).toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
    // Centres the block vertically; text taller than the square gets a negative offset and is cut
    // off at the top and bottom.
    canvas.translate(padding, (side - layout.height) / 2f)
    layout.draw(canvas)
    return out
}

/** Renders what [editor] holds on [image] ("" = the plain colour) and saves it as a PNG in the Pictures folder. */
suspend fun makePicture(context: Context, editor: EditImageViewModel, image: String): File? {
    // The states are read before the switch to IO, so the picture shows the values at the moment
    // of the tap.
    val text = editor.text.value
    val font = editor.font.value
    val size = editor.size.value
    val colour = editor.colour.value
    val background = editor.background.value
    return withContext(Dispatchers.IO) {
        // An empty url skips fetching; renderPicture uses the plain background when the bytes are
        // null or cannot be decoded.
        val bitmap = renderPicture(context, if (image.isEmpty()) null else fetchBytes(image), text, font, size, colour, background)
        // PNG is lossless, so the quality argument of 100 is ignored.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The millisecond timestamp gives each save its own file name; savePicture's result is
        // returned as is.
        savePicture(context, "verse_" + System.currentTimeMillis() + ".png", png)
    }
}

/**
 * One 32 dp swatch per colour; onPick receives the ARGB Int, and the caller decides which state it
 * goes into.
 */
@Composable
fun colourRow(onPick: (Int) -> Unit) {
    Row(Modifier.padding(horizontal = 8.dp)) {
        colours.forEach { c -> Box(Modifier.padding(4.dp).size(32.dp).background(Color(c)).clickable { onPick(c) }) }
    }
}

/**
 * The editor the three editor routes share: the preview (text on [image], or on the plain colour),
 * the text (typed here when [typeText], else through texteditor), font, size, colour, save and share.
 */
@Composable
fun quoteEditor(mainActivity: MainActivity, navController: NavHostController, editor: EditImageViewModel, title: String, image: String, typeText: Boolean) {
    // Coroutines launched in this scope are cancelled when the editor leaves composition.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        quotesTopBar(title, { navController.popBackStack() }) {
            // Share renders a new picture first, then hands the returned file and the current text
            // to sharePicture.
            IconButton(onClick = { scope.launch { sharePicture(mainActivity, makePicture(mainActivity, editor, image), editor.text.value) } }) {
                Icon(Icons.Default.Share, stringResource(R.string.quotes_share))
            }
        }
        // The square box mirrors the rendered picture; the plain colour lies under AsyncImage, so
        // it shows while the picture is loading.
        Box(Modifier.fillMaxWidth().aspectRatio(1f).background(Color(editor.background.value)), contentAlignment = Alignment.Center) {
            if (image.isNotEmpty()) AsyncImage(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The preview uses sp directly, while renderPicture scales by side / 360, so the two
            // only keep the same proportions on a 360 dp wide box.
            Text(
                editor.text.value, Modifier.padding(16.dp), color = Color(editor.colour.value), fontSize = editor.size.value.sp,
                fontFamily = fontFamilyOf(editor.font.value), textAlign = TextAlign.Center
            )
        }
        // typeText chooses between typing here and opening texteditor, which gets the view model
        // from mainActivity's store.
        if (typeText) TextField(editor.text.value, { editor.text.value = it }, Modifier.fillMaxWidth().padding(8.dp), label = { Text(stringResource(R.string.quotes_text_hint)) })
        else Button(onClick = { navController.navigate(Screen.texteditor.route) }, Modifier.padding(8.dp)) { Text(stringResource(R.string.quotes_edit_text)) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            fonts.forEach { f -> TextButton(onClick = { editor.font.value = f }) { Text(f, fontFamily = fontFamilyOf(f)) } }
        }
        Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Size moves in steps of 2 within 8 to 96: 24 becomes 22 or 26, and 8 stays 8 on A-.
            TextButton(onClick = { editor.size.value = maxOf(8f, editor.size.value - 2f) }) { Text("A-") }
            Text(editor.size.value.toInt().toString())
            TextButton(onClick = { editor.size.value = minOf(96f, editor.size.value + 2f) }) { Text("A+") }
        }
        colourRow { editor.colour.value = it }
        // Background swatches only appear without a picture, because a picture covers the plain
        // colour in both preview and output.
        if (image.isEmpty()) colourRow { editor.background.value = it }
        Row(Modifier.padding(8.dp)) {
            Button(onClick = { scope.launch { toastSaved(mainActivity, makePicture(mainActivity, editor, image)) } }) { Text(stringResource(R.string.quotes_save)) }
            // Done appears only when typing here and pops back to the screen that opened the
            // editor.
            if (typeText) TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(R.string.quotes_done)) }
        }
    }
}

/** The verse-image maker's editor: the verse (or indextext) on the picture chosen in quotesImage. */
@Composable
fun Imageeditor(index: String, indextext: String, booknum: String, chapternum: String, BibleViewModels: String, navController: NavHostController, mainActivity: MainActivity, viewmodel: EditImageViewModel) {
    // Only an empty text is filled, so text edited in texteditor survives the return;
    // routeText(indextext) comes first and verseWithReference is used when it is empty.
    if (viewmodel.text.value.isEmpty()) {
        viewmodel.text.value = routeText(indextext).ifEmpty { verseWithReference(mainActivity, index, booknum, chapternum, BibleViewModels) }
    }
    // viewmodel.image is the picture; an empty url gives the plain colour with background
    // swatches.
    quoteEditor(mainActivity, navController, viewmodel, stringResource(R.string.quotes_verse_image), viewmodel.image.value, false)
}

/** The text alone on a plain colour: the words of the verse maker (utils.im) or of a quote (utils.textqu). */
@Composable
fun texteditor(mainActivity: MainActivity, navController: NavHostController) {
    // remember keeps one lookup; the activity-scoped view model carries whatever text the calling
    // editor left in it.
    val editor = remember { ViewModelProvider(mainActivity).get(EditImageViewModel::class.java) }
    // textqu wins over im; with neither set, the generic text-editor title is used.
    val title = stringResource(if (utils.textqu) R.string.label_Quotes else if (utils.im) R.string.quotes_verse_image else R.string.quotes_text_editor)
    quoteEditor(mainActivity, navController, editor, title, "", true)
}

/** A quote's text on its picture: the picture at [index] in the category, its title as the first text. */
@Composable
fun textquoteseditor(imagecategoryid: String, imagecategoryname: String, index: String, mainActivity: MainActivity, navController: NavHostController) {
    // Set on every composition, so texteditor opened from here picks the quotes title.
    utils.textqu = true
    utils.im = false
    val editor = remember { ViewModelProvider(mainActivity).get(EditImageViewModel::class.java) }
    // The list may be null, in which case the message is what is shown.
    val (list, message) = quoteImages(mainActivity, imagecategoryid)
    // A non-numeric or out-of-range index gives null and the message screen instead of the editor.
    val item = list?.getOrNull(index.toIntOrNull() ?: -1)
    // Keyed on item, so it runs again only when a different item arrives.
    LaunchedEffect(item) {
        // A new picture starts with its own words; coming back from texteditor keeps the edited ones.
        if (item != null && editor.image.value != item.url) {
            editor.image.value = item.url
            editor.text.value = item.title
        }
    }
    // With no item, only the top bar and the message are shown; the view model is left unchanged.
    if (item == null) Column(Modifier.fillMaxSize()) {
        quotesTopBar(routeText(imagecategoryname), { navController.popBackStack() })
        Text(message, Modifier.padding(16.dp))
    }
    else quoteEditor(mainActivity, navController, editor, routeText(imagecategoryname), item.url, false)
}
