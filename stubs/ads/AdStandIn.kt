// Stands in for the interstitial and banner ad SDK, which is not rebuilt: it shows a plain "Ad" card and counts.
package com.selriren.farsibible.audiobible.ads

import android.content.Context

object AdStandIn {
    const val bannerText = "Sample ad"

    /** How many interstitials were shown and banners loaded since the app started. */
    var interstitialsShown = 0
    var bannersLoaded = 0

    fun showInterstitial(context: Context) {
        interstitialsShown++
    }

    fun loadBanner() {
        bannersLoaded++
    }
}
