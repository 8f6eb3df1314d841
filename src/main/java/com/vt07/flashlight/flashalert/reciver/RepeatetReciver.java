/*
 * Rebuilds the app's runtime broadcast receivers, then tries to reconnect the notification
 * listener. Static fields hold the last Callreciver and Bootreciver across broadcasts. Each run
 * unregisters the old instance before it registers a new one. Registration errors and reconnect
 * errors are caught in separate blocks, so a failure in the first still lets the reconnect run.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;

import com.vt07.flashlight.flashalert.BackgroundManager;
import com.vt07.flashlight.flashalert.MyApplication;
import com.vt07.flashlight.flashalert.NotificationService;

public class RepeatetReciver extends BroadcastReceiver {
    /**
     * Static, so the next broadcast, whatever receiver instance gets it, can unregister the
     * previous registration.
     */
    private static Callreciver incomingReceiver;
    private static Bootreciver bootReceiver;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Registration goes through the application context: the context Android passes to a
            // manifest receiver refuses registerReceiver. Registrations made on the application
            // context also outlive onReceive.
            context = MyApplication.getAppContext();

            // Unregistering first keeps two Callreciver instances from both reacting to the same
            // phone event.
            if (incomingReceiver != null) {
                context.unregisterReceiver(incomingReceiver);
                incomingReceiver = null;
            }

            incomingReceiver = new Callreciver();
            IntentFilter phoneStateFilter = new IntentFilter();
            phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            phoneStateFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
            phoneStateFilter.addAction(TelephonyManager.EXTRA_STATE_IDLE);
            phoneStateFilter.addAction(TelephonyManager.EXTRA_STATE_OFFHOOK);
            phoneStateFilter.addDataScheme("package_name");
            // The same instance is registered once for each filter. One phone-state broadcast that
            // matches several filters can therefore reach onReceive more than once.
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_RINGING));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_IDLE));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_OFFHOOK));

            context.registerReceiver(incomingReceiver, phoneStateFilter);

            // If an earlier step threw, the code from here down is skipped for this broadcast.
            if (bootReceiver != null) {
                context.unregisterReceiver(bootReceiver);
                bootReceiver = null;
            }

            bootReceiver = new Bootreciver();
            IntentFilter bootFilter = new IntentFilter();
            bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            bootFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
            context.registerReceiver(bootReceiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
            context.registerReceiver(bootReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWERON"));
            context.registerReceiver(bootReceiver, bootFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the registration block failed.
        try {
            tryReconnectService(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only while BackgroundManager reports the listener as enabled; otherwise it does
     * nothing.
     */
    public void tryReconnectService(Context context) {
        if (BackgroundManager.isNotificationListenerServiceEnabled(context)) {
            PackageManager pm = context.getPackageManager();
            // Disable comes before enable, so the component ends up enabled. In the reverse order
            // it would be left disabled.
            pm.setComponentEnabledSetting(
                    new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            // requestRebind exists from API 24 (N). On older versions only the component toggle
            // runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationListenerService.requestRebind(new ComponentName(context, NotificationService.class));
            }
        }
    }
}
