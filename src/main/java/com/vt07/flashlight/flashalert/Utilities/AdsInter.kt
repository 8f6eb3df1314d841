/*
 * Keeps at most one loaded interstitial in a single static field that Java callers read and write
 * directly, without getters.
 */
package com.vt07.flashlight.flashalert.Utilities

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Process-wide slot for the item interstitial: screens load it into inter_item and the back /
 * button flows show it from there. Null while none is loaded.
 */
object AdsInter {
    @JvmField
    var inter_item: InterstitialAd? = null
}
