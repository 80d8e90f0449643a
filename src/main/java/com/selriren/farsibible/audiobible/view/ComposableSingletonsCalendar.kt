package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Singleton lambdas for Calendar composables
 * Cache @Composable lambdas to prevent recreations
 */
object ComposableSingletonsCalendar {
    /**
     * Each lambda is built once when the object is first touched, so composables that receive it
     * see the same instance on every recomposition.
     */
    internal val backIcon: @Composable () -> Unit = CalendarBackIcon

    internal val addIcon: @Composable () -> Unit = CalendarAddIcon

    internal val emptyDayImage: @Composable () -> Unit = CalendarEmptyDayImage

    internal val noContent: @Composable () -> Unit = CalendarNoContent

    /**
     * RowScope receiver: only valid as row-scoped content such as a button or app bar slot, not as
     * a plain slot.
     */
    internal val newEntryCloseLabel: @Composable RowScope.() -> Unit = CalendarNewEntryCloseLabel

    internal val editEntryCloseLabel: @Composable RowScope.() -> Unit = CalendarEditEntryCloseLabel

    internal val newEntryTitlePlaceholder: @Composable () -> Unit = CalendarNewEntryTitlePlaceholder

    internal val editEntryTitlePlaceholder: @Composable () -> Unit = CalendarEditEntryTitlePlaceholder

    internal val saveChangesLabel: @Composable RowScope.() -> Unit = CalendarSaveChangesLabel

    internal val deleteLabel: @Composable RowScope.() -> Unit = CalendarDeleteLabel

    internal val cancelLabel: @Composable RowScope.() -> Unit = CalendarCancelLabel

    internal val confirmDeleteLabel: @Composable RowScope.() -> Unit = CalendarConfirmDeleteLabel

    internal val newEntryTextPlaceholder: @Composable () -> Unit = CalendarNewEntryTextPlaceholder

    internal val editEntryTextPlaceholder: @Composable () -> Unit = CalendarEditEntryTextPlaceholder

    internal val saveLabel: @Composable RowScope.() -> Unit = CalendarSaveLabel

    internal val editLabel: @Composable RowScope.() -> Unit = CalendarEditLabel
}
