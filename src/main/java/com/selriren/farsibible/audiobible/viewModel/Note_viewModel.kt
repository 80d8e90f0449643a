/*
 * Keeps verse notes through the note DAO, where saving replaces: saveNote deletes the verse's note
 * and inserts the new text. After saving "first" and then "second", getNote returns "second".
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.NoteEntity

/** One note per verse. */
class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).noteDao()

    fun getNote(book: Int, chapter: Int, verse: Int): String? = dao.getNote(book, chapter, verse)
    fun saveNote(book: Int, chapter: Int, verse: Int, note: String) {
        // Deleting before inserting keeps a single note per verse; in the reverse order the delete
        // would also remove the new note.
        dao.delete(book, chapter, verse)
        dao.insert(NoteEntity(0, book, chapter, verse, note))
    }
    fun deleteNote(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
    fun getAll(): List<NoteEntity> = dao.getAll()
}
