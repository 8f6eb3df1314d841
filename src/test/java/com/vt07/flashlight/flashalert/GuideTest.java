/*
 * Robolectric tests of the guide list and its detail pages, and of the back dialog that guards
 * leaving the guide. Six rows are checked: each row's first text must match its page string, and
 * the detail screen its click starts must show the same string. The back arrow must ask first. No
 * keeps the guide open, and Yes finishes it with RESULT_OK.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The guide and the back dialog of AppUtils.setupDialogBack. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Expected strings in adapter order: row n and the detail page it opens both start with
     * PAGES[n].
     */
    private static final int[] PAGES = {R.string.content_guide_1, R.string.content_guide_2, R.string.content_guide_3,
            R.string.content_guide_4, R.string.content_guide_5, R.string.content_guide_6};

    private static void idle() {
        // One second of looper time for posted work in the new screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search in child order that returns the text of the first TextView found, or null
     * if there is none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void sixRowsEachOpeningItsOwnPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView rv = guide.findViewById(R.id.rvGuide);
        // A fixed 1080×5000 measure and layout, so all six rows are bound; an unbound row's holder
        // would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        assertEquals(6, rv.getAdapter().getItemCount());
        for (int n = 0; n < 6; n++) {
            View row = rv.findViewHolderForAdapterPosition(n).itemView;
            assertEquals(guide.getString(PAGES[n]), firstText(row));
            row.performClick();
            // Pops the start that the row click just made, so each pass reads its own intent.
            Intent intent = shadowOf(guide).getNextStartedActivity();
            assertEquals(GuideDetailActivity.class.getName(), intent.getComponent().getClassName());
            // Built with that intent, the detail screen must choose its page from it alone.
            GuideDetailActivity detail = Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get();
            idle();
            assertEquals(guide.getString(PAGES[n]), firstText(detail.findViewById(R.id.container)));
            detail.findViewById(R.id.ivBack).performClick();
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void backArrowAsksThenReturnsOk() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.ivBack).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // No dismisses the dialog and leaves the guide running.
        d.findViewById(R.id.txtNo).performClick();
        assertFalse(d.isShowing());
        assertFalse(guide.isFinishing());

        guide.findViewById(R.id.ivBack).performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        // A new dialog is fetched, since the first one was dismissed; Yes finishes the guide with
        // RESULT_OK.
        d.findViewById(R.id.txtYes).performClick();
        assertFalse(d.isShowing());
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }
}
