/*
 * Holds what MainActivity's list shows for one launchable app: name, package, icon and the
 * notification-flash switch.
 */
package com.vt07.flashlight.flashalert;

import android.graphics.drawable.Drawable;

/**
 * One launchable app of MainActivity's list; lock is true while the app's notifications flash.
 */
public class AppInfo {
    private String appName;
    /**
     * The package name identifies the app; the other fields are for display.
     */
    private String packageName;
    private Drawable appIcon;
    /**
     * Can only be set; no getter exposes it.
     */
    private boolean lock;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
