/*
 * Stores bookmarks by book, chapter and verse through the bookmark DAO. The check inside
 * addBookmark means repeated adds for one verse leave a single bookmark from this path.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.BookmarkEntity

class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).bookmarkDao()

    fun BookmarkChecker(book: Int, chapter: Int, verse: Int): Boolean = dao.check(book, chapter, verse)
    fun addBookmark(book: Int, chapter: Int, verse: Int) {
        // This is a check and then an insert, so a second call for the same verse does nothing.
        if (!dao.check(book, chapter, verse)) dao.insert(BookmarkEntity(0, book, chapter, verse))
    }
    fun deleteBookmark(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
    fun getAll(): List<BookmarkEntity> = dao.getAll()
}
