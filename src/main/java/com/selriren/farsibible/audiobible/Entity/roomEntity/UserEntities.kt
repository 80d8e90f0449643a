package com.selriren.farsibible.audiobible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per chapter marked as read; markDao.deleter removes every matching row.
 */
@Entity
data class MarkAsReadEntity(@PrimaryKey(autoGenerate = true) val id: Int, val book: Int, val chapter: Int)

/**
 * Keyed in queries by book, chapter and verse, not by id.
 */
@Entity
data class BookmarkEntity(@PrimaryKey(autoGenerate = true) val id: Int, val book: Int, val chapter: Int, val verse: Int)

/**
 * Note text for one verse; noteDao reads and deletes by book, chapter and verse.
 */
@Entity
data class NoteEntity(@PrimaryKey(autoGenerate = true) val id: Int, val book: Int, val chapter: Int, val verse: Int, val note: String)

/** color like "#FFEB3B" */
@Entity
data class VerseColorEntity(@PrimaryKey(autoGenerate = true) val id: Int, val book: Int, val chapter: Int, val verse: Int, val color: String)

/** kind: "quote", "wallpaper" or "video" */
@Entity
data class FavouriteEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val kind: String,
    val itemId: String,
    val title: String,
    val url: String,
    val thumbnail: String
)

/** date: dd-MM-yyyy */
@Entity
data class CalendarEntryEntity(@PrimaryKey(autoGenerate = true) val id: Int, val date: String, val title: String, val text: String)
