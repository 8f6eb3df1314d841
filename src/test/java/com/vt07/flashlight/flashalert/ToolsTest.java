/*
 * Runs ToolsActivity on a shadow back camera "0" with a flash, with RxJava's computation and io
 * schedulers replaced by two TestSchedulers, so ticks and "off" actions run only when the test
 * moves time or triggers actions. run() clicks, advances the interval scheduler, samples the
 * torch, runs the queued io work and samples again, returning "before/after". RxJavaPlugins is
 * reset after each test so the hooks never leak into other tests.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.camera2.*;
import android.preference.PreferenceManager;
import android.view.*;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** ToolsActivity's SOS, DJ and torch modes on a back camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final TestScheduler time = new TestScheduler(); // the modes' interval
    private final TestScheduler io = new TestScheduler(); // the "off" half of each tick
    private CameraManager camera;
    private ActivityController<ToolsActivity> controller;
    private ToolsActivity tools;

    @Before
    public void setUp() throws Exception {
        // Every computation scheduler requested is swapped for one backed by the time
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return time.createWorker();
            }

            @Override
            public long now(TimeUnit unit) {
                return time.now(unit);
            }

            @Override // torch mode ticks with period 0: stepped as 1 ms
            public Disposable schedulePeriodicallyDirect(Runnable run, long delay, long period, TimeUnit unit) {
                // With period 0 the task would keep rescheduling itself at the same instant; a 1
                // ms minimum bounds how often advanceTimeBy runs it.
                return super.schedulePeriodicallyDirect(run, delay, Math.max(period, 1), unit);
            }
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        camera = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(camera).addCamera("0", back);
        // The torch starts off so every first sample begins from a known state.
        camera.setTorchMode("0", false);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void open() {
        // The controller is kept so tests can pause, stop and restart the same activity.
        controller = Robolectric.buildActivity(ToolsActivity.class).setup();
        tools = controller.get();
    }

    /** Clicks, moves time on by ms; torch state before / after the "off" half runs. */
    private String run(int button, long ms) {
        // Button 0 means no click, only time moving on.
        if (button != 0) tools.findViewById(button).performClick();
        time.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        // Sampled before io runs, so it shows the "on" half of the tick.
        boolean on = shadowOf(camera).getTorchMode("0");
        io.triggerActions();
        return on + "/" + shadowOf(camera).getTorchMode("0");
    }

    private int shown(int id) {
        return tools.findViewById(id).getVisibility();
    }

    @Test
    public void eachModeDrivesTheTorchOnItsTimerAndStopsTheOthers() {
        open();
        // SOS does nothing in the first 999 ms; the next millisecond brings the first tick, on and
        // then off.
        assertEquals("false/false", run(R.id.b1, 999)); // SOS
        assertEquals(View.VISIBLE, shown(R.id.b2));
        assertEquals("true/false", run(0, 1));
        assertEquals("true/false", run(0, 1000));
        // DJ ticks at 50 ms: nothing after 49 ms, then on and off after one more.
        assertEquals("false/false", run(R.id.b3, 49)); // DJ stops SOS
        assertEquals(View.INVISIBLE, shown(R.id.b2));
        assertEquals("true/false", run(0, 1));
        // Torch mode turns the light on and leaves it on after the io half.
        assertEquals("true/true", run(R.id.b5, 5)); // torch stops DJ and stays on
        assertEquals(View.VISIBLE, shown(R.id.b3));
        assertEquals("false/false", run(R.id.b6, 1000)); // stop
        assertEquals(View.VISIBLE, shown(R.id.b5));

        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver reach this handler; an empty list means none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        run(R.id.b1, 0);
        shadowOf(camera).removeCamera("0"); // the camera fails while SOS runs: the cycle ends, no crash
        time.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
        io.triggerActions();
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void leavingTurnsTheTorchOffBackReturnsOkAndEnableSwitchShowsTheRows() {
        // commit() writes synchronously, so enablef=false is in place before ToolsActivity is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("enablef", false).commit();
        open();
        ViewGroup rows = tools.findViewById(R.id.layoutTools);
        // While disabled, the tool rows are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, rows.getChildAt(0).getVisibility());
        SwitchCompat enable = tools.findViewById(R.id.switchForActionBar);
        assertFalse(enable.isChecked());
        enable.setChecked(true);
        assertEquals(View.VISIBLE, rows.getChildAt(2).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tools).getBoolean("enablef", false));

        assertEquals("true/true", run(R.id.b5, 5));
        // Pausing and stopping the screen turns the torch off and resets the buttons.
        controller.pause().stop();
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertEquals(View.INVISIBLE, shown(R.id.b6));
        // Restart, start and resume return the screen to running so the modes can be used again.
        controller.restart().start().resume();
        assertEquals("true/false", run(R.id.b1, 1000)); // SOS works again after the stop
        // Destroying Callservice must not stop the torch that ToolsActivity drives.
        Robolectric.buildService(Callservice.class).create().destroy(); // a call's flash ends
        assertEquals("true/true", run(R.id.b5, 5)); // torch mode still drives the camera
        tools.findViewById(R.id.ivBack).performClick(); // full ads: the back dialog asks first
        assertFalse(tools.isFinishing());
        // Yes in the back dialog finishes the screen with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertTrue(tools.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tools).getResultCode());
    }
}
