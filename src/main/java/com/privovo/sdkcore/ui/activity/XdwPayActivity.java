/*
 * Lets the user choose how to pay for an order that arrives as a parcelable extra. initData
 * selects the first pay type, and initView sizes the panel and grid. Each grid tap moves the
 * single chosen flag, and refreshPrice updates the button label. The pay button asks the server
 * for a payment page for the chosen way; startPay then opens a web payment activity or hands a
 * JSON description to the plugin payer, and finishes. Results and errors go to PlCoreManager, and
 * plugin results are confirmed by queryOrder before success is reported.
 */
package com.privovo.sdkcore.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.dl.dl.internal.DLIntent;
import com.privovo.dl.dl.internal.DLPluginManager;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.adapter.PayAdapter;
import com.privovo.sdkcore.model.FinalPayPageResultBean;
import com.privovo.sdkcore.model.PayResultBean;
import com.privovo.sdkcore.model.PayType;
import com.privovo.sdkcore.model.PreOrderResult;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqNetApi;
import com.privovo.sdkcore.pay.CqPayApi;
import com.privovo.sdkcore.pay.IPayListener;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.DialogUtil;

import java.util.List;

/**
 * 支付选择页面
 */
public class XdwPayActivity extends DLBasePluginActivity implements PayAdapter.IPayChoiceListener {
    @BindView(R.id.xdw_ll_pay_root)
    LinearLayout llPayRoot;
    @BindView(R.id.xdw_tv_price)
    TextView tvPrice;
    @BindView(R.id.xdw_rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.xdw_tv_pName)
    TextView tvName;
    @BindView(R.id.xdw_btn_pay)
    Button xdwBtnPay;
    /**
     * Pay types from the order; at most one normally carries the chosen flag, and onItemClick and
     * the pay button rely on that.
     */
    private List<PayType> payTypes;
    private PayAdapter adapter;
    /**
     * Panel width in pixels, computed once in initView; each grid cell gets a third of it.
     */
    private int width;
    /**
     * Last parsed product price, set by refreshPrice.
     */
    private float payPrice;
    private PreOrderResult orderResult;
    private String productName;
    /**
     * Result codes passed to PlCoreManager for failed and cancelled payments.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xdw_sdk_activity_pay);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * 页面数据初始化，过滤数据并呈现默认效果
     */
    private void initData() {
        // The activity must be started with a "data" extra; if it is missing, the next line
        // throws.
        orderResult = getIntent().getParcelableExtra("data");
        productName = orderResult.getProduct_name();
        payTypes = orderResult.getPay_type();

        // With no pay types the screen shows a message and closes before any view set-up, so
        // initView only runs with a non-empty list.
        if (payTypes == null || payTypes.size() <= 0) {
            Toast.makeText(that, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        payTypes.get(0).setChoice(true);//初始选中第一个
        initView();
    }

    /**
     * 初始化视图，确定宽高及每个item的宽度
     */
    private void initView() {
        // Takes the smaller of screen height and dialog width, minus 10dp on each side. For
        // example, 1080 and 1200 px at 3 px per dp give 1080 - 30*2 = 1020 px.
        int realScreenWidth = Math.min(DisplayUtil.getScreenHeight(), DisplayUtil.getDialogWidth());
        width = realScreenWidth - SizeUtils.dp2px(10) * 2;

        llPayRoot.getLayoutParams().width = width;
        rvPay.setLayoutManager(new GridLayoutManager(that, 3));//3列显示
        rvPay.setNestedScrollingEnabled(false);
        // Each cell is width / 3 with integer division, so 1020 gives 340 px, and any remainder is
        // dropped.
        adapter = new PayAdapter(that, width / 3, payTypes);
        adapter.setListener(this);
        rvPay.setAdapter(adapter);
        tvPrice.setText("¥ " + orderResult.getProduct_price());
        tvName.setText(productName);
        refreshPrice();
    }

    /**
     * 刷新最终支付金额及支付按钮文字
     */
    private void refreshPrice() {
        // Finds the last chosen type; if none is chosen, the method returns and the label is left
        // as it was.
        PayType payType = null;
        for (PayType type : payTypes) {
            if (type.isChoice()) {
                payType = type;
            }
        }
        if (payType == null) {
            return;
        }

        // The price comes from the order, not from the chosen type, and a non-numeric string
        // throws NumberFormatException.
        payPrice = Float.parseFloat(orderResult.getProduct_price());
        // Whole amounts drop the decimal part: "12.0" parses to 12.0, which equals (int) 12, so
        // the text is "12", while "12.5" stays "12.5".
        String priceText = String.valueOf(payPrice);
        // 去掉精度是0
        if ((int) payPrice == payPrice) {
            priceText = String.valueOf((int) payPrice);
        }
        // A price of zero or less shows the label without an amount.
        xdwBtnPay.setText(payPrice > 0 ?
                String.format("确认支付（¥ %s）", priceText) :
                "确认支付");
        // Redraws the grid so the moved chosen flag shows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回及确认支付点击事件
     */
    @OnClick({R.id.ll_back, R.id.xdw_btn_pay})
    public void actionClick(View v) {
        switch (v.getId()) {
            // Reports a cancel before closing, the same as the back action.
            case R.id.ll_back:
                cancelPay();
                finish();
                break;
            case R.id.xdw_btn_pay:
                // The progress dialog stays up until startPay or onError dismisses it.
                DialogUtil.showDialog(that, "支付中...");
                // Starts from the first type so a value exists even if no flag is set, then takes
                // the last chosen one.
                PayType payType = payTypes.get(0);
                for (PayType type : payTypes) {
                    if (type.isChoice()) {
                        payType = type;
                    }
                }
                CqNetApi.getInstance().payPageResult(orderResult.getOrder_no(), payType.getPayway()).
                        enqueue(new CqBaseServiceCallback<FinalPayPageResultBean>() {
                            @Override
                            public void onSuccess(FinalPayPageResultBean result, String msg) {
                                Log.e("ZZZ", "payPageResult===============result=" + result.toString());
                                startPay(result);
                            }

                            @Override
                            protected void onError(int c, String msg) {
                                Log.e("ZZZ", "payPageResult========c=" + c + "======msg=" + msg);
                                DialogUtil.dismissDialog();
                                // Server errors are reported with the server's code and the order
                                // number, and the screen closes.
                                PlCoreManager.getInstance().paymentOrderError(c, orderResult.getOrder_no(), msg);
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * 拉取支付
     * 非原生支付走网页支付（微信使用单独页面），原生支付调用插件支付
     */
    private void startPay(FinalPayPageResultBean result) {
        DialogUtil.dismissDialog();

        // An is_native of 2 means plugin payment; any other value goes to a web page whose url is
        // carried in the token.
        if (2 != result.getIs_native()) {
            // An empty token, or one that is not an http or https url, is reported as a failure
            // and no page is opened.
            if (TextUtils.isEmpty(result.getToken()) || !URLUtil.isNetworkUrl(result.getToken())) {
                PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, result.getOrder_id(), "支付失败");
            } else {
                DLIntent dlIntent;
                // Any pay type containing "wxpay" opens its own web activity; all others share
                // PayWebViewActivity.
                if (result.getPay_type().contains("wxpay")) {
                    dlIntent = new DLIntent(
                            "com.privovo.sdkcore",
                            PayWxWebViewActivity.class);
                } else {
                    dlIntent = new DLIntent(
                            "com.privovo.sdkcore",
                            PayWebViewActivity.class);
                }
                dlIntent.putExtra("orderId", result.getOrder_id());
                dlIntent.putExtra("money", result.getReal_amount());
                dlIntent.putExtra("url", result.getToken());
                DLPluginManager.getInstance(that).startPluginActivity(that, dlIntent);
            }
        } else {
            PayResultBean resultBean = new PayResultBean();
            resultBean.setPaytype(result.getPay_type());
            resultBean.setOrder_id(result.getOrder_id());
            resultBean.setReal_amount(result.getReal_amount());
            resultBean.setToken(result.getToken());
            resultBean.setProduct_name(orderResult.getProduct_name());
            resultBean.setStatus(result.getStatus());
            // The plugin receives the order, amount, token, product name and status as JSON, plus
            // a listener for the outcome.
            String json = new Gson().toJson(resultBean);
            CqPayApi.getInstance().startPluginPay(that, new IPayListener() {
                @Override
                public void paySuccess(String orderId, float realPay) {
                    // Success from the plugin is not reported directly; the order is queried
                    // first.
                    queryOrder(orderId);
                }

                @Override
                public void payFail(String orderId, float realPay, boolean isQuery, String msg) {
                    // isQuery asks for a server check instead of reporting the failure at once.
                    if (isQuery) {
                        queryOrder(orderId);
                    } else {
                        PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, msg);
                    }
                }
            }, result.getReal_amount(), json);
        }

        // Runs on every branch, so the screen closes as soon as payment is handed off or fails.
        finish();
    }

    private void queryOrder(final String orderId) {
        DialogUtil.showDialog(that, "查询支付结果...");
        // Status 1 is reported as success with the server's order number. Any other status, or a
        // null result, is reported as a failure for the local order id.
        PlCoreManager.getInstance().queryOrder(orderId, new CqBaseServiceCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder result, String msg) {
                DialogUtil.dismissDialog();
                if (result != null) {
                    if (result.getStatus() == 1) {
                        PlCoreManager.getInstance().paymentOrderSuccess(result.getOrder_no(), "支付成功");
                    } else {
                        PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, "支付失败/取消支付");
                    }
                } else {
                    PlCoreManager.getInstance().paymentOrderError(CODE_PAY_FAIL, orderId, msg);
                }
                finish();
            }

            @Override
            protected void onError(int c, String msg) {
                DialogUtil.dismissDialog();
                // A query error is reported through paymentError, which takes no order id.
                PlCoreManager.getInstance().paymentError(CODE_PAY_FAIL, msg);
                finish();
            }
        });
    }

    /**
     * 选项卡item点击回调
     *
     * @param position 当前选中的position
     */
    @Override
    public void onItemClick(int position) {
        // Clears the last chosen item, then sets the tapped one. For example, with item 1 chosen,
        // tapping 2 leaves only 2 chosen. If none is chosen, select stays 0 and clearing item 0
        // changes nothing. Tapping the chosen item clears it and sets it again.
        int select = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).isChoice())
                select = i;
        }
        payTypes.get(select).setChoice(false);
        payTypes.get(position).setChoice(true);
        refreshPrice();
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        // Leaving by back counts as a user cancel, which is reported before setBackFinish.
        cancelPay();
        setBackFinish(true);
    }

    /**
     * 返回取消该支付通知
     */
    private void cancelPay() {
        PlCoreManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
