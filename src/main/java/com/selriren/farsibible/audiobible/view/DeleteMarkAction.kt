/*
 * Click handler that clears adchanger, deletes the read mark for the current book and chapter
 * through the view model, then recomputes markbutton.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.MutableState
import com.selriren.farsibible.audiobible.viewModel.mark_viewModel

class DeleteMarkAction(
    private var adchanger: MutableState<Boolean>,
    private var marker: mark_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private var markbutton: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        adchanger.value = false
        marker.deleter(booknum.value, chapernum.value)
        // markbutton is read back from finder after the delete, so it shows what the view model
        // now reports.
        markbutton.value = marker.finder(booknum.value, chapernum.value)
    }
}
