/*
 * Binds XdwAgreeView's annotated fields and back click to views in its inflated layout, and undoes
 * this on unbind. The binding must be made after inflation, because each lookup throws, naming the
 * field or method, if the id is missing or the view has the wrong type.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwAgreeView_ViewBinding implements Unbinder {
    private XdwAgreeView target;

    /**
     * Kept only so unbind can detach the listener from the back view.
     */
    private View view2131099691;

    @UiThread
    public XdwAgreeView_ViewBinding(XdwAgreeView target) {
        this(target, target);
    }

    @UiThread
    public XdwAgreeView_ViewBinding(final XdwAgreeView target, View source) {
        this.target = target;

        View view;
        target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'huoLlFastLogin'", LinearLayout.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.sdk_tv_protocolTxt, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'actionClick'");
        view2131099691 = view;
        // The debouncing listener ignores rapid repeat clicks before it forwards to actionClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
    }



    @Override
    @CallSuper
    public void unbind() {
        XdwAgreeView target = this.target;
        // A second unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    	target.huoLlFastLogin = null;
        target.tvAgreement = null;

        view2131099691.setOnClickListener(null);
        view2131099691 = null;
    }
}
