/*
 * Builds and shows a back-press confirmation dialog whose Yes button hands control to the caller's
 * OnYesClickListener and whose No button just closes it. A native ad may be loaded asynchronously
 * into the dialog's ad frame. The ad callback and the final show both check that an Activity
 * context is still alive before touching the window. The two-argument overload forwards with ads
 * enabled.
 */
package com.vt07.flashlight.flashalert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;

public class AppUtils {
    /**
     * Callback run when the user taps Yes, before the dialog is dismissed.
     */
    public interface OnYesClickListener {
        void onYesClick();
    }

    public static void setupDialogBack(Context context, OnYesClickListener listener) {
        setupDialogBack(context, true, listener);
    }

    /**
     * shouldLoadAds is a boxed Boolean that is unboxed in the ad check, so it must not be null. A
     * context that is not an Activity still builds the dialog but never shows it.
     */
    public static void setupDialogBack(Context context, Boolean shouldLoadAds,
                                       OnYesClickListener listener) {
        // Called before the string and layout lookups below, so those lookups see whatever locale
        // it applies.
        SystemUtil.setLocale(context);
        String la_ads_Id = context.getString(R.string.native_back);
        final Dialog dialog = new Dialog(context);
        // Non-cancelable: back presses and outside taps do nothing, so only No or Yes can close
        // it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_back_press);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView btn_cancel = dialog.findViewById(R.id.txtNo);
        TextView btn_ok = dialog.findViewById(R.id.txtYes);
        FrameLayout frameLayout = dialog.findViewById(R.id.fr_ads);

        // Both the Admob full-ads flag and the caller's flag must be true; otherwise no request is
        // made and the ad frame is hidden.
        if (Admob.getInstance().isLoadFullAds() && shouldLoadAds) {
            Admob.getInstance().loadNativeAd(context, la_ads_Id, new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad arrives later; if the Activity has since finished or been destroyed,
                    // the ad is dropped instead of being inserted into a dead window.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }

                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                            .inflate(R.layout.ads_native_new, null);
                    // Clears any earlier ad view so the frame holds only one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    frameLayout.setVisibility(View.GONE);
                    frameLayout.removeAllViews();

                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog closes; a null listener would throw
                // here when Yes is tapped.
                listener.onYesClick();
                dialog.dismiss();
            }
        });

        // Shown only for a live Activity, since showing a dialog on a finishing Activity can fail
        // with a window error.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        }
    }
}
