package com.privovo.sdkcore.ui.floatview.util;

import android.content.res.Resources;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Screen sizes in pixels, for sizing the SDK's pages.
 */
public class DisplayUtil {
    private static final int MAX_DIALOG_WIDTH_DP = 400;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** A dialog spans the screen width, up to 400dp. */
    public static int getDialogWidth() {
        return Math.min(getScreenWidth(), SizeUtils.dp2px(MAX_DIALOG_WIDTH_DP));
    }
}
