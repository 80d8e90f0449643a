package com.selriren.farsibible.audiobible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One verse of the first text; chapter_num and verse_num count from 0 (chapter 0 = chapter 1). */
@Entity
data class verse(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val text: String
)

/** The second text of the same verse, numbered as [verse]. */
@Entity
data class eng_verse(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val text: String
)

/** A book of the Bible: book_num 1 (Genesis) to 66 (Revelation); testament 0 = Old, 1 = New. */
@Entity
data class book(
    @PrimaryKey val book_num: Int,
    val name: String,
    val chapters: Int,
    val testament: Int
)
