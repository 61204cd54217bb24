/*
 * Asks the user to confirm hiding the floating button. It plays an animation and closes on cancel.
 * On confirm it turns off the action hint, hides the float view and closes.
 */
package com.privovo.sdkcore.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.util.local.LocalUtils;

/**
 * 隐藏浮标时弹出的dialog窗口
 */
public class XdwSdkFloatHideActivity extends DLBasePluginActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xdw_sdk_float_hide_dialog);
        findViewById(R.id.xdw_sdk_btn_cancel).setOnClickListener(this);
        findViewById(R.id.xdw_sdk_btn_confirm).setOnClickListener(this);

        // The image's drawable must be an AnimationDrawable, or the cast throws; start is called
        // right after the layout is inflated.
        ImageView ivAnim = (ImageView) findViewById(R.id.xdw_sdk_iv_hide_anim);
        ((AnimationDrawable) ivAnim.getDrawable()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xdw_sdk_btn_cancel:
                finish();
                break;
            case R.id.xdw_sdk_btn_confirm:
                // The hint is turned off before the float view is hidden, and the dialog closes on
                // both buttons.
                LocalUtils.getInstance().turnOffActionHint();
                PlCoreManager.getInstance().getAttachViewController().hideFloatView();
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
