/*
 * Reads verses in their stored numbering: one verse's text, a chapter from either the main verse
 * rows or the eng_verse rows, and a text search.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.eng_verse
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse

/** Verses; chapter and verse numbers count from 0, as stored. */
class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).verseDao()

    /** The verse's text, "" if it is not stored. */
    fun getverse(book: Int, chapter: Int, verse: Int): String = (dao.getVerse(book, chapter, verse) as String?) ?: ""
    fun getChapter(book: Int, chapter: Int): List<verse> = dao.getChapter(book, chapter)
    /**
     * Same book and chapter, taken from the eng_verse rows; in the shipped data Genesis 1 has 31
     * verses in both.
     */
    fun getSecondChapter(book: Int, chapter: Int): List<eng_verse> = dao.getSecondChapter(book, chapter)
    /**
     * Blank input returns an empty list without querying; other input is trimmed first, so "
     * light " searches for "light".
     */
    fun search(words: String): List<verse> = if (words.isBlank()) listOf() else dao.search(words.trim())
}
