package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.selriren.farsibible.audiobible.viewModel.verse_viewModel

/** Verses whose text holds the words; a result opens the reading screen at it. */
@Composable
fun search(mainActivity: MainActivity, navController: NavHostController) {
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val color = screenBarColor(mainActivity)
    val words = remember { mutableStateOf("") }
    val results = remember(words.value) { verseViewModel.search(words.value) }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.label_search), color = Color.White) },
            navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "", tint = Color.White) } },
            backgroundColor = color
        )
        TextField(words.value, { words.value = it }, Modifier.fillMaxWidth().padding(8.dp), singleLine = true,
            leadingIcon = { Icon(Icons.Default.Search, "") }, placeholder = { Text(stringResource(R.string.label_search_hint)) })
        if (words.value.isNotBlank() && results.isEmpty()) Text(stringResource(R.string.label_no_results), Modifier.padding(16.dp))
        LazyColumn {
            items(results) { v ->
                val name = bibleViewModel.getBookname(v.book_num)
                Column(Modifier.fillMaxWidth().clickable {
                    openReadingScreen(navController, name, v.book_num, v.chapter_num, v.verse_num)
                }.padding(12.dp)) {
                    Text(verseReference(bibleViewModel, v.book_num, v.chapter_num, v.verse_num), color = color, fontWeight = FontWeight.Bold)
                    Text(v.text)
                }
                Divider()
            }
        }
    }
}
