// Stands in for the Google Play billing service, which is not rebuilt: every purchase answers unpaid.
package com.selriren.farsibible.audiobible.billing

import android.content.Context

object BillingStandIn {
    private var subscribed = false

    fun isSubscribed(context: Context): Boolean = subscribed

    /** Always false: the purchase is not paid. */
    fun purchase(context: Context, plan: String): Boolean = false

    /** Only a test calls this; nothing in the app does. */
    fun setSubscribedForTest(value: Boolean) {
        subscribed = value
    }
}
