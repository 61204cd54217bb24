/*
 * Reads device facts and application meta-data through static helpers. Most of them return ""
 * instead of null when a value is missing, so the result can go straight into request fields.
 */
package com.privovo.sdkcore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.util.local.LocalUtils;

/**
 * Device facts sent with requests, and the game's meta-data.
 */
public class CqDeviceUtils {
    /** Application meta-data as text (aapt stores "1" as a number); "" when absent. */
    public static String getMetaString(Context context, String key) {
        // A null context gives "" before any package lookup is tried.
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and a missing key also
            // yields null; both end as "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns non-string values into text, so an Integer 1 or a Boolean true
            // becomes "1" or "true".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDevieID(Context context) {
        // ANDROID_ID can be null on some devices, and that case is mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        // The context is not used; blankj's DeviceUtils looks up the address by itself.
        return DeviceUtils.getMacAddress();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without the phone-state permission, or where the system refuses the call, the exception
        // is caught and "" is returned.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid(Context context) {
        // An OAID set in CqSDKConstant wins, and the stored value from LocalUtils is read only
        // when that one is empty.
        if (!CqSDKConstant.SDK_USER_OAID.isEmpty()) {
            return CqSDKConstant.SDK_USER_OAID;
        }
        return LocalUtils.getInstance().getDeviceOaId();
    }

    public static int getSysWith(Context context) {
        // Sizes are in pixels for the current configuration, so width and height swap when the
        // screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSysHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String buildNetworkState(Context context) {
        // Returns the constant name of blankj's NetworkType enum rather than a number.
        return NetworkUtils.getNetworkType().name();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }
}
