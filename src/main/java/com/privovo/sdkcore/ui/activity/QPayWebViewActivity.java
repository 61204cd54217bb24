/*
 * Plugin activity that loads the intent's url extra in an XdwWebView and exposes a JSApi bridge to
 * the page's script. The bridge is given a UserHandler and this activity as its IPayHandler.
 * onCreate sets the layout, binds webview and reads the url, then builds the bridge and loads the
 * page. The lifecycle methods pause and resume the view, and onDestroy detaches the view and
 * destroys it.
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
import com.privovo.sdkcore.js.IPayHandler;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.js.UserHandler;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class QPayWebViewActivity extends DLBasePluginActivity implements IPayHandler {
    private static final int CODE_PAY_CANCEL = -2;
    private static final int CODE_PAY_FAIL = -1;

    @BindView(R.id.webview)
    XdwWebView webview;

    private String url;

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
        JSApi jsApi = new JSApi(that, webview);
        jsApi.setIUserHandler(new UserHandler(that));
        jsApi.setIPayHandler(this);
        // Registered before loadUrl so the page can reach the object named huo from its first
        // load; the page's script must use that exact name.
        webview.addJavascriptInterface(jsApi, "huo");
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Hides, empties and detaches the view before destroying it, then clears the field so the
        // activity no longer refers to it.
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
        cancelPay();
        // Back ends through the base class's setBackFinish instead of the default handling.
        setBackFinish(true);
    }

    private void cancelPay() {

    }

    @Override
    public void payResult(String tradeId, String transactionId, String amount, String code) {

    }

    @Override
    public void payNotify(String tradeId) {

    }

    @Override
    public void huoGood(String id) {

    }

    @Override
    public void callGood(String id) {

    }

    @Override
    public void huoPay(String id) {

    }
}
