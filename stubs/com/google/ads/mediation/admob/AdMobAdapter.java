/* Stand-in for Google Mobile Ads' AdMob adapter class: only the key under which AdRequest.Builder takes network extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
