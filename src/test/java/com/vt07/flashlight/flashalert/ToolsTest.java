package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Job 15: SOS, DJ and torch modes of ToolsActivity on a back camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final TestScheduler time = new TestScheduler();
    /** Drives the modes' interval on test time; the torch mode's period 0 is stepped as 1 ms. */
    private final Scheduler clock = new Scheduler() {
        @Override
        public Worker createWorker() {
            return time.createWorker();
        }

        @Override
        public long now(TimeUnit unit) {
            return time.now(unit);
        }

        @Override
        public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
            return super.schedulePeriodicallyDirect(run, initialDelay, Math.max(period, 1), unit);
        }
    };
    /** Runs the "turn off" half of each tick. */
    private final TestScheduler io = new TestScheduler();
    private ShadowCameraManager camera;
    private ActivityController<ToolsActivity> controller;
    private ToolsActivity tools;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        camera = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        camera.addCamera("0", back);
        ((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).setTorchMode("0", false);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void open() {
        controller = Robolectric.buildActivity(ToolsActivity.class).setup();
        tools = controller.get();
    }

    private boolean torch() {
        return camera.getTorchMode("0");
    }

    private void tick(long ms) {
        time.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        tools.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return tools.findViewById(id).getVisibility();
    }

    @Test
    public void eachModeDrivesTheTorchOnItsTimerAndStopsTheOthers() {
        open();
        click(R.id.b1); // SOS
        assertEquals(View.VISIBLE, visibility(R.id.b2));
        assertEquals(View.INVISIBLE, visibility(R.id.b1));
        assertEquals(View.VISIBLE, visibility(R.id.remoteFlashOn));
        tick(999);
        assertFalse(torch());
        tick(1);
        assertTrue(torch());
        io.triggerActions();
        assertFalse(torch());
        tick(1000);
        assertTrue(torch());
        io.triggerActions();

        click(R.id.b3); // DJ stops SOS
        assertEquals(View.VISIBLE, visibility(R.id.b1));
        assertEquals(View.INVISIBLE, visibility(R.id.b2));
        assertEquals(View.VISIBLE, visibility(R.id.b4));
        tick(49);
        assertFalse(torch());
        tick(1);
        assertTrue(torch());
        io.triggerActions();
        assertFalse(torch());

        click(R.id.b5); // torch stops DJ and stays on
        assertEquals(View.VISIBLE, visibility(R.id.b3));
        assertEquals(View.VISIBLE, visibility(R.id.b6));
        tick(5);
        io.triggerActions();
        assertTrue(torch());
        tick(5);
        io.triggerActions();
        assertTrue(torch());

        click(R.id.b6); // stop
        assertFalse(torch());
        assertEquals(View.VISIBLE, visibility(R.id.b5));
        assertEquals(View.INVISIBLE, visibility(R.id.remoteFlashOn));
        tick(1000);
        assertFalse(torch());
    }

    @Test
    public void leavingTheScreenTurnsTheTorchOffAndBackReturnsOk() {
        open();
        click(R.id.b5);
        tick(5);
        assertTrue(torch());
        controller.pause().stop();
        assertFalse(torch());
        assertEquals(View.VISIBLE, visibility(R.id.b5));
        assertEquals(View.INVISIBLE, visibility(R.id.b6));

        controller.restart().start().resume();
        click(R.id.ivBack); // full ads: the back dialog asks first
        assertFalse(tools.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertTrue(tools.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tools).getResultCode());
    }

    @Test
    public void enableSwitchHidesAndShowsTheModeRows() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("enablef", false).commit();
        open();
        ViewGroup rows = tools.findViewById(R.id.layoutTools);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).getVisibility());
        SwitchCompat enable = tools.findViewById(R.id.switchForActionBar);
        assertFalse(enable.isChecked());
        enable.setChecked(true);
        assertEquals(View.VISIBLE, rows.getChildAt(2).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tools).getBoolean("enablef", false));
    }
}
