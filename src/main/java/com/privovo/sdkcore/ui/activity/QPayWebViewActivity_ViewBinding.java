/*
 * Links QPayWebViewActivity's webview field to the view with id webview and clears the field
 * again. Built from the activity alone, it searches the window's decor view.
 * findRequiredViewAsType throws if no XdwWebView has that id. unbind drops the target first, so
 * calling it twice throws IllegalStateException.
 */
package com.privovo.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class QPayWebViewActivity_ViewBinding implements Unbinder {
  private QPayWebViewActivity target;

  @UiThread
  public QPayWebViewActivity_ViewBinding(QPayWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QPayWebViewActivity_ViewBinding(QPayWebViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XdwWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QPayWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
