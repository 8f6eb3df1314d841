/*
 * Text view that types out text one character at a time: animateText resets the index and posts a
 * runnable, which shows a growing prefix and posts itself again after mDelay until the whole text
 * is shown.
 */
package com.vt07.flashlight.flashalert;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Typewriter extends AppCompatTextView {
    private CharSequence mText;
    private int mIndex;
    private long mDelay = 500;
    private Handler mHandler = new Handler();

    public Typewriter(Context c) {
        super(c);
    }

    public Typewriter(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * For "abc" at 500 ms it shows "", "a", "ab" and "abc" at 500, 1000, 1500 and 2000 ms, then
     * stops once mIndex reaches 4.
     */
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }
        }
    };

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        setText("");
        // Any earlier animation is cancelled, so two texts never interleave.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long delay) {
        mDelay = delay;
    }
}
