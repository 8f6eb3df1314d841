/*
 * Turns phone-state broadcasts into starts and stops of Callservice. On ringing it checks the
 * master switch "enablef", the "incomingcall" switch and the per-ringer-mode switch, all read with
 * a default of true. If they pass, it marks "call" as 1, starts the service and schedules a stop
 * ten seconds later. Idle or off-hook stops the service at once and cancels the scheduled stop.
 * Each broadcast refreshes the preference, editor and context fields before the handler or
 * runnable uses them.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vt07.flashlight.flashalert.Callservice;
import com.vt07.flashlight.flashalert.MyApplication;

public class Callreciver extends BroadcastReceiver {
    /**
     * Always the application context, so the delayed stop still has a context after onReceive has
     * returned.
     */
    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Handler handler;

    /**
     * Only called while ringing. commit() writes "call" synchronously before the service starts.
     */
    void startCallService() {
        try {
            editor.putInt("call", 1);
            editor.commit();
            MyApplication.getAppContext().startService(new Intent(context, Callservice.class));
            handler = new Handler();
            // The delay is 1000 * 10 = 10000 ms. The Handler binds to the looper of the thread
            // calling onReceive.
            handler.postDelayed(runnable, 1000 * 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads both switches when it fires, so turning either one off during the ten seconds makes
     * the timed stop do nothing.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (pref != null && pref.getBoolean("enablef", true)) {
                if (pref.getBoolean("incomingcall", true)) {
                    try {
                        context.stopService(new Intent(context, Callservice.class));

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    };

    @Override
    public void onReceive(Context mContext, Intent intent) {
        // Fields are reset on every broadcast, and startCallService and the runnable read them.
        this.pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        this.editor = pref.edit();
        this.context = MyApplication.getAppContext();
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            Log.e("Call", "Ringing");
            if (pref.getBoolean("enablef", true)) {
                if (pref.getBoolean("incomingcall", true)) {
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    // A ringer mode other than these three matches no case, so no service starts.
                    switch (audioManager.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            if (pref.getBoolean("silent", true)) {
                                startCallService();
                            }
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            if (pref.getBoolean("vib", true)) {
                                startCallService();

                            }
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            if (pref.getBoolean("ring", true)) {
                                startCallService();

                            }
                            break;
                    }
                }
            }
        }
        // A stop is sent even if no service was started. Removing the runnable keeps an older
        // timed stop from firing later.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            Log.e("Call", "Idle");
            if (pref.getBoolean("enablef", true)) {
                if (pref.getBoolean("incomingcall", true)) {
                    try {
                        mContext.stopService(new Intent(mContext, Callservice.class));
                        // handler is null until this same instance has handled a ringing
                        // broadcast, so only a stop this instance posted can be cancelled.
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        // Answering the call ends the flash the same way idle does.
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            Log.e("Call", "offhook");
            if (pref.getBoolean("enablef", true)) {
                if (pref.getBoolean("incomingcall", true)) {
                    try {
                        mContext.stopService(new Intent(mContext, Callservice.class));
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
