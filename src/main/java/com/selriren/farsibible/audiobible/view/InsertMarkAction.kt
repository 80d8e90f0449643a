/*
 * Click handler that clears adchanger and raises AlertHelper. It stores a new read mark for the
 * current book and chapter through the view model, then recomputes markbutton from a lookup.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.MutableState
import com.selriren.farsibible.audiobible.Entity.roomEntity.MarkAsReadEntity
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel

class InsertMarkAction(
    private var adchanger: MutableState<Boolean>,
    private var AlertHelper: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private var marker: mark_viewModel,
    private var markbutton: MutableState<Boolean>,

    ) : Function0<Unit> {

    override fun invoke() {
        adchanger.value = false
        AlertHelper.value = true
        // The book and chapter are read from the shared states when the click happens, so the mark
        // goes to whatever chapter is shown at that moment.
        marker.insertnewmark(
            MarkAsReadEntity(
                0,
                booknum.value,
                chapernum.value
            )
        )
        // markbutton comes from finder rather than being set to true directly, so it matches the
        // stored marks.
        markbutton.value = marker.finder(booknum.value, chapernum.value)
    }
}
