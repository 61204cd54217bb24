/*
 * Wires an XdwLoginView to its inflated layout. The two-argument constructor looks up each
 * required child view under source, stores typed references in the target's fields, and attaches
 * listeners. Click listeners forward to target.actionClick, and the show-password check box
 * forwards to target.pwdCheckChanged. Each view that gets a listener is also kept in a private
 * View field so unbind can detach that listener later. unbind clears the target's fields and all
 * these listeners, and a second call throws IllegalStateException.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwLoginView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects that the
   * bindings were already cleared.
   */
  private XdwLoginView target;
  
  /**
   * Each of these View fields holds one view that received a listener in the constructor, so
   * unbind can set that listener back to null; none of them is handed to the target.
   */
  private View view2131361997;
  
  private View view2131361813;
  
  private View view2131361800;
  
  private View view2131361954;
  
  private View view2131361911;
  
  private View view2131361897;
  
  private View view2131361856;
  
  private View view2131361959;
  
  private View view2131361929;
  
  private View view2131361932;
  
  private View view2131361827;
  
  private View view2131361831;
  
  private View view2131361922;
  
  private View view2131361916;
  
  private View view2131099783;
  
  @UiThread
  public XdwLoginView_ViewBinding(XdwLoginView view) {
    this(view, view);
  }
  
  @UiThread
  public XdwLoginView_ViewBinding(final XdwLoginView target, View source) {
    this.target = target;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_main, "field 'mainLayout'", FrameLayout.class);
    target.xdwSdkRlLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'xdwSdkRlLogin'", LinearLayout.class);
    target.ivXdwSdkLogo = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_iv_logo, "field 'ivXdwSdkLogo'", ImageView.class);
    // A view that needs both a field and a listener is found once untyped and then cast into the
    // field, so the same instance is stored in the private field for unbind.
    View view = Utils.findRequiredView(source, R.id.xdw_sdk_ib_login_user_select, "field 'ibXdwSdkLoginUserSelect' and method 'actionClick'");
    target.ibXdwSdkLoginUserSelect = Utils.castView(view, R.id.xdw_sdk_ib_login_user_select, "field 'ibXdwSdkLoginUserSelect'", ImageButton.class);
    this.view2131361997 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before its reset runs
    // on the main thread, so a fast double tap reaches actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Every clickable view bound here shares actionClick, so that method must tell them
            // apart by the id of v.
            target.actionClick(v);
          }
        });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_et_loginAccount, "field 'etLoginAccount'", EditText.class);
    target.etXdwSdkLoginPwd = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_et_login_pwd, "field 'etXdwSdkLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xdw_sdk_cb_show_pwd, "field 'cbXdwSdkShowPwd' and method 'pwdCheckChanged'");
    target.cbXdwSdkShowPwd = Utils.castView(view, R.id.xdw_sdk_cb_show_pwd, "field 'cbXdwSdkShowPwd'", CheckBox.class);
    this.view2131361813 = view;
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            target.pwdCheckChanged();
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_tv_login_submit_forget_pwd, "field 'tvXdwSdkLoginSubmitForgetPwd' and method 'actionClick'");
    target.tvXdwSdkLoginSubmitForgetPwd = Utils.castView(view, R.id.xdw_sdk_tv_login_submit_forget_pwd, "field 'tvXdwSdkLoginSubmitForgetPwd'", TextView.class);
    this.view2131361800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_btn_login_submit, "field 'btnXdwSdkLoginSubmit' and method 'actionClick'");
    target.btnXdwSdkLoginSubmit = Utils.castView(view, R.id.xdw_sdk_btn_login_submit, "field 'btnXdwSdkLoginSubmit'", Button.class);
    this.view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.xdwSdkSmsLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_sms_login, "field 'xdwSdkSmsLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_sms_et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_sms_et_code, "field 'etCode'", EditText.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_sms_cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_code, "field 'btnCode' and method 'actionClick'");
    target.btnCode = Utils.castView(view, R.id.xdw_sdk_sms_tv_code, "field 'btnCode'", TextView.class);
    this.view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    target.xdwSdkTokenLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_token_login, "field 'xdwSdkTokenLogin'", LinearLayout.class);
    target.tvCheckToken = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_token_login_check_token, "field 'tvCheckToken'", TextView.class);
    // From here on, views get only a listener and no field on the target, so the target reaches
    // them only through the v passed to actionClick.
    view = Utils.findRequiredView(source, R.id.xdw_sdk_tv_quick_login, "method 'actionClick'");
    this.view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_tv_quick_register, "method 'actionClick'");
    this.view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_account_login, "method 'actionClick'");
    this.view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_btn_confirm, "method 'actionClick'");
    this.view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_agreement, "method 'actionClick'");
    this.view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_goto_agreement, "method 'actionClick'");
    this.view2131361827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_quick_register, "method 'actionClick'");
    this.view2131361831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_sms_tv_phone_register, "method 'actionClick'");
    this.view2131361922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_token_login_btn_confirm, "method 'actionClick'");
    this.view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.xdw_sdk_token_login_tv_account_change, "method 'actionClick'");
    this.view2131099783 = view;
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
    // The local copy lets the null check and the clearing below work from a single read of target.
    XdwLoginView xdwLoginView = this.target;
    if (xdwLoginView != null) {
      // Nulling target first marks the binding as cleared, so any later unbind goes to the throw
      // below.
      this.target = null;
      xdwLoginView.mainLayout = null;
      xdwLoginView.xdwSdkRlLogin = null;
      xdwLoginView.ivXdwSdkLogo = null;
      xdwLoginView.ibXdwSdkLoginUserSelect = null;
      xdwLoginView.etLoginAccount = null;
      xdwLoginView.etXdwSdkLoginPwd = null;
      xdwLoginView.cbXdwSdkShowPwd = null;
      xdwLoginView.tvXdwSdkLoginSubmitForgetPwd = null;
      xdwLoginView.btnXdwSdkLoginSubmit = null;
      xdwLoginView.llAccount = null;
      xdwLoginView.xdwSdkSmsLogin = null;
      xdwLoginView.etAccount = null;
      xdwLoginView.etCode = null;
      xdwLoginView.cbAgreement = null;
      xdwLoginView.btnCode = null;
      xdwLoginView.xdwSdkTokenLogin = null;
      xdwLoginView.tvCheckToken = null;
      // Listeners are detached before the references are dropped, so these views stop calling into
      // the old target even if they are still in use.
      this.view2131361997.setOnClickListener(null);
      this.view2131361997 = null;
      ((CompoundButton)this.view2131361813).setOnCheckedChangeListener(null);
      this.view2131361813 = null;
      this.view2131361800.setOnClickListener(null);
      this.view2131361800 = null;
      this.view2131361954.setOnClickListener(null);
      this.view2131361954 = null;
      this.view2131361911.setOnClickListener(null);
      this.view2131361911 = null;
      this.view2131361897.setOnClickListener(null);
      this.view2131361897 = null;
      this.view2131361856.setOnClickListener(null);
      this.view2131361856 = null;
      this.view2131361959.setOnClickListener(null);
      this.view2131361959 = null;
      this.view2131361929.setOnClickListener(null);
      this.view2131361929 = null;
      this.view2131361932.setOnClickListener(null);
      this.view2131361932 = null;
      this.view2131361827.setOnClickListener(null);
      this.view2131361827 = null;
      this.view2131361831.setOnClickListener(null);
      this.view2131361831 = null;
      this.view2131361922.setOnClickListener(null);
      this.view2131361922 = null;
      this.view2131361916.setOnClickListener(null);
      this.view2131361916 = null;
      this.view2131099783.setOnClickListener(null);
      this.view2131099783 = null;
      return;
    } 
    // Reached only when unbind has already run once on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
