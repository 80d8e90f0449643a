package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.viewModel.BibleViewModel
import com.selriren.farsibible.audiobible.viewModel.Bookmark_viewModel
import com.selriren.farsibible.audiobible.viewModel.Note_viewModel
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel
import com.selriren.farsibible.audiobible.viewModel.verseColorSaver_viewModel
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel

/** One stored item of my library; verse -1 = a whole chapter. */
private class MyLibraryRow(val book: Int, val chapter: Int, val verse: Int, val text: String, val color: Color?, val delete: () -> Unit)

/** The reader's bookmarks, notes, verse colours and read chapters, on the tab utils.MyLibraryFav_Screen selects. */
@Composable
fun mylib(mainActivity: MainActivity, navController: NavHostController) {
    val provider = ViewModelProvider(mainActivity)
    val bibleViewModel = provider.get(BibleViewModel::class.java)
    val verseViewModel = provider.get(verse_viewModel::class.java)
    val bookmarks = provider.get(Bookmark_viewModel::class.java)
    val notes = provider.get(Note_viewModel::class.java)
    val colours = provider.get(verseColorSaver_viewModel::class.java)
    val marks = provider.get(mark_viewModel::class.java)
    val color = screenBarColor(mainActivity)
    val tab = remember { mutableStateOf(utils.MyLibraryFav_Screen) }
    val changes = remember { mutableStateOf(0) }
    val rows = remember(tab.value, changes.value) {
        when (tab.value) {
            0 -> bookmarks.getAll().map { MyLibraryRow(it.book, it.chapter, it.verse, verseViewModel.getverse(it.book, it.chapter, it.verse), null) { bookmarks.deleteBookmark(it.book, it.chapter, it.verse) } }
            1 -> notes.getAll().map { MyLibraryRow(it.book, it.chapter, it.verse, it.note, null) { notes.deleteNote(it.book, it.chapter, it.verse) } }
            2 -> colours.getAll().map { MyLibraryRow(it.book, it.chapter, it.verse, verseViewModel.getverse(it.book, it.chapter, it.verse),
                Color(android.graphics.Color.parseColor(it.color))) { colours.deleteColor(it.book, it.chapter, it.verse) } }
            else -> marks.getAll().map { MyLibraryRow(it.book, it.chapter, -1, "", null) { marks.deleter(it.book, it.chapter) } }
        }
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.label_mylibrary), color = Color.White) },
            navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "", tint = Color.White) } },
            backgroundColor = color
        )
        ScrollableTabRow(selectedTabIndex = tab.value, backgroundColor = color, contentColor = Color.White) {
            listOf(R.string.label_bookmarks, R.string.label_notes, R.string.label_colours, R.string.label_read_chapters).forEachIndexed { i, label ->
                Tab(selected = tab.value == i, onClick = { tab.value = i; utils.MyLibraryFav_Screen = i }, text = { Text(stringResource(label)) })
            }
        }
        if (rows.isEmpty()) Text(stringResource(R.string.label_library_empty), Modifier.padding(16.dp))
        LazyColumn {
            items(rows) { row ->
                Row(Modifier.fillMaxWidth().clickable {
                    openReadingScreen(navController, bibleViewModel.getBookname(row.book), row.book, row.chapter, maxOf(row.verse, 0))
                }.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (row.color != null) Box(Modifier.size(16.dp).background(row.color))
                    Column(Modifier.weight(1f).padding(12.dp)) {
                        Text(verseReference(bibleViewModel, row.book, row.chapter, row.verse), color = color, fontWeight = FontWeight.Bold)
                        if (row.text.isNotEmpty()) Text(row.text, maxLines = 3)
                    }
                    IconButton(onClick = { row.delete(); changes.value++ }) { Icon(Icons.Default.Delete, stringResource(R.string.label_delete)) }
                }
                Divider()
            }
        }
    }
}
