/*
 * Shows a phone-binding form with a number field, a code field, a code-request button and confirm
 * and cancel buttons, with every click routed through actionClick. The code button requests an SMS
 * and, on success, starts a once-per-second countdown that keeps the button disabled. Confirm
 * checks both fields and submits the binding. Cancel and both outcomes of the bind request report
 * login success with null arguments, then finish the UserActivity held by ViewStackManager.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.DialogUtil;
import com.privovo.sdkcore.util.EditTextUtil;

public class XdwBindMobileView extends FrameLayout {
    @BindView(R.id.xdw_sdk_rl_login)
    LinearLayout xdwLlBindMobile;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.xdw_sdk_tv_code)
    TextView btnCode;
    @BindView(R.id.xdw_sdk_iv_logo)
    ImageView ivXdwSdkLogo;
    private ViewStackManager viewStackManager;
    /**
     * Runs countdown ticks on the thread that created the view; onDetachedFromWindow removes every
     * pending tick.
     */
    Handler handler = new Handler();

    public XdwBindMobileView(@NonNull Context context) {
        this(context, null);
    }

    public XdwBindMobileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XdwBindMobileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation must come before binding, because binding looks up these children by id and
        // fails if any is missing.
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_bind_mobile, this);
        ButterKnife.bind(this);

        int screenSmallLen = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // Width is the shorter screen side minus a 5dp margin on each side.
        xdwLlBindMobile.getLayoutParams().width = screenSmallLen - SizeUtils.dp2px(5) * 2;
        // The logo is loaded only when SDK_LOGO is non-empty; otherwise the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(CqSDKConstant.SDK_LOGO)) {
            Glide.with(this).load(CqSDKConstant.SDK_LOGO).into(ivXdwSdkLogo);
        }
        this.viewStackManager = ViewStackManager.getInstance();

        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
    }

    @OnClick({R.id.xdw_sdk_btn_bind_confirm, R.id.xdw_sdk_btn_bind_cancel, R.id.xdw_sdk_tv_code})
    void actionClick(View view) {
        if (view.getId() == R.id.xdw_sdk_btn_bind_confirm) {
            bindByPhone();
        } else if (view.getId() == R.id.xdw_sdk_btn_bind_cancel) {
            // Cancel skips binding entirely but still reports login success with null arguments
            // before closing.
            PlCoreManager.getInstance().sdkLoginSuccess(null, null);
            getUserActivity().callBackFinish();
        } else if (view.getId() == R.id.xdw_sdk_tv_code) {
            sendSms();
        }
    }

    private void bindByPhone() {
        // The phone number is checked before the code, so an empty form shows the phone message
        // first.
        if (!RegexUtils.isMobileSimple(getAccount())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            Toast.makeText(getContext(), "请先输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog stays up until one of the two callbacks dismisses it.
        DialogUtil.showDialog(getContext(), "处理中...");
        PlCoreManager.getInstance().sdkBindMobile(getAccount(), getCode(), new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object loginResponse, String message) {
                DialogUtil.dismissDialog();
                PlCoreManager.getInstance().sdkLoginSuccess(null, null);
                getUserActivity().callBackFinish();
            }

            // Failure is handled like success: the dialog is dismissed, login success is reported
            // and the activity finishes, and the error code and message are not shown.
            @Override
            protected void onError(int code, String message) {
                DialogUtil.dismissDialog();
                PlCoreManager.getInstance().sdkLoginSuccess(null, null);
                getUserActivity().callBackFinish();
            }
        });
    }

    private void sendSms() {
        if (!RegexUtils.isMobileSimple(getAccount())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (btnCodeClick) return;
        btnCodeClick = true;
        PlCoreManager.getInstance().sdkSendSms(getAccount(), "bind", new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object object, String message) {
                startCodeTime(60);
            }

            @Override
            protected void onError(int code, String message) {
                btnCodeClick = false;
            }
        });
    }

    /**
     * Set when a code request starts, so repeat taps return early; cleared by that request's
     * onError or when the countdown reaches zero.
     */
    boolean btnCodeClick = false;

    /**
     * Stores the remaining seconds in the button's tag, and each tick reads the tag and calls
     * again with one less. startCodeTime(60) shows 60, 59 and so on down to 1, then at 0
     * re-enables the button and resets the flag.
     */
    final void startCodeTime(final int time) {
        btnCode.setTag(time);
        if (time <= 0) {
            btnCodeClick = false;
            btnCode.setText("获取");
            btnCode.setClickable(true);
            return;
        }
        btnCode.setClickable(false);
        btnCode.setText(time + "秒");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tick reads the seconds back from the tag set by the call that posted it.
                int time = (int) btnCode.getTag();
                startCodeTime(time - 1);
            }
        }, 1000);
    }

    public UserActivity getUserActivity() {
        // The cast requires the activity held by ViewStackManager to be a UserActivity; any other
        // type throws ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending countdown tick so none runs against a detached view.
        handler.removeCallbacksAndMessages(null);
    }
}
