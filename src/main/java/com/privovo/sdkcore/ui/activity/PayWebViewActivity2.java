/*
 * Plugin activity that shows the page named by the intent's url extra in an XdwWebView with a
 * transparent background. onCreate must set the layout before ButterKnife binds webview, and must
 * bind before setupUI uses it. The lifecycle methods pause and resume the view along with the
 * activity, and onDestroy detaches the view and destroys it.
 */
package com.privovo.sdkcore.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class PayWebViewActivity2 extends DLBasePluginActivity {
    private String url;

    @BindView(R.id.webview)
    XdwWebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xdw_sdk_activity_webview);
        ButterKnife.bind(this);
        initData();
        setupUI();
    }
    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
    }

    private void setupUI() {
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // The view is hidden, emptied and removed from its parent before destroy. The field is
        // then cleared so the activity no longer holds it.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the base class's setBackFinish instead of the default handling; super
        // is not called.
        setBackFinish(true);
    }
}
