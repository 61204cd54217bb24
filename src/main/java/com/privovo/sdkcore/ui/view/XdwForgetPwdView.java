/*
 * Runs a password reset by phone. The user enters a mobile number, a new password and an SMS code;
 * a valid form is encoded and sent to sdkForgotPwd, after which the login view is shown again. The
 * code button drives a 60-second countdown through the handler and the button's tag. btnCodeClick
 * blocks new SMS requests while one is pending or the countdown runs. actionClick dispatches every
 * bound tap by view id, and onDetachedFromWindow stops the countdown.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.model.ForgetReg;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.DialogUtil;
import com.privovo.sdkcore.util.EditTextUtil;
import com.privovo.sdkjar.util.RegExpUtil;

/**
 * 忘记密码
 */
public class XdwForgetPwdView extends FrameLayout {
    @BindView(R.id.xdw_sdk_rl_login)
    LinearLayout xdwLlFastLogin;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.huo_sdk_tv_code)
    TextView btnCode;
    @BindView(R.id.xdw_sdk_cb_show_pwd)
    CheckBox cbShowPwd;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    /**
     * Posts each one-second countdown step.
     */
    Handler handler = new Handler();
    private ViewStackManager viewStackManager;
    /**
     * True from the moment an SMS request starts until it fails or the countdown reaches zero.
     */
    private boolean btnCodeClick = false;

    public XdwForgetPwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public XdwForgetPwdView(@NonNull Context context) {
        this(context, null);
    }

    public XdwForgetPwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width uses the shorter screen side minus 30dp on each side; for example, 1080px at density 3
     * gives 1080 - 180 = 900px. pwdCheckChanged runs once so the password field matches the
     * checkbox's starting state before any toggle.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_forget_pwd, this);
        ButterKnife.bind(this);
        int screenW = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        xdwLlFastLogin.getLayoutParams().width = screenW - SizeUtils.dp2px(30) * 2;
        viewStackManager = ViewStackManager.getInstance();
        pwdCheckChanged();
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPwd);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
    }

    /**
     * ll_back shows the login view and drops this one. tv_goto_agreement pushes the agreement view
     * without removing this view.
     */
    @OnClick({R.id.ll_back, R.id.xdw_sdk_btn_confirm, R.id.huo_sdk_tv_code, R.id.tv_agreement, R.id.tv_goto_agreement})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                viewStackManager.showView(getUserActivity().getXdwLoginView());
                viewStackManager.removeView(XdwForgetPwdView.this);
                break;
            case R.id.xdw_sdk_btn_confirm:
                findByPhone();
                break;
            case R.id.huo_sdk_tv_code:
                sendSms();
                break;
            case R.id.tv_agreement:
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_goto_agreement:
                viewStackManager.addView(getUserActivity().getXdwAgreeView());
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. They require a simple mobile
     * pattern, at least 6 characters after trimming, a password RegExpUtil does not call simple, a
     * non-empty code, and a password different from the account. For example, a valid number with
     * password 'abc12' stops at the length check. Only a passing form shows the progress dialog,
     * which both callbacks dismiss.
     */
    private void findByPhone() {
        if (!RegexUtils.isMobileSimple(getAccount())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getPwd().length() < 6) {
            Toast.makeText(getContext(), "密码由6位以上英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegExpUtil.isSimplePassword(getPwd())){
            Toast.makeText(getContext(),"亲，密码太简单，请重新输入",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            Toast.makeText(getContext(), "请先输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getAccount().equals(getPwd())) {
            Toast.makeText(getContext(), "为了您的账号安全，密码不能和账号相同", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtil.showDialog(getContext(),"处理中...");
        ForgetReg forgetReg = new ForgetReg(getAccount(), getPwd());
        // The account and password travel encoded with the SDK key, while the code is passed as
        // is.
        String params = AuthCodeUtils.authcodeEncode(forgetReg.toString(), CqHttpConfig.CONFIG_SDK_KEY);
        PlCoreManager.getInstance().sdkForgotPwd(params, getCode(), new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object object, String msg) {
                // On success the login view is shown before this view is removed, then the dialog
                // closes. On error the form stays for another try.
                viewStackManager.showView(getUserActivity().getXdwLoginView());
                viewStackManager.removeView(XdwForgetPwdView.this);
                DialogUtil.dismissDialog();
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * The number is checked first, so a bad number never sets the flag. A failed request clears
     * the flag so the button can be used again.
     */
    private void sendSms() {
        if (!RegexUtils.isMobileSimple(getAccount())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (btnCodeClick) {
            return;
        }
        btnCodeClick = true;
        PlCoreManager.getInstance().sdkSendSms(getAccount(), "findpwd", new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object object, String msg) {
                startCodeTime(60);
            }

            @Override
            protected void onError(int code, String msg) {
                btnCodeClick = false;
            }
        });
    }

    /**
     * The remaining seconds live in the button's tag, and each delayed run reads them back and
     * recurses with one less. Starting at 60, the button shows 60秒, 59秒 ... 1秒 a second apart. At
     * 0 it shows 获取 again, becomes clickable and clears btnCodeClick.
     */
    private void startCodeTime(int time) {
        btnCode.setTag(time);
        if (time <= 0) {
            btnCodeClick = false;
            btnCode.setText("获取");
            btnCode.setClickable(true);
        } else {
            btnCode.setClickable(false);
            btnCode.setText(time + "秒");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = (int) btnCode.getTag();
                    startCodeTime(count - 1);
                }
            }, 1000);
        }
    }

    /**
     * Called on every checkbox change and once from initView. Checked shows the text in plain
     * form; unchecked masks it.
     */
    @OnCheckedChanged(R.id.xdw_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        etPwd.setTransformationMethod(!cbShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        etPwd.setSelection(etPwd.getText().length());
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * All three getters trim, so leading or trailing spaces never count toward the length or
     * equality checks.
     */
    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Removes pending countdown steps so they stop touching btnCode once the view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
