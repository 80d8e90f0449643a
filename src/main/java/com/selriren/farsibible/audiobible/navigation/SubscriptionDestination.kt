/*
 * Destination for the subscription screen: records the "subscription" back key and composes
 * subscription with the activity alone.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.subscription
import com.selriren.farsibible.audiobible.view.utils

/**
 * Takes no navigation controller, unlike every other destination here.
 */
class SubscriptionDestination(
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("subscription")

        subscription(mainActivity)

    }
}
