/*
 * Stores one colour string per verse. saveColor deletes and then inserts, so a second colour
 * replaces the first. check and getColor read the same DAO value.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.VerseColorEntity

/** One highlight colour per verse, like "#FFEB3B". */
class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).verseColorDao()

    /**
     * True whenever a row exists, even if its stored colour is empty.
     */
    fun check(book: Int, chapter: Int, verse: Int): Boolean = dao.getColor(book, chapter, verse) != null
    /**
     * Returns "" when the verse has no colour, so callers that need to tell "none" apart use
     * check.
     */
    fun getColor(book: Int, chapter: Int, verse: Int): String = dao.getColor(book, chapter, verse) ?: ""
    fun saveColor(book: Int, chapter: Int, verse: Int, color: String) {
        dao.delete(book, chapter, verse)
        dao.insert(VerseColorEntity(0, book, chapter, verse, color))
    }
    fun deleteColor(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
    fun getAll(): List<VerseColorEntity> = dao.getAll()
}
