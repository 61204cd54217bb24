/*
 * Binds XdwNoticView's huoLlFastLogin and tvNotic to views under source, and routes debounced
 * clicks on ll_close to actionClick. unbind clears those fields and the listener, and throws on a
 * repeated call.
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

public class XdwNoticView_ViewBinding implements Unbinder {
  private XdwNoticView target;

  /**
   * Kept only so unbind can remove the click listener from the close view.
   */
  private View view2131361897;

  @UiThread
  public XdwNoticView_ViewBinding(XdwNoticView view) {
    this(view, view);
  }

  @UiThread
  public XdwNoticView_ViewBinding(final XdwNoticView target, View source) {
    this.target = target;
    target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.xdw_sdk_rl_login, "field 'huoLlFastLogin'", LinearLayout.class);
    target.tvNotic = Utils.findRequiredViewAsType(source, R.id.sdk_tv_protocolTxt, "field 'tvNotic'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_close, "method 'actionClick'");
    this.view2131361897 = view;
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
    XdwNoticView xdwNoticView = this.target;
    // target is nulled first, so a second unbind reaches the throw below.
    if (xdwNoticView != null) {
      this.target = null;
      xdwNoticView.huoLlFastLogin = null;
      xdwNoticView.tvNotic = null;
      this.view2131361897.setOnClickListener(null);
      this.view2131361897 = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
