/*
 * Binds the views of a user activity layout to fields on a UserActivity, and clears them again.
 * The constructor looks up each view by resource id under a root view and stores it on the target.
 * unbind nulls every one of those fields. unbind can run only once per binding, since a second
 * call finds no target and throws.
 */
package com.privovo.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.view.XdwAgreeView;
import com.privovo.sdkcore.ui.view.XdwAuthView;
import com.privovo.sdkcore.ui.view.XdwFastLoginView;
import com.privovo.sdkcore.ui.view.XdwForgetPwdView;
import com.privovo.sdkcore.ui.view.XdwLoginView;
import com.privovo.sdkcore.ui.view.XdwNoticView;
import com.privovo.sdkcore.ui.view.XdwUserNameRegisterView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so a layout that lacks any of these ids cannot be bound.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.xdwFlLoginRoot = Utils.findRequiredViewAsType(source, R.id.xdw_login_root, "field 'xdwFlLoginRoot'", RelativeLayout.class);
    target.xdwLoginView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_login_view, "field 'xdwLoginView'", XdwLoginView.class);
    target.xdwUserNameRegisterView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_register_view, "field 'xdwUserNameRegisterView'", XdwUserNameRegisterView.class);
    target.xdwFastLoginView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_fastLoginView, "field 'xdwFastLoginView'", XdwFastLoginView.class);
    target.xdwAgreeView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_agree_view, "field 'xdwAgreeView'", XdwAgreeView.class);
    target.xdwNoticView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_notic_view, "field 'xdwNoticView'", XdwNoticView.class);
    target.xdwAuthView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_auth_view, "field 'xdwAuthView'", XdwAuthView.class);
    target.xdwForgetPwdView = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_forgetPwdView, "field 'xdwForgetPwdView'", XdwForgetPwdView.class);
    // Only this view is taken as a plain View, with no type check.
    target.viewSpace = Utils.findRequiredView(source, R.id.xdw_sdk_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws instead of running a
    // second time.
    this.target = null;

    target.svRoot = null;
    target.xdwFlLoginRoot = null;
    target.xdwLoginView = null;
    target.xdwUserNameRegisterView = null;
    target.xdwFastLoginView = null;
    target.xdwAgreeView = null;
    target.xdwNoticView = null;
    target.xdwAuthView = null;
    target.xdwForgetPwdView = null;
    target.viewSpace = null;
  }
}
