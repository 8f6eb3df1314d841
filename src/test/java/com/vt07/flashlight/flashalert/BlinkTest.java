/*
 * Robolectric tests for the blinking-text and blinking-screen activities, driven through their
 * real views. Preferences are written before each activity is built so it starts from stored
 * content and colours. The helpers click buttons, pick colours in the picker dialog and move seek
 * bars through their listeners. They also advance the main looper in 10 ms steps to count colour
 * changes. The counts are checked against the blink period set by the speed bar.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.function.IntSupplier;

/** Blinking text and blinking screen, with the text dialog and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class BlinkTest {
    /**
     * Default shared preferences of the test application; the tests commit values here before
     * building the activity so that they are read at start-up.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private Activity blink;

    /**
     * Advances the main looper's clock by ms, running every posted runnable that falls due, which
     * drives the blink timers.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a DOWN then an UP at a fraction of the view's size, e.g. fx 0.5, fy 0.25 on a 200×400
     * view lands at (100, 100).
     */
    private static void touch(View v, float fx, float fy) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() * fx, v.getHeight() * fy, 0));
        }
    }

    /** Picks hue at hueY on the strip, full saturation and value in the square, and applies. */
    private void pick(int button, float hueY) {
        // The button opens the picker; the short idle lets it show before it is fetched as the
        // latest dialog.
        click(button);
        idle(10);
        Dialog picker = ShadowDialog.getLatestDialog();
        touch(picker.findViewById(R.id.imgHue), 0.5f, hueY);
        // Top-right corner of the square, where the pick has full saturation and full value.
        touch(picker.findViewById(R.id.pickColorSquare), 1f, 0f);
        picker.findViewById(R.id.tv_apply).performClick();
        // Apply must dismiss the picker, or the next pick would find this dialog again.
        assertFalse(picker.isShowing());
    }

    private void click(int id) {
        blink.findViewById(id).performClick();
    }

    private int background() {
        // Fails with a ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) blink.findViewById(R.id.background).getBackground()).getColor();
    }

    private int textColour() {
        return ((TextView) blink.findViewById(R.id.content)).getCurrentTextColor();
    }

    /** Colour changes seen in 900 ms, sampled every 10 ms. */
    private static int toggles(IntSupplier colour) {
        int changes = 0;
        // 90 samples of 10 ms cover 900 ms; a 90 ms toggle period gives 900 / 90 = 10 changes, a
        // 30 ms period gives 30.
        for (int i = 0, last = colour.getAsInt(); i < 90; i++) {
            idle(10);
            changes += colour.getAsInt() != last ? 1 : 0;
            last = colour.getAsInt();
        }
        return changes;
    }

    private void slide(int bar, int progress) {
        SeekBar seekBar = blink.findViewById(bar);
        // Calls the registered listener directly with fromUser true, so the activity reacts as to
        // a drag without the bar's own progress being set.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    @Test
    public void blinkingTextEditsPersistsPreviewsAndSetsBrightness() {
        prefs.edit().putString("color_blink_text_content", "Stored")
                .putString("color_blink_text_background_color", "#112233").commit();
        // setup() runs create, start and resume, so the stored content and background are already
        // applied here.
        blink = Robolectric.buildActivity(BlinkTextActivity.class).setup().get();
        idle(10);
        TextView content = blink.findViewById(R.id.content);
        assertEquals("Stored", content.getText().toString());
        assertEquals(Color.WHITE, textColour());
        assertEquals(0xFF112233, background());

        click(R.id.ChangeContentText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.inputText);
        View apply = dialog.findViewById(R.id.tvApply);
        // Whitespace-only input must leave Apply disabled; the later "  Hello  " is saved trimmed.
        input.setText("   ");
        assertFalse(apply.isEnabled());
        input.setText("  Hello  ");
        apply.performClick();
        assertEquals("Hello", content.getText().toString());
        assertEquals("Hello", prefs.getString("color_blink_text_content", null));
        pick(R.id.ChangeTextColor, 0.5f); // hue 180
        assertEquals(Color.CYAN, textColour());
        assertEquals("#00FFFF", prefs.getString("color_blink_text_content_color", null));
        pick(R.id.ChangeBackgroundColor, 0f); // hue 0
        assertEquals(Color.RED, background());
        assertEquals("#FF0000", prefs.getString("color_blink_text_background_color", null));

        // 0.8 is the brightness the window has before the bar is moved; progress 30 then maps to
        // 30 / 100 = 0.3.
        assertEquals(0.8f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        slide(R.id.sbBrightness, 30);
        assertEquals(0.3f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        slide(R.id.sbTextSize, 0);
        float small = content.getTextSize();
        slide(R.id.sbTextSize, 100);
        assertTrue(content.getTextSize() > small);
        slide(R.id.sbSpeed, 7); // (10 - 7) * 30 = 90 ms a toggle
        click(R.id.btnPreview);
        assertEquals(View.GONE, blink.findViewById(R.id.scrollView).getVisibility());
        // idle(0) runs the first blink step queued by Preview, which turns the text black.
        idle(0);
        assertEquals(Color.BLACK, textColour());
        // Allows one change either way, since sampling may start just before or after a toggle.
        assertEquals(10, toggles(this::textColour), 1);
        click(R.id.btnShow);
        // After Show the blinking must stop and the text come back to the picked cyan.
        idle(500);
        assertEquals(Color.CYAN, textColour());
        assertEquals(View.VISIBLE, blink.findViewById(R.id.layoutToolbar).getVisibility());
    }

    @Test
    public void blinkingScreenShowsStoredColourPersistsPickAndBlinks() {
        prefs.edit().putString("color_blink_background", "#112233").commit();
        blink = Robolectric.buildActivity(BlinkBackgroundActivity.class).setup().get();
        assertEquals(0xFF112233, background());
        pick(R.id.ChangeBackgroundColor, 0.5f);
        assertEquals(Color.CYAN, background());
        assertEquals("#00FFFF", prefs.getString("color_blink_background", null));
        // Progress 55 maps to 55 / 100 = 0.55 screen brightness.
        slide(R.id.sbBrightness, 55);
        assertEquals(0.55f, blink.getWindow().getAttributes().screenBrightness, 0.001f);
        slide(R.id.sbSpeed, 9); // 30 ms a toggle
        click(R.id.btnPreview);
        idle(0);
        assertEquals(Color.BLACK, background());
        // (10 - 9) * 30 = 30 ms a toggle, so 900 / 30 = 30 changes are expected, give or take one.
        assertEquals(30, toggles(this::background), 1);
        click(R.id.btnShow);
        idle(100);
        assertEquals(Color.CYAN, background());
    }
}
