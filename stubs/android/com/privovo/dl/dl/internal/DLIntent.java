/*
 * Stand-in for the host's plug-in framework: an intent naming a plug-in package and the plug-in
 * activity class to start.
 */
package com.privovo.dl.dl.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    private final String pluginPackage;
    private final Class<?> pluginClass;

    public DLIntent(String pluginPackage, Class<?> pluginClass) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return pluginPackage;
    }

    public Class<?> getPluginClass() {
        return pluginClass;
    }
}
