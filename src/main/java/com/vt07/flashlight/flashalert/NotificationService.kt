/*
 * Watches posted notifications and, based on switches in the default shared preferences, starts or
 * stops Callservice and relays the posting package name. onNotificationPosted skips the charging
 * notification and stops Callservice for non-call notifications. It then checks the call and text
 * switches and the switch for the current ringer mode, stores "call" = 1 and starts Callservice. A
 * notification that passes these checks ends with a local "Msg" broadcast carrying its package
 * name.
 */
package com.vt07.flashlight.flashalert

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NotificationService : NotificationListenerService() {
    /**
     * Set in onCreate; every use goes through !!, so a null here throws inside
     * onNotificationPosted and its outer catch swallows it.
     */
    private var context: Context? = null
    override fun onCreate() {
        super.onCreate()
        context = MyApplication.getAppContext()
        Log.e("Notifaction", "Run")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onListenerConnected() {
        Log.e("Linser", "Conected")
        super.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        Log.e("Linser", "disconedte")
        super.onListenerDisconnected()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onNotificationPosted(statusBarNotification: StatusBarNotification) {
        try {
            val notification = statusBarNotification.notification
            val category = notification.category
            // The system charging-state notification is dropped before any preference is read.
            if (category != null && category == Notification.CATEGORY_SYSTEM && statusBarNotification.tag != null && statusBarNotification.tag == "charging_state") {
                return
            }
            val packageName = statusBarNotification.packageName
            Log.e("Package", packageName)
            val intent = Intent("Msg")
            intent.putExtra("package", packageName)
            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            val editor = prefs.edit()
            // Both master switches default to true. Turning either off also skips the broadcast.
            if (prefs.getBoolean("enablef", true)) {
                if (prefs.getBoolean("noti", true)) {
                } else {
                    return
                }
                if (category != null && category == Notification.CATEGORY_MESSAGE) {
                    // Messages don't return here, because the stop is only scheduled. If the
                    // checks below start Callservice, for example a text while ringing with ring
                    // on, this stop reaches it 1500 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { context!!.stopService(Intent(context, Callservice::class.java)) },
                        1500
                    )
                } else {
                    // Any other notification with a category stops Callservice at once and ends
                    // without a broadcast.
                    if (category != null && category != Notification.CATEGORY_CALL) {
                        context!!.stopService(Intent(context, Callservice::class.java))
                        return
                    }
                }
                try {
                    // Uncategorized notifications on a channel whose id contains "mess" are
                    // handled like messages. Errors from this lookup are only printed, so handling
                    // continues.
                    if (category == null && notification.channelId != null) {
                        val channel = notification.channelId
                        if (channel.contains("mess")) {
                            context!!.stopService(Intent(context, Callservice::class.java))
                            return
                        }
                    }
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (category != null && category == Notification.CATEGORY_CALL) {
                    // The call and text switches default to false, so calls and texts do nothing
                    // until they are enabled.
                    if (!prefs.getBoolean("incomingcall", false)) {
                        return
                    }
                }
                if (category != null && category == Notification.CATEGORY_MESSAGE) {
                    if (!prefs.getBoolean("incomingtext", false)) {
                        return
                    }
                }
                if (category != null && category == Notification.CATEGORY_CALL || category == Notification.CATEGORY_MESSAGE) {
                    val audioManager =
                        context!!.getSystemService(AUDIO_SERVICE) as AudioManager
                    // Only the switch for the current ringer mode decides. commit writes "call" =
                    // 1 synchronously, before Callservice starts.
                    when (audioManager.ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> {
                            if (prefs.getBoolean("silent", true)) {
                                editor.putInt("call", 1)
                                editor.commit()
                                context!!.startService(Intent(context, Callservice::class.java))
                            }
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            if (prefs.getBoolean("vib", true)) {
                                editor.putInt("call", 1)
                                editor.commit()
                                context!!.startService(Intent(context, Callservice::class.java))
                            }
                        }

                        AudioManager.RINGER_MODE_NORMAL -> {
                            if (prefs.getBoolean("ring", true)) {
                                editor.putInt("call", 1)
                                editor.commit()
                                context!!.startService(Intent(context, Callservice::class.java))
                            }
                        }
                    }
                }
                // Also reached when the ringer switch blocked the start, and for uncategorized
                // notifications.
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationRemoved(statusBarNotification: StatusBarNotification) {
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }
}
