/*
 * Exposes the stored books: readAllData as LiveData for observers, plus lookups by book number
 * that query the DAO on each call.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import androidx.lifecycle.LiveData
import com.selriren.farsibible.audiobible.Entity.roomEntity.book

/** The 66 books (book_num 1 = Genesis). */
class BibleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).bookDao()
    val readAllData: LiveData<List<book>> = dao.readAllData()

    /**
     * A book number with no row gives "" rather than null.
     */
    fun getBookname(book: Int): String = dao.getBook(book)?.name ?: ""
    fun getBook(book: Int): book? = dao.getBook(book)
}
