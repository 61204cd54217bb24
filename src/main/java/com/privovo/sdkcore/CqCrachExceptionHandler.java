package com.privovo.sdkcore;

import com.privovo.sdkcore.util.local.LocalUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the log of an uncaught crash, so that the next init can upload it, then hands the crash on
 * to the handler that was there before.
 */
public class CqCrachExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static class SingletonHolder {
        private static final CqCrachExceptionHandler instance = new CqCrachExceptionHandler();
    }

    public static CqCrachExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        LocalUtils.getInstance().setCrashLog("thread " + thread.getName() + ": " + writer);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
