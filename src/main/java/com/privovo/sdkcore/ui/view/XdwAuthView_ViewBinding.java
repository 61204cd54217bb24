/*
 * Wires XdwAuthView's annotated fields to views in its inflated layout and routes four click
 * targets to actionClick, then clears both on unbind. Each lookup throws, with the field or method
 * description, if the id is missing or the view type does not match, so the layout must hold every
 * id. A button that is both a field and a click target is found once and then cast, so the same
 * object is stored on the target and kept here for unbinding.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwAuthView_ViewBinding implements Unbinder {
    private XdwAuthView target;

    /**
     * Click views kept only so unbind can remove their listeners; the exit and back views have no
     * field on the target.
     */
    private View xdwSdkBtnAtConfirm;
    private View xdwSdkBtnAtExit;
    private View xdwSdkBtnAiConfirm;
    private View aiBack;


    @UiThread
    public XdwAuthView_ViewBinding(XdwAuthView target) {
        // The one-argument form searches the target itself, since the layout was inflated into it.
        this(target, target);
    }

    @UiThread
    public XdwAuthView_ViewBinding(final XdwAuthView target, View source) {
        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'mainLayout'", LinearLayout.class);
        target.xdwSdkRlAuthTips = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_ll_auth_tips, "field 'xdwSdkRlAuthTips'", LinearLayout.class);
        target.aTtvTips = Utils.findRequiredViewAsType(source, R.id.sdk_at_tv, "field 'aTtvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.xdw_sdk_btn_at_confirm, "field 'aTbtConfirm' and method 'actionClick'");
        // castView checks that the view already found is a Button instead of looking it up again.
        target.aTbtConfirm = Utils.castView(view, R.id.xdw_sdk_btn_at_confirm, "field 'aTbtConfirm'", Button.class);
        this.xdwSdkBtnAtConfirm = view;
        // Debouncing listeners ignore rapid repeat clicks before calling actionClick, which also
        // disables the button for a second.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        target.xdwSdkRlAuthInto = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_ll_auth_into, "field 'xdwSdkRlAuthInto'", LinearLayout.class);
        target.aIetName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'aIetName'", EditText.class);
        target.aIetCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'aIetCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.xdw_sdk_btn_ai_confirm, "field 'aIetConfirm' and method 'actionClick'");
        target.aIetConfirm = Utils.castView(view, R.id.xdw_sdk_btn_ai_confirm, "field 'aIetConfirm'", Button.class);
        this.xdwSdkBtnAiConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        xdwSdkBtnAtExit = Utils.findRequiredView(source,
                R.id.xdw_sdk_btn_at_exit, "method 'actionClick'");
        xdwSdkBtnAtExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        aiBack = Utils.findRequiredView(source,
                R.id.ai_back, "method 'actionClick'");
        aiBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        XdwAuthView target = this.target;
        // Calling unbind twice throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    	target.mainLayout = null;
        target.xdwSdkRlAuthTips = null;
        target.aTtvTips = null;
        target.aTbtConfirm = null;
        target.xdwSdkRlAuthInto = null;
        target.aIetName = null;
        target.aIetCode = null;
        target.aIetConfirm = null;
        // Listeners are removed so the click views stop holding the target through these anonymous
        // listeners.
        xdwSdkBtnAtConfirm.setOnClickListener(null);
        xdwSdkBtnAtConfirm = null;
        xdwSdkBtnAiConfirm.setOnClickListener(null);
        xdwSdkBtnAiConfirm = null;
        xdwSdkBtnAtExit.setOnClickListener(null);
        xdwSdkBtnAtExit = null;
        aiBack.setOnClickListener(null);
        aiBack = null;
    }
}
