/*
 * Looks up each view of XdwBindMobileView's layout by id, stores it in the target's fields and
 * attaches click listeners that forward to actionClick; unbind reverses this. Construction must
 * come after the layout is inflated into the source, because every lookup here is required and
 * fails on a missing id. unbind may run only once.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwBindMobileView_ViewBinding implements Unbinder {
    private XdwBindMobileView target;

    private View btnCodeView;
    private View btnConfirmView;
    private View btnCancelView;

    @UiThread
    public XdwBindMobileView_ViewBinding(XdwBindMobileView target) {
        // The target is its own source, so ids are searched among its inflated children.
        this(target, target);
    }

    @UiThread
    public XdwBindMobileView_ViewBinding(final XdwBindMobileView target, View source) {
        this.target = target;

        target.xdwLlBindMobile = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'xdwLlBindMobile'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);

        // The code button is both a field and a click target, so it is first found as a plain
        // View, kept for unbind, then cast to TextView for the field.
        btnCodeView = Utils.findRequiredView(source, R.id.xdw_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
        target.btnCode = Utils.castView(btnCodeView, R.id.xdw_sdk_tv_code, "field 'btnCode'", TextView.class);
        // The debouncing listener drops rapid repeat clicks, which adds to the btnCodeClick guard
        // in sendSms.
        btnCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionClick(clicked);
            }
        });

        target.ivXdwSdkLogo = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_iv_logo, "field 'ivXdwSdkLogo'", ImageView.class);

        // Confirm and cancel have no fields, only listeners, so just their View references are
        // kept so the listeners can be cleared later.
        btnConfirmView = Utils.findRequiredView(source, R.id.xdw_sdk_btn_bind_confirm, "method 'actionClick'");
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionClick(clicked);
            }
        });
        btnCancelView = Utils.findRequiredView(source, R.id.xdw_sdk_btn_bind_cancel, "method 'actionClick'");
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XdwBindMobileView target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xdwLlBindMobile = null;
        target.etAccount = null;
        target.etCode = null;
        target.btnCode = null;
        target.ivXdwSdkLogo = null;

        // Removing the listeners stops the buttons from holding references to the target.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
