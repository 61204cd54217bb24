/*
 * Builds a login panel with three alternative sections: account and password, phone plus SMS code,
 * and one-tap login with a stored token. It switches between them by toggling their visibility. On
 * construction it inflates and binds the layout, sets its width, and pre-fills from the most
 * recently stored user record. Each login path encodes its payload with AuthCodeUtils and the SDK
 * key, calls PlCoreManager, and on success decodes the returned user info, reports the login and
 * finishes the hosting UserActivity. A drop-down of stored accounts shares userInfoList with
 * RecordUserAdapter, and a Handler drives the SMS resend countdown until the view detaches.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.db.CqDbUserInfo;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.model.Reg;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.model.User;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.DialogUtil;
import com.privovo.sdkcore.util.EditTextUtil;
import com.privovo.sdkcore.util.PhoneUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FrameLayout whose children come from the inflated layout; every constructor chains to the
 * three-argument one, so the views are bound once any constructor returns.
 */
public class XdwLoginView extends FrameLayout {

    private static final String TAG = XdwLoginView.class.getClass().getName();

    /**
     * Root container of the inflated layout; initView overwrites its width from the screen size.
     */
    @BindView(value = R.id.xdw_sdk_main)
    FrameLayout mainLayout;
    @BindView(value = R.id.xdw_sdk_iv_logo)
    ImageView ivXdwSdkLogo;

    /**
     * Account and password section; it is shown in turn with the SMS section and the token
     * section.
     */
    @BindView(value = R.id.xdw_sdk_rl_login)
    LinearLayout xdwSdkRlLogin;
    /**
     * Phone number and SMS code section, reached from the quick-login link.
     */
    @BindView(value = R.id.xdw_sdk_sms_login)
    LinearLayout xdwSdkSmsLogin;
    @BindView(value = R.id.ll_account)
    LinearLayout llAccount;
    @BindView(value = R.id.xdw_sdk_et_loginAccount)
    EditText etLoginAccount;
    @BindView(value = R.id.xdw_sdk_et_login_pwd)
    EditText etXdwSdkLoginPwd;
    @BindView(value = R.id.xdw_sdk_ib_login_user_select)
    ImageButton ibXdwSdkLoginUserSelect;
    @BindView(value = R.id.xdw_sdk_btn_login_submit)
    Button btnXdwSdkLoginSubmit;
    @BindView(value = R.id.xdw_sdk_tv_login_submit_forget_pwd)
    TextView tvXdwSdkLoginSubmitForgetPwd;
    @BindView(value = R.id.xdw_sdk_cb_show_pwd)
    CheckBox cbXdwSdkShowPwd;

    /**
     * The no-argument Handler uses the Looper of the constructing thread; it runs the SMS
     * countdown, and its callbacks are cleared when the view detaches.
     */
    private Handler handler = new Handler();
    /**
     * Set before an SMS request so a second tap does nothing; cleared again on request error or
     * when the countdown reaches zero.
     */
    private boolean btnCodeClick = false;
    private boolean btnBindmobileCodeClick = false;
    @BindView(value = R.id.xdw_sdk_sms_et_code)
    EditText etCode;
    @BindView(value = R.id.xdw_sdk_sms_et_account)
    EditText etAccount;

    @BindView(value = R.id.xdw_sdk_sms_cb_agreement)
    CheckBox cbAgreement;
    /**
     * The tag of this view holds the remaining countdown seconds as an Integer between ticks.
     */
    @BindView(value = R.id.xdw_sdk_sms_tv_code)
    TextView btnCode;

    /**
     * One-tap section shown in place of the account form when a phone-number account has a stored
     * access token.
     */
    @BindView(value = R.id.xdw_sdk_token_login)
    LinearLayout xdwSdkTokenLogin;
    @BindView(value = R.id.xdw_sdk_token_login_check_token)
    TextView tvCheckToken;
    /**
     * userAccount and faseToken are set together whenever the token section is shown, and are read
     * when its confirm button is pressed.
     */
    private String userAccount;
    private String faseToken;

    /**
     * Created on the first open and reused afterwards; only its adapter data is refreshed on later
     * opens.
     */
    private PopupWindow pw_select_user;
    private RecordUserAdapter pw_adapter;

    private ViewStackManager viewStackManager;
    /**
     * Read by RecordUserAdapter and reloaded from the database each time the popup opens.
     */
    private List<CqDbUserInfo> userInfoList;

    public XdwLoginView(@NonNull Context context) {
        this(context, null);
    }

    public XdwLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor does work; the other two supply null attributes and a zero default
     * style.
     */
    public XdwLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly here;
        // ButterKnife.bind must follow, since it looks up the ids in that hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_login_standard, this);
        ButterKnife.bind(this);

        /***宽度为屏幕短边减去两侧各30dp***/
        int minWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // The width is the shorter screen side minus 30dp on each side, e.g. a 1080px short side
        // at density 3 gives 1080 - 90 * 2 = 900px.
        mainLayout.getLayoutParams().width = minWidth - SizeUtils.dp2px(30) * 2;

        viewStackManager = ViewStackManager.getInstance();

        // 设置记录的用户名及密码
        CqDbUserInfo cqDbUserInfo = CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        // Pre-filling happens only when a last user exists with a non-empty name; otherwise all
        // fields stay empty.
        if (cqDbUserInfo != null && !TextUtils.isEmpty(cqDbUserInfo.username)) {
            etLoginAccount.setText(cqDbUserInfo.username);
            etXdwSdkLoginPwd.setText(cqDbUserInfo.password);
            etLoginAccount.setSelection(cqDbUserInfo.username.length());

            // A numeric username is treated as a phone number: it goes into the SMS phone field,
            // and the password filled just above is cleared again.
            if (PhoneUtil.isNumeric(cqDbUserInfo.username)) {
                etAccount.setText(cqDbUserInfo.username);
                etXdwSdkLoginPwd.setText("");
                etAccount.setSelection(cqDbUserInfo.username.length());
                // With a stored token the account form is hidden and the token section shown;
                // without one, the account form stays visible with the number filled in.
                if (!TextUtils.isEmpty(cqDbUserInfo.accesstoken)) {
                    xdwSdkTokenLogin.setVisibility(VISIBLE);
                    // The prompt shows the number masked by phoneNumberEncrypt rather than in
                    // full.
                    tvCheckToken.setText("您的账号" + PhoneUtil.phoneNumberEncrypt(cqDbUserInfo.username) + "最近登录过，快点击下方按钮一键登录吧！");
                    userAccount = cqDbUserInfo.username;
                    faseToken = cqDbUserInfo.accesstoken;
                    xdwSdkRlLogin.setVisibility(GONE);
                }
            }
        }
        // Called directly because the checked-change binding fires only on a change; this applies
        // the masking that matches the checkbox's initial state.
        pwdCheckChanged();
        // Blocks space characters in the account field as the user types.
        EditTextUtil.setEditTextInhibitInputSpace(etLoginAccount);
    }

    /**
     * Routes clicks on every listed id to one handler, which branches on the view id.
     */
    @OnClick(value = {R.id.xdw_sdk_btn_login_submit, R.id.xdw_sdk_ib_login_user_select,
            R.id.xdw_sdk_sms_btn_confirm,
            R.id.xdw_sdk_sms_tv_quick_register,
            R.id.xdw_sdk_sms_tv_code,

            R.id.xdw_sdk_tv_quick_register,
            R.id.xdw_sdk_sms_tv_account_login,
            R.id.xdw_sdk_sms_tv_goto_agreement,
            R.id.xdw_sdk_sms_tv_agreement,
            R.id.xdw_sdk_tv_quick_login,
            R.id.xdw_sdk_tv_login_submit_forget_pwd,
            R.id.xdw_sdk_token_login_tv_account_change,
            R.id.xdw_sdk_token_login_btn_confirm})
    public void actionClick(View view) {
        // Disables the tapped view for one second before acting, so a quick double tap starts only
        // one request or one pushed view.
        delayTimeClick(view);
        switch (view.getId()) {
            case R.id.xdw_sdk_btn_login_submit: // 登录界面提交按钮
                login();
                break;
            case R.id.xdw_sdk_ib_login_user_select: // 登录界面选择用户名
                userselect(llAccount, llAccount.getWidth());
                break;
            case R.id.xdw_sdk_tv_login_submit_forget_pwd: // 忘记密码
                // Views pushed through ViewStackManager come from the hosting UserActivity.
                viewStackManager.addView(getUserActivity().getXdwForgetPwdView());
                break;

            case R.id.xdw_sdk_sms_btn_confirm: // 提交登录
                loginByPhone();
                break;
            // Both register links, in the SMS and account sections, open the same fast-register
            // view.
            case R.id.xdw_sdk_sms_tv_quick_register: // 注册按钮
            case R.id.xdw_sdk_tv_quick_register: // 注册按钮
                viewStackManager.addView(getUserActivity().getXdwUserNameRegisterView(XdwUserNameRegisterView.TYPE_FAST_REGISTER));
                break;
            // Switches from the SMS section back to the account form.
            case R.id.xdw_sdk_sms_tv_account_login: // 用户名登录
                xdwSdkRlLogin.setVisibility(VISIBLE);
                xdwSdkSmsLogin.setVisibility(GONE);
                break;
            case R.id.xdw_sdk_sms_tv_code: // 发送验证码
                sendSms();
                break;

            // Tapping the agreement text toggles the checkbox, so the text acts as part of it.
            case R.id.xdw_sdk_sms_tv_agreement:
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.xdw_sdk_sms_tv_goto_agreement:
                viewStackManager.addView(getUserActivity().getXdwAgreeView());
                break;
            // Switches from the account form to the SMS section.
            case R.id.xdw_sdk_tv_quick_login:
                xdwSdkRlLogin.setVisibility(GONE);
                xdwSdkSmsLogin.setVisibility(VISIBLE);
                break;
            // Leaves one-tap login for the account form; the stored token itself is left
            // untouched.
            case R.id.xdw_sdk_token_login_tv_account_change:
                xdwSdkTokenLogin.setVisibility(GONE);
                xdwSdkRlLogin.setVisibility(VISIBLE);
                break;
            case R.id.xdw_sdk_token_login_btn_confirm:
                // Uses the account and token captured when the token section was last shown.
                tokenQuickLogin(userAccount, faseToken);
                break;
            default:
                break;
        }
    }

    // 发送验证码
    private void sendSms() {
        // Phone validation comes before the duplicate guard, so an invalid number always shows the
        // toast, even while a countdown runs.
        if (!RegexUtils.isMobileSimple(getPhone())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (btnCodeClick) {
            return;
        }
        btnCodeClick = true;
        // The request purpose is passed as quick_login; success starts a 60-second countdown,
        // while an error only clears the guard so the user can tap again.
        PlCoreManager.getInstance().sdkSendSms(getPhone(), "quick_login", new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                startCodeTime(60);
            }

            @Override
            protected void onError(int code, String msg) {
                btnCodeClick = false;
            }
        });
    }

    // 发送验证码的间隔
    private void startCodeTime(int time) {
        // The remaining seconds are stored in the tag, and each tick reads them back and recurses
        // with one less: 60 shows "60秒", and after about sixty ticks 0 restores "获取", clickability
        // and the guard.
        btnCode.setTag(time);
        if (time <= 0) {
            btnCodeClick = false;
            btnCode.setText("获取");
            btnCode.setClickable(true);
            return;
        }
        // Besides the flag, the button is made unclickable while counting.
        btnCode.setClickable(false);
        btnCode.setText(time + "秒");
        // The tick re-reads the tag rather than capturing time, so each posted Runnable continues
        // from the value last stored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int time = ((int) btnCode.getTag());
                startCodeTime(time - 1);
            }
        }, 1000);
    }

    // 登录
    private void loginByPhone() {
        // Checks run in order: agreement, phone format, non-empty code. The first failure shows a
        // toast and returns before any dialog or request.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(getContext(), "请先同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegexUtils.isMobileSimple(getPhone())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            Toast.makeText(getContext(), "请先输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is dismissed in both the success and error callbacks.
        DialogUtil.showDialog(getContext(), "登录中...");
        // Only the phone number is placed in the encoded JSON; the SMS code is passed to the
        // request separately.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataEnc = AuthCodeUtils.authcodeEncode(jsonObject.toString(), CqHttpConfig.CONFIG_SDK_KEY);
        PlCoreManager.getInstance().sdkMobileLogin(dataEnc, getCode(), new CqBaseServiceCallback<RegRespon>() {
            @Override
            public void onSuccess(RegRespon regRespon, String msg) {
                // The view is hidden before the response is checked, so it is hidden even when the
                // response is null.
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (regRespon != null) {
                    // The uinfo field is decoded with the same SDK key and parsed as User JSON; a
                    // parse failure prints the trace and leaves user null.
                    String gameInfo = AuthCodeUtils.authcodeDecode(regRespon.uinfo, CqHttpConfig.CONFIG_SDK_KEY);
                    CqSDKConstant.isLogin = true;
                    Gson gson = new Gson();//创建gson对象
                    User user = null;
                    try {
                        user = gson.fromJson(gameInfo, User.class);//解析成user对象
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Reports the typed phone number and the decoded username along with both
                    // tokens, the user and the id-card field.
                    PlCoreManager.getInstance().sdkLoginSuccess(getPhone(),
                            user.uname,
                            regRespon.access_token,
                            regRespon.cp_access_token,
                            user,
                            regRespon.id_card);
                    // A successful login finishes the hosting activity through its callback.
                    getUserActivity().callBackFinish();
                } else {
                    // A null response body is reported as a login error with code -1.
                    PlCoreManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
                PlCoreManager.getInstance().loginError(code, msg);
            }
        });
    }

    private void login() {
        // Both checks use the trimmed text, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(getAccount())) {
            Toast.makeText(getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getPwd())) {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtil.showDialog(getContext(), "登录中...");

        // Copied into final locals because the callback reports these same values.
        final String userName = getAccount();
        final String userPwd = getPwd();
        Reg reg = new Reg(userName, userPwd);
        // The string form of Reg is what gets encoded and sent.
        String dataEnc = AuthCodeUtils.authcodeEncode(reg.toString(), CqHttpConfig.CONFIG_SDK_KEY);
        PlCoreManager.getInstance().sdkLogin(dataEnc, new CqBaseServiceCallback<RegRespon>() {
            @Override
            public void onSuccess(RegRespon regRespon, String msg) {
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (regRespon != null) {
                    String gameInfo = AuthCodeUtils.authcodeDecode(regRespon.uinfo, CqHttpConfig.CONFIG_SDK_KEY);
                    CqSDKConstant.isLogin = true;
                    Gson gson = new Gson();//创建gson对象
                    User user = null;
                    try {
                        user = gson.fromJson(gameInfo, User.class);//解析成user对象
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // This path passes the typed name and password as the first two arguments; the
                    // success handling otherwise matches the phone flow.
                    PlCoreManager.getInstance().sdkLoginSuccess(userName,
                            userPwd,
                            regRespon.access_token,
                            regRespon.cp_access_token,
                            user,
                            regRespon.id_card);
                    getUserActivity().callBackFinish();
                } else {
                    PlCoreManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
                PlCoreManager.getInstance().loginError(code, msg);
            }
        });
    }

    /**
     * 通过记录的token快速登录
     */
    private void tokenQuickLogin(String useName, String accesstoken) {
        DialogUtil.showDialog(getContext(), "登录中...");
        final String userName = useName;
        // The token sent is the one stored for this username at call time, read from the database,
        // and it replaces the argument value.
        accesstoken = CqDbUserLoginInfodao.getInstance(getContext()).getAccesstokenByUsername(userName);
        JSONObject json = new JSONObject();
        try {
            // Only the username is encoded; the token goes to sdkFasLogin as a separate argument.
            json.put("uname", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataEnc = AuthCodeUtils.authcodeEncode(json.toString(), CqHttpConfig.CONFIG_SDK_KEY);
        PlCoreManager.getInstance().sdkFasLogin(dataEnc, accesstoken, new CqBaseServiceCallback<RegRespon>() {
            @Override
            public void onSuccess(RegRespon regRespon, String msg) {
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (regRespon != null) {
                    String gameInfo = AuthCodeUtils.authcodeDecode(regRespon.uinfo, CqHttpConfig.CONFIG_SDK_KEY);
                    CqSDKConstant.isLogin = true;
                    Gson gson = new Gson();//创建gson对象
                    User user = null;
                    try {
                        user = gson.fromJson(gameInfo, User.class);//解析成user对象
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Reports the stored username and the decoded username, as in the phone flow.
                    PlCoreManager.getInstance().sdkLoginSuccess(userName,
                            user.uname,
                            regRespon.access_token,
                            regRespon.cp_access_token,
                            user,
                            regRespon.id_card);
                    getUserActivity().callBackFinish();
                } else {
                    PlCoreManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                DialogUtil.dismissDialog();
                PlCoreManager.getInstance().loginError(code, msg);
            }
        });
    }

    // 选择下拉用户名
    private void userselect(final View textView, int width) {
        // Toggles the popup: when it is not showing, the stored accounts are reloaded and it opens
        // below the anchor; when it is showing, a tap closes it.
        if (pw_select_user == null || !pw_select_user.isShowing()) {
            userInfoList = CqDbUserLoginInfodao.getInstance(getUserActivity()).getUserLoginInfo();
            // With no stored accounts nothing opens and the tap has no visible effect.
            if (userInfoList == null || userInfoList.isEmpty()) {
                return;
            }
            if (pw_adapter == null) {
                pw_adapter = new RecordUserAdapter();
            }
            if (pw_select_user == null) {
                // Inflated without a parent because the popup supplies its own window.
                View view = LayoutInflater.from(getUserActivity()).inflate(R.layout.xdw_sdk_pop_record_account, null);
                ListView lv_pw = (ListView) view.findViewById(R.id.xdw_sdk_lv_pw);
                lv_pw.setCacheColorHint(Color.TRANSPARENT);
                lv_pw.setAdapter(pw_adapter);
                lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pw_select_user.dismiss();
                        // A numeric username with a token opens the token section; any other entry
                        // fills the account form and hides the token section.
                        CqDbUserInfo cqDbUserInfo =  userInfoList.get(position);

                        if (PhoneUtil.isNumeric(cqDbUserInfo.username) && !TextUtils.isEmpty(cqDbUserInfo.accesstoken)){
                            xdwSdkTokenLogin.setVisibility(VISIBLE);
                            tvCheckToken.setText("您的账号"+ PhoneUtil.phoneNumberEncrypt(cqDbUserInfo.username)+"最近登录过，快点击下方按钮一键登录吧！");
                            userAccount = cqDbUserInfo.username;
                            faseToken = cqDbUserInfo.accesstoken;
                            xdwSdkRlLogin.setVisibility(GONE);
                        }else {
                            xdwSdkTokenLogin.setVisibility(GONE);
                            etLoginAccount.setText(userInfoList.get(position).username);
                            etXdwSdkLoginPwd.setText(userInfoList.get(position).password);
                            xdwSdkRlLogin.setVisibility(VISIBLE);
                        }

                    }
                });
                // Focusable so the popup takes input, with its width set to the anchor's width
                // passed in by the caller.
                pw_select_user = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pw_select_user.setContentView(view);
            } else {
                // On reuse the adapter is notified because userInfoList was just replaced with a
                // fresh list.
                pw_adapter.notifyDataSetChanged();
            }
            pw_select_user.showAsDropDown(textView, 0, 0);
        } else {
            pw_select_user.dismiss();
        }
    }

    /**
     * The four getters return trimmed field text, so surrounding spaces never reach validation or
     * requests.
     */
    private String getPhone() {
        return etAccount.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    private String getAccount() {
        return etLoginAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etXdwSdkLoginPwd.getText().toString().trim();
    }

    /**
     * Casts whatever activity ViewStackManager holds; any other activity type throws
     * ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * The re-enable runs through the view's own queue, one second later.
     */
    private void delayTimeClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Removing every pending callback (null token) stops the countdown, so no tick touches the
     * view after it detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面关闭时停止验证码倒计时
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the show-password checkbox and also called once from initView.
     */
    @OnCheckedChanged(value = R.id.xdw_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it; the cursor is then moved back to the end of the text.
        etXdwSdkLoginPwd.setTransformationMethod(cbXdwSdkShowPwd.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etXdwSdkLoginPwd.setSelection(etXdwSdkLoginPwd.getText().length());
    }

    /**
     * 登录历史记录用户名展示adapter
     */
    private class RecordUserAdapter extends BaseAdapter {

        /**
         * Reads the shared list, which userselect has checked is non-empty before the popup first
         * shows.
         */
        @Override
        public int getCount() {
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position; nothing depends on stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given; a recycled row is re-bound
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getUserActivity()).inflate(R.layout.xdw_sdk_pop_record_account_list_item, null);
            }
            TextView tv_username = (TextView) convertView.findViewById(R.id.xdw_sdk_tv_username);
            ImageButton iv_delete = (ImageButton) convertView.findViewById(R.id.xdw_sdk_iv_delete);
            // A new listener is set on each bind, capturing that bind's position.
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the deleted account is the one in the account field, both account and
                    // password fields are cleared.
                    if ((etLoginAccount.getText().toString().trim()).equals(userInfoList.get(position).username)) {
                        etLoginAccount.setText("");
                        etXdwSdkLoginPwd.setText("");
                    }
                    // Deletes the account from the database first, then removes the same position
                    // from the list so the two stay in step.
                    CqDbUserLoginInfodao.getInstance(getUserActivity()).deleteUserLoginByName(userInfoList.get(position).username);//转数据库操作
                    userInfoList.remove(position);
                    if (pw_adapter != null) {
                        // Deleting the last entry closes the popup, and the list is refreshed
                        // either way.
                        if (userInfoList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Shows only the username; passwords are never shown in the list.
            tv_username.setText(userInfoList.get(position).username);
            return convertView;
        }
    }
}
