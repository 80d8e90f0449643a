/*
 * Room queries over the shipped Bible text and the user tables. Book, chapter and verse numbers
 * are the stored ones: books from 1, chapters and verses from 0. verseofthedaydao turns today's
 * local day number into a row offset, so every one of its methods reads the same verse for the
 * same day. The user-data DAOs check, insert and delete by book, chapter and verse, or by kind and
 * itemId, rather than by id. homebannerDao filters banners by type and date range.
 */
package com.selriren.farsibible.audiobible.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selriren.farsibible.audiobible.Entity.roomEntity.BookmarkEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.CalendarEntryEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.FavouriteEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.MarkAsReadEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.NoteEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.VerseColorEntity
import com.selriren.farsibible.audiobible.Entity.roomEntity.book
import com.selriren.farsibible.audiobible.Entity.roomEntity.eng_verse
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse
import com.selriren.farsibible.audiobible.model.homebannerData

@Dao
interface verseDao {
    /**
     * Exact match on book, chapter and verse, each as stored.
     */
    @Query("SELECT text FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verse")
    /** Room gives null when the verse is not stored; the menu reads it as a String. */
    fun getVerse(book: Int, chapter: Int, verse: Int): String

    /**
     * Ordered by verse_num, so with gap-free numbering from 0, as ShippedBible writes it, the list
     * index equals verse_num.
     */
    @Query("SELECT * FROM verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun getChapter(book: Int, chapter: Int): List<verse>

    /**
     * Same numbering and order as getChapter, read from the second text.
     */
    @Query("SELECT * FROM eng_verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun getSecondChapter(book: Int, chapter: Int): List<eng_verse>

    /**
     * A substring match through LIKE: SQLite ignores case for ASCII letters only, "%" and "_" in
     * words act as wildcards, and empty words matches every verse. Results come in id order.
     */
    @Query("SELECT * FROM verse WHERE text LIKE '%' || :words || '%' ORDER BY id")
    fun search(words: String): List<verse>
}

@Dao
interface bookDao {
    /**
     * The name for book_num 1 to 66.
     */
    @Query("SELECT name FROM book WHERE book_num = :book")
    fun getBookName(book: Int): String

    /**
     * Null when no book has that number.
     */
    @Query("SELECT * FROM book WHERE book_num = :book")
    fun getBook(book: Int): book?

    @Query("SELECT * FROM book ORDER BY book_num")
    fun readAllData(): LiveData<List<book>>
}

/**
 * The verse of the day, picked from the stored verses by the day number: displayMaxTImeStam() is today's
 * day number (local days since 1970), and the others read that day's verse.
 */
@Dao
interface verseofthedaydao {
    /**
     * strftime('%s', 'now', 'localtime') counts seconds as if the local clock were UTC. Integer
     * division by 86400 then gives the local day, e.g. 1,700,000,000 s → day 19675.
     */
    @Query("SELECT CAST(strftime('%s', 'now', 'localtime') AS INTEGER) / 86400")
    fun displayMaxTImeStam(): Long

    /**
     * The offset wraps the day number over the verse count. With 1000 verses, day 19675 → offset
     * 675, the 676th verse by id; the same verse returns all day, and the cycle repeats every 1000
     * days.
     */
    @Query("SELECT * FROM verse ORDER BY id LIMIT 1 OFFSET :day % (SELECT COUNT(*) FROM verse)")
    fun today(day: Long): verse?

    @Query("SELECT CAST(verse_num AS TEXT) FROM verse ORDER BY id LIMIT 1 OFFSET :day % (SELECT COUNT(*) FROM verse)")
    fun versenum(day: Long): String

    /**
     * Same offset as today(), so the result matches that verse's book.
     */
    @Query("SELECT book_num FROM verse ORDER BY id LIMIT 1 OFFSET :day % (SELECT COUNT(*) FROM verse)")
    fun booknum(day: Long): Int

    /**
     * Matches today()'s verse; the chapter counts from 0.
     */
    @Query("SELECT chapter_num FROM verse ORDER BY id LIMIT 1 OFFSET :day % (SELECT COUNT(*) FROM verse)")
    fun chapternum(day: Long): Int
}

@Dao
interface markDao {
    /**
     * True when at least one row marks that chapter.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM MarkAsReadEntity WHERE book = :book AND chapter = :chapter)")
    fun finder(book: Int, chapter: Int): Boolean

    @Insert
    fun insert(mark: MarkAsReadEntity)

    /**
     * Removes every matching row, duplicates included.
     */
    @Query("DELETE FROM MarkAsReadEntity WHERE book = :book AND chapter = :chapter")
    fun deleter(book: Int, chapter: Int)

    @Query("SELECT * FROM MarkAsReadEntity ORDER BY id")
    fun getAll(): List<MarkAsReadEntity>
}

@Dao
interface bookmarkDao {
    /**
     * True when at least one bookmark exists for that verse.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM BookmarkEntity WHERE book = :book AND chapter = :chapter AND verse = :verse)")
    fun check(book: Int, chapter: Int, verse: Int): Boolean

    @Insert
    fun insert(bookmark: BookmarkEntity)

    @Query("DELETE FROM BookmarkEntity WHERE book = :book AND chapter = :chapter AND verse = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)

    @Query("SELECT * FROM BookmarkEntity ORDER BY id")
    fun getAll(): List<BookmarkEntity>
}

@Dao
interface noteDao {
    /**
     * Null when the verse has no note; with several matching rows, the first one returned is used.
     */
    @Query("SELECT note FROM NoteEntity WHERE book = :book AND chapter = :chapter AND verse = :verse")
    fun getNote(book: Int, chapter: Int, verse: Int): String?

    @Insert
    fun insert(note: NoteEntity)

    /**
     * Removes all notes on that verse.
     */
    @Query("DELETE FROM NoteEntity WHERE book = :book AND chapter = :chapter AND verse = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)

    @Query("SELECT * FROM NoteEntity ORDER BY id")
    fun getAll(): List<NoteEntity>
}

@Dao
interface verseColorDao {
    /**
     * Null when the verse has no colour; the value is a string such as "#FFEB3B".
     */
    @Query("SELECT color FROM VerseColorEntity WHERE book = :book AND chapter = :chapter AND verse = :verse")
    fun getColor(book: Int, chapter: Int, verse: Int): String?

    @Insert
    fun insert(color: VerseColorEntity)

    /**
     * Removes every colour row for that verse.
     */
    @Query("DELETE FROM VerseColorEntity WHERE book = :book AND chapter = :chapter AND verse = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)

    @Query("SELECT * FROM VerseColorEntity ORDER BY id")
    fun getAll(): List<VerseColorEntity>
}

@Dao
interface favouriteDao {
    /**
     * A favourite is identified by kind and itemId together; the same itemId can appear under
     * another kind.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM FavouriteEntity WHERE kind = :kind AND itemId = :itemId)")
    fun isFavourite(kind: String, itemId: String): Boolean

    @Insert
    fun insert(favourite: FavouriteEntity)

    @Query("DELETE FROM FavouriteEntity WHERE kind = :kind AND itemId = :itemId")
    fun delete(kind: String, itemId: String)

    /**
     * Only the given kind, in insertion order.
     */
    @Query("SELECT * FROM FavouriteEntity WHERE kind = :kind ORDER BY id")
    fun getAll(kind: String): List<FavouriteEntity>
}

@Dao
interface calendarDao {
    /**
     * An exact string match, so date must use the same dd-MM-yyyy form as the stored rows.
     */
    @Query("SELECT * FROM CalendarEntryEntity WHERE date = :date ORDER BY id")
    fun entriesOn(date: String): List<CalendarEntryEntity>

    /**
     * An entry with id 0 gets a new id, while an existing id replaces that row, which is how edits
     * are saved.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entry: CalendarEntryEntity)

    /**
     * Deletes by primary key; an unknown id deletes nothing.
     */
    @Query("DELETE FROM CalendarEntryEntity WHERE id = :id")
    fun delete(id: Int)

    @Query("SELECT * FROM CalendarEntryEntity ORDER BY id")
    fun getAll(): List<CalendarEntryEntity>
}

/**
 * Banner rows stored from the server. The two skip types are excluded in both banner list queries.
 */
@Dao
interface homebannerDao {
    /** The stored banners whose type is neither [skipType] nor [skipType2]. */
    @Query("SELECT * FROM homebannerData WHERE banner_type NOT IN (:skipType, :skipType2) ORDER BY id")
    fun displayAllBaners(skipType: String, skipType2: String): List<homebannerData>

    /**
     * The banner [bannerId] if [now] (ms) falls in its date range (whole days, local time). Declared non-null
     * as the menu adds it unchecked, but Room's generated Java gives null when no row matches (the menu's
     * other call checks for that).
     */
    @Query(
        "SELECT * FROM homebannerData WHERE banner_id = :bannerId AND banner_type NOT IN (:skipType, :skipType2)" +
            " AND strftime('%s', banner_start_date, 'utc') * 1000 <= :now" +
            " AND strftime('%s', banner_end_date, '+1 day', 'utc') * 1000 > :now"
    )
    /**
     * The start date's local midnight in seconds times 1000 is compared with now in ms. The end
     * bound is the next day's midnight, exclusive, so the whole end date counts. A date strftime
     * cannot parse gives NULL, which excludes the row.
     */
    fun displaySingleBaner(now: Long, skipType: String, skipType2: String, bannerId: String): homebannerData

    /**
     * True when any stored row has that banner_id, whatever its type or dates.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM homebannerData WHERE banner_id = :bannerId)")
    fun checkBannerId(bannerId: String): Boolean

    /**
     * Matches on banner_id alone, with no type or date filter.
     */
    @Query("SELECT * FROM homebannerData WHERE banner_id = :bannerId")
    fun getSingleBannerId(bannerId: String): homebannerData

    /**
     * Room matches the row by primary key, so the banner must carry the stored id, not 0.
     */
    @Update
    fun updatebanner(banner: homebannerData)

    /**
     * An id of 0 lets Room assign a new one.
     */
    @Insert
    fun insertbanner(banner: homebannerData)
}
