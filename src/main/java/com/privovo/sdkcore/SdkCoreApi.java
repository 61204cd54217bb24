/*
 * Static entry points for the host app; each call forwards unchanged to the single PlCoreManager
 * instance. The state behind login, payment, role and permission handling lives there, and these
 * methods add no checks of their own.
 */
package com.privovo.sdkcore;

import android.app.Activity;
import android.content.Context;

import com.privovo.sdkjar.util.NotProguard;

public class SdkCoreApi {

    /**
     * Package name of this module, kept as a public constant for callers.
     */
    public static final String PACKAGE_NAME = "com.privovo.sdkcore";

    @NotProguard
    public static void showLogin(final Context context) {
        PlCoreManager.getInstance().showLogin(context);
    }

    @NotProguard
    public static void init(Context context, Class notifyClass) {
        PlCoreManager.getInstance().init(context , notifyClass);
    }

    @NotProguard
    public static void logout() {
        PlCoreManager.getInstance().logout();
    }

    @NotProguard
    public static void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // The permission callback arrays are handed on as they arrive, in the same order.
        PlCoreManager.getInstance().onRequestPermissionsResult(context ,requestCode , permissions , grantResults);
    }

    @NotProguard
    public static void recycle() {
        PlCoreManager.getInstance().recycle();
    }

    @NotProguard
    public static void showPay(Activity context, String orderInfo) {
        PlCoreManager.getInstance().showPay(context, orderInfo);
    }

    @NotProguard
    public static void setRole(String areaId, String roleId) {
        PlCoreManager.getInstance().setRole(areaId, roleId);
    }
}
