/*
 * The app's single Room database, holding the shipped Bible tables, the user tables and the cached
 * banners. getInstance builds it once, behind double-checked locking. On first creation the
 * ShippedBible callback fills the book and both verse tables from assets/bible.json in one
 * transaction. A version change drops and rebuilds every table, which also clears the user tables,
 * and then refills the text.
 */
package com.selriren.farsibible.audiobible.databases

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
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
import org.json.JSONObject

@Database(
    entities = [verse::class, eng_verse::class, book::class, MarkAsReadEntity::class, BookmarkEntity::class,
        NoteEntity::class, VerseColorEntity::class, FavouriteEntity::class, CalendarEntryEntity::class,
        homebannerData::class],
    version = 1,
    exportSchema = false
)
/**
 * Lists the ten DAOs; Room generates their implementations against the entities above.
 */
abstract class bibleDatabase : RoomDatabase() {
    abstract fun verseDao(): verseDao
    abstract fun bookDao(): bookDao
    abstract fun verseofthedaydao(): verseofthedaydao
    abstract fun markDao(): markDao
    abstract fun bookmarkDao(): bookmarkDao
    abstract fun noteDao(): noteDao
    abstract fun verseColorDao(): verseColorDao
    abstract fun favouriteDao(): favouriteDao
    abstract fun calendarDao(): calendarDao
    abstract fun homebannerDao(): homebannerDao

    companion object {
        /**
         * Volatile lets a thread see a built instance without entering the lock.
         */
        @Volatile
        private var INSTANCE: bibleDatabase? = null

        /** The one database; the callers read it during composition, so main-thread queries are allowed. */
        fun getInstance(context: Context): bibleDatabase = INSTANCE ?: synchronized(this) {
            // The second null check stops two threads that both passed the first one from building
            // two databases.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, bibleDatabase::class.java, "bible.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addCallback(ShippedBible(context.applicationContext))
                .build().also { INSTANCE = it }
        }
    }

    /**
     * Fills book, verse and eng_verse from assets/bible.json when the database is created. The file holds
     * "books": [[name, chapters], ...] in order (the first 39 are the Old Testament) and "chapters":
     * [{"book", "chapter" (from 1), "text": [...], "second": [...]}], one string per verse.
     */
    private class ShippedBible(private val context: Context) : Callback() {
        /**
         * Runs once, when the database file is first created, and not on later opens.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            // The whole asset is read into memory as one string before parsing.
            val json = JSONObject(context.assets.open("bible.json").bufferedReader().use { it.readText() })
            // If parsing or any insert throws, endTransaction runs without success, so no rows are
            // kept and the exception propagates.
            db.beginTransaction()
            try {
                val books = json.getJSONArray("books")
                // The array position gives book_num i + 1, so the first entry becomes book 1.
                for (i in 0 until books.length()) {
                    val b = books.getJSONArray(i)
                    db.insert("book", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                        put("book_num", i + 1); put("name", b.getString(0))
                        // Positions 0 to 38 are Old Testament (0), and every later one is 1.
                        put("chapters", b.getInt(1)); put("testament", if (i < 39) 0 else 1)
                    })
                }
                val chapters = json.getJSONArray("chapters")
                for (i in 0 until chapters.length()) {
                    val c = chapters.getJSONObject(i)
                    // Each chapter object feeds both tables: "text" into verse and "second" into
                    // eng_verse. Their lengths are not required to match.
                    for ((table, key) in listOf("verse" to "text", "eng_verse" to "second")) {
                        val texts = c.getJSONArray(key)
                        for (v in 0 until texts.length()) {
                            db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                                // The file counts chapters from 1 and the table from 0, so chapter
                                // 1 → 0. verse_num is the string's index, e.g. the third string →
                                // 2.
                                put("book_num", c.getInt("book")); put("chapter_num", c.getInt("chapter") - 1)
                                put("verse_num", v); put("text", texts.getString(v))
                            })
                        }
                    }
                }
                // Marks success only after every book and chapter is inserted.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
