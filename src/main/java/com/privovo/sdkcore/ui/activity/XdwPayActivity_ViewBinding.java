/*
 * Binds the pay activity's views by resource id and routes clicks on the pay button and the back
 * area to actionClick. The pay button is looked up once and used both as the typed field and as
 * the click target. Both click targets are kept in fields so unbind can remove their listeners.
 * unbind nulls the bound fields and detaches the listeners; a second call throws because the
 * target is already cleared.
 */
package com.privovo.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovo.sdkcore.R;

public class XdwPayActivity_ViewBinding implements Unbinder {
  private XdwPayActivity target;

  /**
   * The pay button view, held so unbind can remove its listener.
   */
  private View view2131099722;

  /**
   * The back area view; it has a click handler but no field on the activity.
   */
  private View view2131099691;

  @UiThread
  public XdwPayActivity_ViewBinding(XdwPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XdwPayActivity_ViewBinding(final XdwPayActivity target, View source) {
    this.target = target;

    target.llPayRoot = Utils.findRequiredViewAsType(source, R.id.xdw_ll_pay_root, "field 'llPayRoot'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.xdw_tv_price, "field 'tvPrice'", TextView.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.xdw_rv_pay, "field 'rvPay'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.xdw_tv_pName, "field 'tvName'", TextView.class);
    // Found once as a plain view and then cast, so the field and the click listener share one
    // view.
    View view = Utils.findRequiredView(source, R.id.xdw_btn_pay, "field 'xdwBtnPay' and method 'actionClick'");
    target.xdwBtnPay = Utils.castView(view, R.id.xdw_btn_pay, "field 'xdwBtnPay'", Button.class);
    view2131099722 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled
    // on the main thread, so a quick double tap sends one pay request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'actionClick'");
    view2131099691 = view;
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
    XdwPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPayRoot = null;
    target.tvPrice = null;
    target.rvPay = null;
    target.tvName = null;
    target.xdwBtnPay = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131099722.setOnClickListener(null);
    view2131099722 = null;
    view2131099691.setOnClickListener(null);
    view2131099691 = null;
  }
}
