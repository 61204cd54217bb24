/*
 * Adds a round button, drawn in code, to the decor view of the game's main activity. A tap opens
 * the float URL in a web page, and a long press opens the hide page. floatView doubles as the
 * "shown" flag: show adds the button only while it is null, and hide removes it and clears it so a
 * later show can add it again.
 */
package com.privovo.sdkcore.ui.floatview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.net.CqNetApi;
import com.privovo.sdkcore.ui.activity.XdwFloatWebActivity;
import com.privovo.sdkcore.ui.activity.XdwSdkFloatHideActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The float button on the game's activity: a tap opens the user centre, a long press asks whether
 * to hide the button.
 */
public class AttachViewController {
    /**
     * Converted with dp2px, so the button is about the same physical size on every screen density.
     */
    private static final int SIZE_DP = 48;
    private TextView floatView;

    public void showFloatView() {
        Activity activity = PlCoreManager.getInstance().getMainActivity();
        // All three cases return without adding anything; the non-null check stops a second button
        // from being added on repeated calls.
        if (!CqSDKConstant.isShowFloat || activity == null || floatView != null) {
            return;
        }
        floatView = new TextView(activity);
        floatView.setText("用户");
        floatView.setTextColor(Color.WHITE);
        floatView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF8A00"));
        floatView.setBackground(circle);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // The URL is read at tap time, not when the button is created, so a URL set later
                // is still used.
                params.put("url", CqNetApi.getInstance().getFloatUrl());
                PlCoreManager.getInstance().startPluginActivity(XdwFloatWebActivity.class, params);
            }
        });
        floatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PlCoreManager.getInstance().startPluginActivity(XdwSdkFloatHideActivity.class);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
        int size = SizeUtils.dp2px(SIZE_DP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The margins are the start position in pixels from the top-left of the decor view, taken
        // from CqSDKConstant as they are.
        params.leftMargin = CqSDKConstant.floatInitX;
        params.topMargin = CqSDKConstant.floatInitY;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
    }

    public void hideFloatView() {
        // The button is removed only if it is still attached; the field is cleared either way, so
        // hide can be called safely before show or twice.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
