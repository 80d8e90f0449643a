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
     * see the same instance on every recomposition. The lambdaN index does not follow the
     * ComposableSingletonsCalendarKtN index.
     */
    internal val lambda1: @Composable () -> Unit = ComposableSingletonsCalendarKt1

    internal val lambda2: @Composable () -> Unit = ComposableSingletonsCalendarKt9

    internal val lambda3: @Composable () -> Unit = ComposableSingletonsCalendarKt10

    internal val lambda4: @Composable () -> Unit = ComposableSingletonsCalendarKt11

    /**
     * RowScope receiver: only valid as row-scoped content such as a button or app bar slot, not as
     * a plain slot.
     */
    internal val lambda5: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt12

    internal val lambda6: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt13

    internal val lambda7: @Composable () -> Unit = ComposableSingletonsCalendarKt14

    internal val lambda8: @Composable () -> Unit = ComposableSingletonsCalendarKt15

    internal val lambda9: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt16

    internal val lambda10: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt2

    internal val lambda11: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt3

    internal val lambda12: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt4

    internal val lambda13: @Composable () -> Unit = ComposableSingletonsCalendarKt5

    internal val lambda14: @Composable () -> Unit = ComposableSingletonsCalendarKt6

    internal val lambda15: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt7

    internal val lambda16: @Composable RowScope.() -> Unit = ComposableSingletonsCalendarKt8
}
