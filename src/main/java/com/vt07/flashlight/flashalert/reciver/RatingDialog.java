/*
 * Shows a full-width rating dialog that starts at five stars. As the star count changes, it swaps
 * the icon, title, body text and button label. It also loads a native ad into a frame when the
 * Admob helper allows full ads, and hides the frame otherwise. The Rate and Later buttons send
 * their result to an OnPress callback, which init must set before any tap. The rating stays
 * readable as text through getRating.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.vt07.flashlight.flashalert.R;

public class RatingDialog extends Dialog {

    private TextView tvTitle, tvContent;
    private RatingBar rtb;
    private ImageView imgIcon, imageView;
    private EditText editFeedback;
    private Button btnRate, btnLater;
    private FrameLayout frAds;

    private Context context;
    private OnPress onPress;

    /**
     * The isShowNative argument is never read. The ad branch depends only on
     * Admob.getInstance().isLoadFullAds().
     */
    public RatingDialog(Context context, Boolean isShowNative) {
        super(context, R.style.BaseDialog);
        this.context = context;
        setContentView(R.layout.dialog_rating_app);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        rtb = findViewById(R.id.rtb);
        imgIcon = findViewById(R.id.imgIcon);
        imageView = findViewById(R.id.imageView);
        editFeedback = findViewById(R.id.editFeedback);
        btnRate = findViewById(R.id.btnRate);
        btnLater = findViewById(R.id.btnLater);
        frAds = findViewById(R.id.fr_ads);

        // This runs before changeRating adds the listener, so setting five stars fires no
        // callback. The first texts and icon come from the layout.
        rtb.setRating(5f);

        onclick();
        changeRating();
        // Ad results come back through the callback. A failure hides and empties the frame. A
        // success puts an inflated NativeAdView in it.
        if(Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(context, this.context.getString(R.string.native_rate), new NativeCallback() {
                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    frAds.setVisibility(View.GONE);
                    frAds.removeAllViews();
                }

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    super.onNativeAdLoaded(nativeAd);
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ads_native_new, null);
                    // Old children are cleared before the new view is added, so the frame holds at
                    // most one ad view.
                    frAds.removeAllViews();
                    frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }
            });
        }else {
            // With full ads off, the frame never shows.
            frAds.setVisibility(View.GONE);
        }
    }

    public void changeRating() {
        rtb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The key is the bar's rating as a float string: three stars gives "3.0". Any value
            // not listed, such as "0.0" or a half step like "2.5", falls to the default branch.
            switch (String.valueOf(rtb.getRating())) {
                // Although default is written first, Java only runs it when no case label matches.
                default:
                    btnRate.setText(context.getResources().getString(R.string.rate));
                    editFeedback.setVisibility(View.GONE);
                    imgIcon.setImageResource(R.drawable.rating_0);
                    tvTitle.setText(context.getResources().getString(R.string.We_are_working));
                    tvContent.setText(context.getResources().getString(R.string.We_greatly_appreciate));
                    break;
                // From 1 to 3 stars the button reads Send and the text asks for feedback. Only the
                // icon differs between them.
                case "1.0":
                    editFeedback.setVisibility(View.GONE);
                    btnRate.setText(context.getResources().getString(R.string.Send));
                    imgIcon.setImageResource(R.drawable.rating_1);
                    tvTitle.setText(context.getResources().getString(R.string.Oh_no));
                    tvContent.setText(context.getResources().getString(R.string.Please_leave_us_some_feedback));
                    break;
                case "2.0":
                    editFeedback.setVisibility(View.GONE);
                    btnRate.setText(context.getResources().getString(R.string.Send));
                    imgIcon.setImageResource(R.drawable.rating_2);
                    tvTitle.setText(context.getResources().getString(R.string.Oh_no));
                    tvContent.setText(context.getResources().getString(R.string.Please_leave_us_some_feedback));
                    break;
                case "3.0":
                    editFeedback.setVisibility(View.GONE);
                    btnRate.setText(context.getResources().getString(R.string.Send));
                    imgIcon.setImageResource(R.drawable.rating_3);
                    tvTitle.setText(context.getResources().getString(R.string.Oh_no));
                    tvContent.setText(context.getResources().getString(R.string.Please_leave_us_some_feedback));
                    break;
                // At 4 and 5 stars the button reads Rate, the same label the default branch uses.
                case "4.0":
                    editFeedback.setVisibility(View.GONE);
                    btnRate.setText(context.getResources().getString(R.string.rate));
                    imgIcon.setImageResource(R.drawable.rating_4);
                    tvTitle.setText(context.getResources().getString(R.string.We_like_you_too));
                    tvContent.setText(context.getResources().getString(R.string.Thank_for_your_feedback));
                    break;
                // This is the last case, so leaving out break does no harm. Every branch also
                // hides editFeedback.
                case "5.0":
                    editFeedback.setVisibility(View.GONE);
                    btnRate.setText(context.getResources().getString(R.string.rate));
                    imgIcon.setImageResource(R.drawable.rating_5);
                    tvTitle.setText(context.getResources().getString(R.string.We_like_you_too));
                    tvContent.setText(context.getResources().getString(R.string.Thank_for_your_feedback));
            }
        });
    }

    public String getNewName() {
        return editFeedback.getText().toString();
    }

    /**
     * Returns the same float text as the switch keys, e.g. "4.0" for four stars.
     */
    public String getRating() {
        return String.valueOf(rtb.getRating());
    }

    /**
     * The context argument is ignored. Only the callback is stored.
     */
    public void init(Context context, OnPress onPress) {
        this.onPress = onPress;
    }

    public void onclick() {
        btnRate.setOnClickListener(v -> {
            // 0 stars only shows a prompt. 4 or more, the stars that show Rate, call rating(). Any
            // value above 0 below 4 calls send().
            if (rtb.getRating() == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.Please_feedback), Toast.LENGTH_SHORT).show();
            } else if (rtb.getRating() >= 4) {
                // imageView and imgIcon are shown before rating() and hidden before send(). Each
                // callback therefore sees the dialog in its own state.
                imageView.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getResources().getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                onPress.rating();
            } else {
                imageView.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                Toast.makeText(context, context.getResources().getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                onPress.send();
            }
        });

        // Later only reports the tap to the callback; the dialog does not close itself here.
        // cancel() is part of OnPress, but no listener in this class calls it.
        btnLater.setOnClickListener(v -> {
            onPress.later();
        });
    }

    public interface OnPress {
        public void rating();

        public void later();

        public void send();

        public void cancel();
    }
}
