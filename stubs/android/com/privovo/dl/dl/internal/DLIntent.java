/*
 * Stand-in for the host's plug-in framework: an intent naming a plug-in package and the plug-in
 * activity class to start.
 */
package com.privovo.dl.dl.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    private final Class<?> pluginClass;

    /** The package names the plug-in; here the plug-in is this app itself. */
    public DLIntent(String pluginPackage, Class<?> pluginClass) {
        this.pluginClass = pluginClass;
    }

    public Class<?> getPluginClass() {
        return pluginClass;
    }
}
