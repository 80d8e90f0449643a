/*
 * Marks and unmarks chapters as read, by book and chapter. insertnewmark inserts without checking
 * first, so callers use finder to see whether a chapter is already marked; deleter removes the
 * mark for that book and chapter.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.MarkAsReadEntity

/** Chapters marked as read. */
class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).markDao()

    fun finder(book: Int, chapter: Int): Boolean = dao.finder(book, chapter)
    fun insertnewmark(mark: MarkAsReadEntity) = dao.insert(mark)
    fun deleter(book: Int, chapter: Int) = dao.deleter(book, chapter)
    fun getAll(): List<MarkAsReadEntity> = dao.getAll()
}
