/*
 * Scrolls the theme row to index 1, reloads the saved hour and minute through utils.sharedHelper,
 * and then passes the refreshed states to NotfiicationTime.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.selriren.farsibible.audiobible.MainActivity

import kotlin.jvm.internal.Ref

suspend fun refreshNotificationTime(themeFiveLazyRowState: Ref.ObjectRef<LazyListState>, hour: Ref.ObjectRef<MutableState<Int>>,
                                    mainActivity: MainActivity, minutes: Ref.ObjectRef<MutableState<Int>>,
                                    timestamp: Ref.ObjectRef<MutableState<Long>>){

    themeFiveLazyRowState.element.animateScrollToItem(1)

    hour.element.value = utils.sharedHelper.getInt(mainActivity, utils.hour)
    minutes.element.value = utils.sharedHelper.getInt(mainActivity, utils.minities)

    // NotfiicationTime receives the MutableState holders themselves, which now carry the values
    // loaded just above.
    NotfiicationTime(mainActivity, hour.element, minutes.element, timestamp.element)

}
