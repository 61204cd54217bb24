/*
 * Plugin activity that shows a payment page in a WebView and reports the outcome through
 * PlCoreManager. onCreate reads the url and money extras, then exposes a JSApi object to page
 * scripts under the name "huo", with this activity as its pay handler. When the page calls
 * payResult, payNotify or callGood, the order is queried through PlCoreManager. Status 1 reports
 * success; any other status or null data reports an order error; a failed query reports a payment
 * error. Every branch then calls finish. A back press reports a user cancel.
 */
package com.privovo.sdkcore.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.js.IPayHandler;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.js.UserHandler;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.ui.view.XdwWebView;
import com.privovo.sdkcore.util.DialogUtil;

public class PayWebViewActivity extends DLBasePluginActivity implements IPayHandler {
	private static final int CODE_PAY_FAIL = -1;
	private static final int CODE_PAY_CANCEL = -2;
	private String url;
	private float money;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xdw_sdk_activity_webview);
		ButterKnife.bind(this);
		initData();
		setupUI();
	}

	private void initData() {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
			// Money defaults to 0 when the extra is missing.
			money = getIntent().getFloatExtra("money", 0);
		}
	}
	@BindView(R.id.webview) XdwWebView webview;
	private void setupUI() {
		// Page scripts reach this bridge as "huo"; user actions go to UserHandler, and pay
		// callbacks come back to this activity's IPayHandler methods.
		JSApi api = new JSApi(that, webview);
		api.setIUserHandler(new UserHandler(that));
		api.setIPayHandler(this);
		webview.addJavascriptInterface(api,"huo");
		// Clears both the colour and the alpha of the WebView's own background so it is fully
		// transparent.
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getBackground().setAlpha(0);
		webview.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		// Hides and empties the WebView and detaches it from its parent before destroy(), then
		// drops the reference.
		if (webview != null) {
			webview.setVisibility(View.GONE);
			webview.removeAllViews();
			ViewParent parent = webview.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(webview);
			}
			webview.destroy();
			webview = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		webview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
	}

	@Override
	public void onBackPressed() {
		// Reports code -2 with a null order id before setBackFinish(true) is called.
		cancelPay();
		setBackFinish(true);
	}


	@Override
	public void payResult(String orderNo, String error, String result, String message) {
		payNotify(orderNo);
	}

	@Override
	public void callGood(String buyNo) {
		queryOrder(buyNo, money, "支付成功，等待处理");
	}

	@Override
	public void huoPay(String buyNo) {
		huoGood(buyNo);
	}

	@Override
	public void huoGood(String buyNo) {

	}

	@Override
	public void payNotify(String orderId) {
		queryOrder(orderId, money, "支付成功，等待处理");
	}

	private void queryOrder(final String orderId, float money, String message) {
		DialogUtil.showDialog(that, "查询支付结果...");
		PlCoreManager.getInstance().queryOrder(orderId, new CqBaseServiceCallback<QueryOrder>() {
			@Override
			public void onSuccess(QueryOrder data, String desc) {
				DialogUtil.dismissDialog();
				if (data != null) {
					// Example: status 1 reports success with the server's order number; status 0
					// reports CODE_PAY_FAIL (-1) with the local order id.
					if (data.getStatus() == 1) {
						PlCoreManager.getInstance().paymentOrderSuccess(data.getOrder_no(), "支付成功");
					} else {
						PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, "支付失败/取消支付");
					}
				} else {
					PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, message);
				}
				// Reached on both the null and non-null paths, so any successful query closes the
				// screen.
				finish();
			}

			@Override
			protected void onError(int type, String error) {
				DialogUtil.dismissDialog();
				// 查询失败时订单仍留待补单
				PlCoreManager.getInstance().paymentError(CODE_PAY_FAIL, error);
				finish();
			}
		});
	}

	/**
	 * 取消支付回调
	 */
	private void cancelPay() {
		PlCoreManager.getInstance().paymentOrderError(CODE_PAY_CANCEL,  null, "用户取消支付");
	}

}
