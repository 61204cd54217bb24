/*
 * Stand-in for the host jar's helper that hands out system services of the running app.
 */
package com.privovo.sdkjar.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContextHelper {
    public static ActivityManager activityManager() {
        return (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static KeyguardManager keyguardManager() {
        return (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
    }
}
