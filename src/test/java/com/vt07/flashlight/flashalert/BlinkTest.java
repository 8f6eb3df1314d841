package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 16 and 17: blinking text and blinking screen with the text dialog and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class BlinkTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, float fx, float fy) {
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() * fx, v.getHeight() * fy, 0));
        }
    }

    /** Opens the picker with the given button, touches the hue strip at hueY and the square's top-right corner. */
    private static void pickColour(Activity activity, int button, float hueY) {
        activity.findViewById(button).performClick();
        idle(10);
        Dialog picker = ShadowDialog.getLatestDialog();
        View d = picker.getWindow().getDecorView();
        System.out.println("DBG decor " + d.getWidth() + "x" + d.getHeight() + " shown=" + picker.isShowing() + " attached=" + d.isAttachedToWindow() + " hue=" + picker.findViewById(R.id.imgHue).getWidth() + " sq=" + picker.findViewById(R.id.pickColorSquare).getWidth()+ " lp=" + picker.getWindow().getAttributes());
        touch(picker.findViewById(R.id.imgHue), 0.5f, hueY);
        touch(picker.findViewById(R.id.pickColorSquare), 1f, 0f);
        picker.findViewById(R.id.tv_apply).performClick();
        assertFalse(picker.isShowing());
    }

    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static void slide(Activity activity, int bar, int progress) {
        SeekBar seekBar = activity.findViewById(bar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textDialogAppliesTrimmedTextAndPickedColoursPersist() {
        prefs.edit().putString("color_blink_text_content", "Stored")
                .putString("color_blink_text_content_color", "#00FF00")
                .putString("color_blink_text_background_color", "#112233").commit();
        BlinkTextActivity blink = Robolectric.buildActivity(BlinkTextActivity.class).setup().get();
        idle(10);
        TextView content = blink.findViewById(R.id.content);
        assertEquals("Stored", content.getText().toString());
        assertEquals(Color.GREEN, content.getCurrentTextColor());
        assertEquals(0xFF112233, background(blink.findViewById(R.id.background)));

        blink.findViewById(R.id.ChangeContentText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.inputText);
        View apply = dialog.findViewById(R.id.tvApply);
        assertEquals("Stored", input.getText().toString());
        assertTrue(apply.isEnabled());
        input.setText("   ");
        assertFalse(apply.isEnabled());
        input.setText("  Hello  ");
        assertTrue(apply.isEnabled());
        apply.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", content.getText().toString());
        assertEquals("Hello", prefs.getString("color_blink_text_content", null));

        pickColour(blink, R.id.ChangeTextColor, 0.5f); // hue 180 at full saturation and value
        assertEquals(Color.CYAN, content.getCurrentTextColor());
        assertEquals("#00FFFF", prefs.getString("color_blink_text_content_color", null));
        pickColour(blink, R.id.ChangeBackgroundColor, 0f); // hue 0
        assertEquals(Color.RED, background(blink.findViewById(R.id.background)));
        assertEquals("#FF0000", prefs.getString("color_blink_text_background_color", null));

        // A new screen shows what was stored.
        BlinkTextActivity again = Robolectric.buildActivity(BlinkTextActivity.class).setup().get();
        assertEquals("Hello", text(again, R.id.content));
        assertEquals(Color.CYAN, ((TextView) again.findViewById(R.id.content)).getCurrentTextColor());
    }

    @Test
    public void textPreviewBlinksAtTheSpeedBarsRateAndBarsSetSizeAndBrightness() {
        prefs.edit().putString("color_blink_text_content_color", "#FFFFFF").commit();
        BlinkTextActivity blink = Robolectric.buildActivity(BlinkTextActivity.class).setup().get();
        idle(10);
        TextView content = blink.findViewById(R.id.content);
        assertEquals(0.8f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        slide(blink, R.id.sbBrightness, 30);
        assertEquals(0.3f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("30%", text(blink, R.id.tvBrightness));
        slide(blink, R.id.sbTextSize, 0);
        float small = content.getTextSize();
        slide(blink, R.id.sbTextSize, 100);
        assertTrue(content.getTextSize() > small);

        slide(blink, R.id.sbSpeed, 7); // (10 - 7) * 30 = 90 ms per toggle
        assertEquals("8", text(blink, R.id.tvSpeed));
        blink.findViewById(R.id.btnPreview).performClick();
        assertEquals(View.GONE, blink.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, blink.findViewById(R.id.layoutToolbar).getVisibility());
        assertEquals(View.VISIBLE, blink.findViewById(R.id.btnShow).getVisibility());
        idle(0);
        assertEquals(Color.BLACK, content.getCurrentTextColor());
        idle(89);
        assertEquals(Color.BLACK, content.getCurrentTextColor());
        idle(1);
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        idle(90);
        assertEquals(Color.BLACK, content.getCurrentTextColor());

        blink.findViewById(R.id.btnShow).performClick();
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        assertEquals(View.VISIBLE, blink.findViewById(R.id.scrollView).getVisibility());
        idle(500);
        assertEquals(Color.WHITE, content.getCurrentTextColor());
    }

    @Test
    public void screenBlinksItsStoredColourAndPickedColourPersists() {
        prefs.edit().putString("color_blink_background", "#112233").commit();
        BlinkBackgroundActivity blink = Robolectric.buildActivity(BlinkBackgroundActivity.class).setup().get();
        idle(10);
        View screen = blink.findViewById(R.id.background);
        assertEquals(0xFF112233, background(screen));
        pickColour(blink, R.id.ChangeBackgroundColor, 0.5f);
        assertEquals(Color.CYAN, background(screen));
        assertEquals("#00FFFF", prefs.getString("color_blink_background", null));

        slide(blink, R.id.sbBrightness, 55);
        assertEquals(0.55f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        slide(blink, R.id.sbSpeed, 9); // 30 ms per toggle
        blink.findViewById(R.id.btnPreview).performClick();
        assertEquals(View.GONE, blink.findViewById(R.id.scrollView).getVisibility());
        idle(0);
        assertEquals(Color.BLACK, background(screen));
        idle(30);
        assertEquals(Color.CYAN, background(screen));
        blink.findViewById(R.id.btnShow).performClick();
        idle(100);
        assertEquals(Color.CYAN, background(screen));
        assertEquals(View.VISIBLE, blink.findViewById(R.id.layoutToolbar).getVisibility());
    }
}
