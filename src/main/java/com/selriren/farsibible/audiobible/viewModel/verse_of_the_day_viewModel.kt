/*
 * Finds the current verse of the day in two DAO queries: first the largest stored timestamp, then
 * the verse matching it. The result is null when no verse matches.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.verse

class verse_of_the_day_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).verseofthedaydao()

    /** Today's verse, the one the menu's no-banner fallback shows. */
    fun today(): verse? = dao.today(dao.displayMaxTImeStam())
}
