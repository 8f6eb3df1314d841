/*
 * A click listener that ignores any click arriving within 1000 ms of the last accepted click and
 * passes accepted clicks to an optional Kotlin callback.
 */
package com.vt07.flashlight.flashalert;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class SafeOnClickListener implements View.OnClickListener {

    private long lastClickTime;
    @Nullable
    private  Function1<? super View, Unit> onSafeClick;

    @Nullable
    public final Function1<View, Unit> getOnSafeClick() {
        return (Function1<View, Unit>) onSafeClick;
    }

    @Override
    public void onClick(@Nullable View view) {
        // Uses elapsedRealtime, which does not jump when the wall clock changes. For example, a
        // click accepted at 5000 ms makes one at 5600 ms be dropped, because 600 is less than
        // 1000, while one at 6000 ms is accepted; dropped clicks do not move the timer.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
        } else {
            // The time is recorded even when no callback is set, so the window still applies.
            this.lastClickTime = SystemClock.elapsedRealtime();
            Function1<? super View, Unit> onSafeClick = this.onSafeClick;
            if (onSafeClick != null) {
                onSafeClick.invoke(view);
            }

        }
    }

    public final void setOnSafeClick(@Nullable Function1<? super View, Unit> onSafeClick) {
        this.onSafeClick = onSafeClick;
    }
}
