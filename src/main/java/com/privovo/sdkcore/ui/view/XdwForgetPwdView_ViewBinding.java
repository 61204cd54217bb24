/*
 * Binds XdwForgetPwdView's ten annotated fields to views in its layout and attaches the listeners.
 * Five views get debounced click listeners that pass the tapped view to actionClick, which picks
 * the action by id. The show-password checkbox gets a checked-change listener that calls
 * pwdCheckChanged. Every view that carries a listener is kept in its own field so unbind can
 * detach it. unbind clears the fields, removes each listener and can run only once.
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

public class XdwForgetPwdView_ViewBinding implements Unbinder {
  private XdwForgetPwdView target;

  /**
   * The six view fields here exist only so unbind can remove the listeners. ll_back and the
   * confirm button have no matching field in the target but are still kept here.
   */
  private View btnCodeView;

  private View cbShowPwdView;

  private View tvAgreementView;

  private View tvGotoAgreementView;

  private View llBackView;

  private View btnConfirmView;

  @UiThread
  public XdwForgetPwdView_ViewBinding(XdwForgetPwdView target) {
    // The target is its own search root because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public XdwForgetPwdView_ViewBinding(final XdwForgetPwdView target, View source) {
    this.target = target;

    View view;
    target.xdwLlFastLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'xdwLlFastLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Required lookups fail with the quoted description when an id is absent or the view is of the
    // wrong type, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
    target.btnCode = Utils.castView(view, R.id.huo_sdk_tv_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // The tapped view is handed on because actionClick switches on its id. The debouncing wrapper
    // drops a second tap that comes before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_cb_show_pwd, "field 'cbShowPwd' and method 'pwdCheckChanged'");
    target.cbShowPwd = Utils.castView(view, R.id.xdw_sdk_cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    // The checked-change listener is not debounced and fires on every change, including changes
    // made in code.
    cbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement' and method 'actionClick'");
    target.tvGotoAgreement = Utils.castView(view, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    tvGotoAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    // ll_back and the confirm button are bound for clicks only, with no field in the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'actionClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_btn_confirm, "method 'actionClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XdwForgetPwdView target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xdwLlFastLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbShowPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvGotoAgreement = null;
    target.llAgreement = null;

    // Each listener is removed from its kept view before the reference is dropped, so the views no
    // longer call into the target.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
    cbShowPwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvGotoAgreementView.setOnClickListener(null);
    tvGotoAgreementView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
