package com.privovo.sdkcore.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" dialog the SDK shows while a request runs.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its window is already gone
            }
            dialog = null;
        }
    }
}
