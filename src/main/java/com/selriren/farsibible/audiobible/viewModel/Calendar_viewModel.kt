package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.CalendarEntryEntity

/** The festival calendar's own entries (date dd-MM-yyyy). */
class Calendar_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).calendarDao()

    /**
     * [date] must match the stored dd-MM-yyyy text exactly, for example "05-03-2024".
     */
    fun entriesOn(date: String): List<CalendarEntryEntity> = dao.entriesOn(date)
    /** Inserts (id 0) or replaces the entry with that id. */
    fun save(entry: CalendarEntryEntity) = dao.save(entry)
    /**
     * Removes by row id, not by date.
     */
    fun delete(id: Int) = dao.delete(id)
    fun getAll(): List<CalendarEntryEntity> = dao.getAll()
}
