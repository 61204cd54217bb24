package com.privovo.sdkcore.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.ui.view.XdwUserNameRegisterView;

/**
 * Saves the picture of a new quick-register account. Without the storage permission it is asked on
 * the game's activity, and the save is finished when the game hands the answer back.
 */
public class ViewUtil {
    public static final int REQUEST_STORAGE_SAVE_PIC = 0x5a1;
    private static View pendingView;
    private static String pendingAccount;

    public static void applyStoragePermissionAndSavePic(View dst, String account) {
        Activity activity = PlCoreManager.getInstance().getMainActivity();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            savePic(dst, account);
            return;
        }
        pendingView = dst;
        pendingAccount = account;
        activity.requestPermissions(new String[]{permission}, REQUEST_STORAGE_SAVE_PIC);
    }

    /** The answer to the request above: the picture is saved when the permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE_SAVE_PIC || pendingView == null) {
            return;
        }
        View view = pendingView;
        pendingView = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePic(view, pendingAccount);
        }
    }

    private static void savePic(View dst, String account) {
        View parent = dst;
        while (!(parent instanceof XdwUserNameRegisterView)) {
            parent = (View) parent.getParent();
        }
        ((XdwUserNameRegisterView) parent).savePicToAlbum(dst, account);
    }
}
