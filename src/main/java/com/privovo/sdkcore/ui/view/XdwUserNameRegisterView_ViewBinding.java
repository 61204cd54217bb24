/*
 * Connects the register view's fields to the views in a source root by id, and routes the
 * show-password checkbox, the two agreement texts, the back row and the confirm button to the
 * view's handler methods. Each view that gets a listener is also kept in a field here. unbind can
 * run only once: it clears the target's fields, removes every listener and drops those references.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

/**
 * The view fields hold each view that received a listener, so unbind can detach the listeners even
 * after the target's own fields are nulled.
 */
public class XdwUserNameRegisterView_ViewBinding implements Unbinder {
    private XdwUserNameRegisterView target;
    private View cbShowPwdView;
    private View tvAgreementView;
    private View tvGotoAgreementView;
    private View backView;
    private View confirmView;

    @UiThread
    public XdwUserNameRegisterView_ViewBinding(XdwUserNameRegisterView target) {
        // The target serves as its own lookup root, which works because initView inflates the
        // layout into the view itself.
        this(target, target);
    }

    @UiThread
    public XdwUserNameRegisterView_ViewBinding(final XdwUserNameRegisterView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws at this point, and the message names the
        // field the view was meant for.
        target.xdwSdkRlLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'xdwSdkRlLogin'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.xdwSdkTitleText = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_title_text, "field 'xdwSdkTitleText'", TextView.class);

        // The checkbox is both a field and an event source. The listener ignores the new checked
        // value, because pwdCheckChanged reads the checkbox state itself.
        View cbShowPwdFoundView = Utils.findRequiredView(source, R.id.xdw_sdk_cb_show_pwd, "field 'cbHuoSdkShowPwd' and " +
                "method 'pwdCheckChanged'");
        target.cbHuoSdkShowPwd = Utils.castView(cbShowPwdFoundView, R.id.xdw_sdk_cb_show_pwd, "field 'cbHuoSdkShowPwd'",
                CheckBox.class);
        cbShowPwdView = cbShowPwdFoundView;
        ((CompoundButton) cbShowPwdFoundView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cbShowPwdFoundView, boolean val) {
                target.pwdCheckChanged();
            }
        });

        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);

        View tvAgreementFoundView = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
        target.tvAgreement = Utils.castView(tvAgreementFoundView, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = tvAgreementFoundView;
        // The debouncing listener drops a second click that arrives before the first click's
        // handling has reset, so a double tap runs actionClick only once.
        tvAgreementFoundView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });

        // Both agreement texts call actionClick, which chooses its action by the clicked view's
        // id.
        View tvGotoAgreementFoundView = Utils.findRequiredView(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement' and method " +
                "'actionClick'");
        target.tvGotoAgreement = Utils.castView(tvGotoAgreementFoundView, R.id.tv_goto_agreement, "field 'tvGotoAgreement'",
                TextView.class);
        tvGotoAgreementView = tvGotoAgreementFoundView;
        tvGotoAgreementFoundView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });

        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);

        // The back row and the confirm button only trigger methods; the target has no fields for
        // them.
        View backFoundView = Utils.findRequiredView(source, R.id.ll_back, "method 'backLogin'");
        backView = backFoundView;
        backFoundView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.backLogin();
            }
        });

        View confirmFoundView = Utils.findRequiredView(source, R.id.xdw_sdk_btn_confirm, "method 'clickConfirm'");
        confirmView = confirmFoundView;
        confirmFoundView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });

    }

    @CallSuper
    public void unbind() {
        XdwUserNameRegisterView target = this.target;
        if (target == null) {
            // target is cleared first, so a second call to unbind throws instead of clearing
            // everything again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.xdwSdkRlLogin = null;
            target.etAccount = null;
            target.etPwd = null;
            target.xdwSdkTitleText = null;
            target.cbHuoSdkShowPwd = null;
            target.cbAgreement = null;
            target.tvAgreement = null;
            target.tvGotoAgreement = null;
            target.llAgreement = null;
            ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
            cbShowPwdView = null;

            tvAgreementView.setOnClickListener(null);
            tvAgreementView = null;

            tvGotoAgreementView.setOnClickListener(null);
            tvGotoAgreementView = null;

            backView.setOnClickListener(null);
            backView = null;

            confirmView.setOnClickListener(null);
            confirmView = null;
        }
    }
}
