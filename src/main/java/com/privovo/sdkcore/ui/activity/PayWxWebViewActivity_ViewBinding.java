/*
 * Binds and unbinds PayWxWebViewActivity's webview field. The one-argument constructor looks up
 * R.id.webview in the window's decor view, and that view must exist and be an XdwWebView. unbind
 * nulls both the field and the target, so calling it twice throws IllegalStateException.
 */
package com.privovo.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class PayWxWebViewActivity_ViewBinding implements Unbinder {
  private PayWxWebViewActivity target;

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XdwWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWxWebViewActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
