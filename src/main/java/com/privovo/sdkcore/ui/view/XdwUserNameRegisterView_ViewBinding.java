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
import butterknife.a.a;
import butterknife.a.e;

import com.privovo.sdkcore.R;

public class XdwUserNameRegisterView_ViewBinding implements Unbinder {
    private XdwUserNameRegisterView target;
    private View cbShowPwdView;
    private View tvAgreementView;
    private View tvGotoAgreementView;
    private View backView;
    private View confirmView;

    @UiThread
    public XdwUserNameRegisterView_ViewBinding(XdwUserNameRegisterView target) {
        this(target, target);
    }

    @UiThread
    public XdwUserNameRegisterView_ViewBinding(final XdwUserNameRegisterView target, View source) {
        this.target = target;

        target.xdwSdkRlLogin = e.b(source, R.id.xdw_sdk_rl_login, "field 'xdwSdkRlLogin'", LinearLayout.class);
        target.etAccount = e.b(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = e.b(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.xdwSdkTitleText = e.b(source, R.id.xdw_sdk_title_text, "field 'xdwSdkTitleText'", TextView.class);

        View cbShowPwdFoundView = e.a(source, R.id.xdw_sdk_cb_show_pwd, "field 'cbHuoSdkShowPwd' and " +
                "method 'pwdCheckChanged'");
        target.cbHuoSdkShowPwd = e.c(cbShowPwdFoundView, R.id.xdw_sdk_cb_show_pwd, "field 'cbHuoSdkShowPwd'",
                CheckBox.class);
        cbShowPwdView = cbShowPwdFoundView;
        ((CompoundButton) cbShowPwdFoundView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cbShowPwdFoundView, boolean val) {
                target.pwdCheckChanged();
            }
        });

        target.cbAgreement = e.b(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);

        View tvAgreementFoundView = e.a(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
        target.tvAgreement = e.c(tvAgreementFoundView, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = tvAgreementFoundView;
        tvAgreementFoundView.setOnClickListener(new a() {
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });

        View tvGotoAgreementFoundView = e.a(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement' and method " +
                "'actionClick'");
        target.tvGotoAgreement = e.c(tvGotoAgreementFoundView, R.id.tv_goto_agreement, "field 'tvGotoAgreement'",
                TextView.class);
        tvGotoAgreementView = tvGotoAgreementFoundView;
        tvGotoAgreementFoundView.setOnClickListener(new a() {
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });

        target.llAgreement = e.b(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);

        View backFoundView = e.a(source, R.id.ll_back, "method 'backLogin'");
        backView = backFoundView;
        backFoundView.setOnClickListener(new a() {
            public void doClick(View p0) {
                target.backLogin();
            }
        });

        View confirmFoundView = e.a(source, R.id.xdw_sdk_btn_confirm, "method 'clickConfirm'");
        confirmView = confirmFoundView;
        confirmFoundView.setOnClickListener(new a() {
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });

    }

    @CallSuper
    public void unbind() {
        XdwUserNameRegisterView target = this.target;
        if (target == null) {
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
