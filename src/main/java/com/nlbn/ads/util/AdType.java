/*
 * Tags paid-impression logs so revenue can be split by format.
 */
package com.nlbn.ads.util;

/**
 * Ad format a paid impression came from, as reported to analytics.
 */
public enum AdType {
    BANNER, INTERSTITIAL, NATIVE, REWARDED, APP_OPEN
}
