/*
 * Stand-in for the host's plug-in framework. The plug-in is this package itself, so starting a
 * plug-in activity starts that activity class directly.
 */
package com.privovo.dl.dl.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class DLPluginManager {
    private static DLPluginManager instance;
    private final Context context;

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    /**
     * In this stub, any name gives a new record, whether or not a plug-in of that name was loaded.
     * The public DL plug-in manager instead hands back the record it holds for a loaded plug-in.
     */
    public DLPluginPackage getPackage(String packageName) {
        return new DLPluginPackage(packageName);
    }

    public void startPluginActivity(Context context, DLIntent dlIntent) {
        Intent intent = toIntent(context, dlIntent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        ((Activity) context).startActivityForResult(toIntent(context, dlIntent), requestCode);
    }

    private Intent toIntent(Context context, DLIntent dlIntent) {
        Intent intent = new Intent(dlIntent);
        intent.setComponent(new ComponentName(context, dlIntent.getPluginClass()));
        return intent;
    }
}
