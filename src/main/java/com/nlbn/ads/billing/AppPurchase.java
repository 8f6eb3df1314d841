package com.nlbn.ads.billing;

import android.content.Context;

/**
 * Purchase state of the ad-free product. There is no billing service here, so nothing is ever
 * bought: isPurchased answers false unless a test has set the state itself.
 */
public class AppPurchase {
    private static AppPurchase instance;

    private boolean purchased = false;

    public static synchronized AppPurchase getInstance() {
        if (instance == null) {
            instance = new AppPurchase();
        }
        return instance;
    }

    public boolean isPurchased(Context context) {
        return purchased;
    }

    /** For tests only (to reach the app's paid branches): the app has no purchase flow that calls it. */
    public void setPurchasedForTest(boolean purchased) {
        this.purchased = purchased;
    }
}
