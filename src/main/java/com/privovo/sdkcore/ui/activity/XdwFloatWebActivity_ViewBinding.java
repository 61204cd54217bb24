/*
 * Binds the title bar and web view of XdwFloatWebActivity by resource id, and clears both fields
 * on unbind. The single-argument constructor searches the window's decor view, so the content view
 * must be set first. A missing id or wrong type throws, and a second unbind throws because the
 * target is already null.
 */
package com.privovo.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.view.TitleView;
import com.privovo.sdkcore.ui.view.XdwWebView;

public class XdwFloatWebActivity_ViewBinding implements Unbinder {
  private XdwFloatWebActivity target;

  @UiThread
  public XdwFloatWebActivity_ViewBinding(XdwFloatWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XdwFloatWebActivity_ViewBinding(XdwFloatWebActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XdwWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XdwFloatWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
