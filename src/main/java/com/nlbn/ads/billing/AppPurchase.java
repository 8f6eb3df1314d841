/*
 * A lazily created singleton whose isPurchased ignores its context and always returns false, so
 * every purchase check that uses it lets ads through.
 */
package com.nlbn.ads.billing;

import android.content.Context;

/**
 * Purchase state of the ad-free product. There is no billing service here, so nothing is ever
 * bought: isPurchased answers false.
 */
public class AppPurchase {
    private static AppPurchase instance;

    public static synchronized AppPurchase getInstance() {
        if (instance == null) {
            instance = new AppPurchase();
        }
        return instance;
    }

    public boolean isPurchased(Context context) {
        return false;
    }
}
