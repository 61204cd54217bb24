package com.privovo.sdkcore;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;

import com.privovo.sdkjar.util.AppContextHelper;

import java.util.List;

public class XdwApplicationHelper {

    /**
     * get the top activity in stack
     */
    public static ComponentName getTopComponent() {
        try {
            ActivityManager am = AppContextHelper.activityManager();
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ActivityManager.RunningTaskInfo ar = list.get(0);
                if (ar != null) {
                    return ar.topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the class name of the top activity in the activity stack.
     */
    public static String getTopComponentClassName() {
        ComponentName componentName = getTopComponent();
        if (componentName != null) {
            return componentName.getClassName();
        } else {
            return null;
        }
    }

    /**
     * Check if the screen is locked.
     * If the returned result is true, it is in locked status.
     */
    public static boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = AppContextHelper.keyguardManager();
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

}
