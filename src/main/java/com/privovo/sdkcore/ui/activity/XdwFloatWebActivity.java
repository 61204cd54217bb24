/*
 * Shows a full-screen web page as a plugin activity, here as a user-center screen. onCreate forces
 * immersive mode, inflates the layout, binds the title bar and web view, and reads the url and
 * back flag from the launching intent. It then wires a JavaScript bridge and loads the page. The
 * back key steps back through web history first, the system back action defers to forbidBackClose,
 * and onDestroy detaches and destroys the web view before the superclass runs.
 */
package com.privovo.sdkcore.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.js.UserHandler;
import com.privovo.sdkcore.ui.view.TitleView;
import com.privovo.sdkcore.ui.view.XdwWebView;
import com.privovo.sdkcore.util.WebActivityEditTextUtil;

public class XdwFloatWebActivity extends DLBasePluginActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.webview)
    XdwWebView webview;

    /**
     * Intent extra key; when it is true, the system back action passes false to setBackFinish
     * instead of true.
     */
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";
    private String url;

    private boolean forbidBackClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the navigation bar is already hidden when the layout
        // first appears.
        fixGameHideNavBar();
        setContentView(R.layout.xdw_sdk_float_web);
        ButterKnife.bind(this);
        WebActivityEditTextUtil.assistActivity(that);
        initData();
        setupUI();
    }

    /**
     * 修复全屏游戏隐藏底部导航栏的情况下打开的webview显示了底部导航栏。
     */
    public void fixGameHideNavBar() {
        setNavBarUIHide();

        // Re-applies the flags on every system UI visibility change, so the bar is hidden again
        // each time it is shown.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setNavBarUIHide();
            }
        });
    }

    private void setNavBarUIHide() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initData() {
        // A missing "url" extra leaves this null, and that null is then passed to loadUrl.
        url = getIntent().getStringExtra("url");
        forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE,false);
    }

    private void setupUI() {
        webview.setTitleView(titleView);
        titleView.setTitle("用户中心");
        titleView.setTitleFollowWeb(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // Both the view color and its background drawable are made transparent, so the content
        // behind the activity shows through.
        webview.getBackground().setAlpha(0);
        JSApi jsApi = new JSApi(that, webview);
        jsApi.setIUserHandler(new UserHandler(that));
        // Page scripts reach the bridge under the name "huo"; it is given a user handler before it
        // is exposed.
        webview.addJavascriptInterface(jsApi, "huo");
        webview.loadUrl(url);
        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key only while the web view has history; otherwise the superclass handles
        // it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.setVisibility(View.GONE);
            // The web view is hidden, emptied and removed from its parent before destroy. The
            // field is then nulled, so later callbacks see no view.
            webview.removeAllViews();
            ViewParent webParent = webview.getParent();
            if (webParent instanceof ViewGroup) {
                ((ViewGroup) webParent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The web view is paused on stop rather than on pause, and resumed in onResume.
        webview.onPause();
    }

    @Override
    public void onResume() {
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onResume();
        webview.onResume();
    }

    @Override
    public void onBackPressed() {
        if(forbidBackClose){
            setBackFinish(false);
        }else{
            setBackFinish(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
