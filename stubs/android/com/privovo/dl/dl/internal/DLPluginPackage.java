/*
 * Stand-in for the host's plug-in framework: the record of a loaded plug-in.
 */
package com.privovo.dl.dl.internal;

public class DLPluginPackage {
    public final String packageName;

    public DLPluginPackage(String packageName) {
        this.packageName = packageName;
    }
}
