/*
 * Stand-in for the host's plug-in framework (not part of this SDK). In the real host a proxy
 * activity runs the plug-in's activity; here each plug-in activity is an ordinary activity of this
 * package, so "that" is the activity itself.
 */
package com.privovo.dl.dl;

import android.app.Activity;

public class DLBasePluginActivity extends Activity {
    /** The activity the plug-in code works on. */
    protected Activity that = this;

    /** Called from onBackPressed: true lets the back key close the page, false keeps it. */
    public void setBackFinish(boolean finish) {
        if (finish) {
            finish();
        }
    }
}
