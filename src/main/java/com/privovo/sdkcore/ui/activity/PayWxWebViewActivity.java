package com.privovo.sdkcore.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.dl.dl.internal.DLIntent;
import com.privovo.dl.dl.internal.DLPluginManager;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.js.IPayHandler;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.js.UserHandler;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.ui.view.XdwWebView;
import com.privovo.sdkcore.util.DialogUtil;

public class PayWxWebViewActivity extends DLBasePluginActivity implements IPayHandler {
	private static final int CODE_PAY_FAIL = -1;
	private static final int CODE_PAY_CANCEL = -2;
	private String url;
	private String orderId;
	private float money;
	/**
	 * True means the next onResume should query the order; it is set in onPause and cleared in
	 * queryOrder.
	 */
	private boolean wxQuery = false;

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
			money = getIntent().getFloatExtra("money", 0);
			orderId = getIntent().getStringExtra("orderId");
		}
		// Runs after the extras are read, so the fallback intent carries the same orderId, money
		// and url.
		if (!isInstallWx()) {
			Toast.makeText(that, "您未安装微信，请先安装微信后使用微信支付", Toast.LENGTH_LONG).show();
			DLIntent intent = new DLIntent("com.privovo.sdkcore", PayWebViewActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("money", money);
			intent.putExtra("url", url);
			DLPluginManager.getInstance(that).startPluginActivity(that, intent);
		}
	}

	private boolean isInstallWx() {
		Uri uri = Uri.parse("weixin://");
		final Intent intent = new Intent("android.intent.action.VIEW", uri);
		PackageManager packageManager = getApplicationContext().getPackageManager();
		if (intent.resolveActivity(packageManager) != null) {
			return true;
		}
		return false;
	}

	@BindView(R.id.webview) XdwWebView webview;
	private void setupUI() {
		JSApi api = new JSApi(that, webview);
		api.setIUserHandler(new UserHandler(that));
		api.setIPayHandler(this);
		webview.addJavascriptInterface(api,"huo");
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getBackground().setAlpha(0);
		webview.loadUrl(url);
	}

	@Override
	public void onDestroy() {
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
	public void onPause() {
		super.onPause();
		// Any pause, such as another app coming to the front, arms a query for the next resume.
		wxQuery = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
		// The first resume after onCreate sees false, so no query runs until the activity has been
		// paused at least once.
		if (wxQuery)
			queryOrder(orderId, money, "查询支付结果");
	}

	@Override
	public void onBackPressed() {
		// Unlike PayWebViewActivity, this reports a plain payment error with code -2 and no order
		// id.
		cancelPay();
		setBackFinish(true);
	}

	@Override
	public void callGood(String buyNo) {

	}

	@Override
	public void payResult(String orderNo, String error, String result, String message) {
		// Uses the order id from the intent, not the orderNo passed by the page.
		payNotify(orderId);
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

	}

	private void queryOrder(final String orderId, float money, String message) {
		DialogUtil.showDialog(that, "查询支付结果...");
		// Cleared before the request, so later resumes do not start another query unless a new
		// pause sets the flag again.
		wxQuery = false;
		PlCoreManager.getInstance().queryOrder(orderId, new CqBaseServiceCallback<QueryOrder>() {
			@Override
			public void onSuccess(QueryOrder data, String desc) {
				DialogUtil.dismissDialog();
				if (data != null) {
					// Status 1 reports success with the server's order number; any other status,
					// or null data, reports an order error with code -1 and the intent's order id.
					if (data.getStatus() == 1) {
						PlCoreManager.getInstance().paymentOrderSuccess(data.getOrder_no(), "支付成功");
					} else {
						PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, "支付失败/取消支付");
					}
				} else {
					PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, message);
				}
				finish();
			}

			@Override
			protected void onError(int type, String error) {
				DialogUtil.dismissDialog();
				// A failed query reports code -1 with the error text but without the order id.
				PlCoreManager.getInstance().paymentError(CODE_PAY_FAIL, error);
				finish();
			}
		});
	}

	/**
	 * 取消支付回调
	 */
	private void cancelPay() {
		PlCoreManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付");
	}

}
