package com.privovo.sdkcore.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.dl.dl.internal.DLIntent;
import com.privovo.dl.dl.internal.DLPluginManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.js.IPayHandler;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.js.UserHandler;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class QPayWxWebViewActivity extends DLBasePluginActivity implements IPayHandler{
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
        // Without WeChat installed, fall back to the plain pay page
        if (!isInstallWx()) {
            Toast.makeText(that, "您未安装微信，请先安装微信后使用微信支付", Toast.LENGTH_LONG).show();
            // The fallback gets the url read just above, so the extra must be read before this
            // check.
            DLIntent intent = new DLIntent("com.privovo.sdkcore", QPayWebViewActivity.class);
            intent.putExtra("url", url);
            DLPluginManager.getInstance(that).startPluginActivity(that, intent);
        }

    }

    private boolean isInstallWx() {
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getApplicationContext().getPackageManager());
        return null != componentName;
    }

    private void setupUI() {
        JSApi jsApi = new JSApi(that, webview);
        jsApi.setIUserHandler(new UserHandler(that));
        jsApi.setIPayHandler(this);
        // Added before loadUrl so the page's script finds the huo object on its first load.
        webview.addJavascriptInterface(jsApi, "huo");
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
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
    public void onPause() {
        super.onPause();
        // Finishing on every pause means that leaving this page, for example to WeChat, never
        // brings it back. onStop and onDestroy still run afterwards and release the view.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }


    @Override
    public void onBackPressed() {
        cancelPay();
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
