package com.privovo.sdkcore.util.local;

import com.blankj.utilcode.util.SPUtils;

/**
 * Values the SDK keeps on the device between runs; writes are committed at once, so a crash log
 * written while the process dies is kept.
 */
public class LocalUtils {
    private static final String SP_NAME = "cq_sdk_local";
    private static final String KEY_OAID = "device_oaid";
    private static final String KEY_CRASH_LOG = "crash_log";
    private static final String KEY_ACTION_HINT = "action_hint";

    private static class SingletonHolder {
        private static final LocalUtils instance = new LocalUtils();
    }

    public static LocalUtils getInstance() {
        return SingletonHolder.instance;
    }

    private SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    public String getDeviceOaId() {
        return sp().getString(KEY_OAID, "");
    }

    public void setDeviceOaId(String oaid) {
        sp().put(KEY_OAID, oaid, true);
    }

    public String getCrashLog() {
        return sp().getString(KEY_CRASH_LOG, "");
    }

    public void setCrashLog(String log) {
        sp().put(KEY_CRASH_LOG, log, true);
    }

    public void clearCrashLog() {
        sp().remove(KEY_CRASH_LOG, true);
    }

    /** The user asked not to be shown the float button's hint again. */
    public void turnOffActionHint() {
        sp().put(KEY_ACTION_HINT, false, true);
    }
}
