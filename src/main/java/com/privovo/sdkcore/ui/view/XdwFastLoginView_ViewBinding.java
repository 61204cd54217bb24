/*
 * Connects XdwFastLoginView's bound fields to the views in its layout and routes taps on the
 * change-account text to fastChangeAccount; unbind undoes both. It implements ButterKnife's
 * Unbinder, so ButterKnife.bind(this) in the view creates one and fills the view's fields before
 * setupUI uses them.
 */
package com.privovo.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwFastLoginView_ViewBinding implements Unbinder {
  private XdwFastLoginView target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View fastChangeAccountView;

  @UiThread
  public XdwFastLoginView_ViewBinding(XdwFastLoginView target) {
    this(target, target);
  }

  @UiThread
  public XdwFastLoginView_ViewBinding(final XdwFastLoginView target, View source) {
    this.target = target;

    View view;
    target.huoIvFastLoading = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_iv_fastLoading, "field 'huoIvFastLoading'", ImageView.class);
    target.huoTvFastUserName = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_tv_fastUserName, "field 'huoTvFastUserName'", TextView.class);
    target.huoTvTime = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_tv_time, "field 'huoTvTime'", TextView.class);
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.xdw_sdk_tv_fastChangeAccount, "field 'huoTvFastChangeAccount' and method 'fastChangeAccount'");
    target.huoTvFastChangeAccount = Utils.castView(view, R.id.xdw_sdk_tv_fastChangeAccount, "field 'huoTvFastChangeAccount'", TextView.class);
    fastChangeAccountView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastChangeAccount();
      }
    });
    target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_ll_fast_login, "field 'huoLlFastLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XdwFastLoginView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huoIvFastLoading = null;
    target.huoTvFastUserName = null;
    target.huoTvTime = null;
    target.huoTvFastChangeAccount = null;
    target.huoLlFastLogin = null;

    fastChangeAccountView.setOnClickListener(null);
    fastChangeAccountView = null;
  }
}
