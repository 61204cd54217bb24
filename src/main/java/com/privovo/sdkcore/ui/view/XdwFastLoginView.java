/*
 * Shows the last saved account with a spinning image and a short countdown, then logs that account
 * in automatically unless the user switches account first. Making the view visible reads the most
 * recent stored user. With no usable username and password, the view swaps itself for the login
 * view; otherwise it starts a CountDownTimer whose finish runs token2QuickLogin with the stored
 * access token. fastChangeAccount and onDetachedFromWindow both cancel the countdown and the
 * handler, so a pending auto-login cannot fire after the view is left. Navigation goes through the
 * ViewStackManager singleton and the UserActivity it holds.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.db.CqDbUserInfo;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.model.User;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.AuthCodeUtils;

/**
 * 快速登录
 */
public class XdwFastLoginView extends FrameLayout {

    /**
     * Main-thread handler whose queue is cleared on account switch and on detach.
     */
    Handler handler = new Handler();
    @BindView(R.id.xdw_sdk_iv_fastLoading)
    ImageView huoIvFastLoading;
    @BindView(R.id.xdw_sdk_tv_fastUserName)
    TextView huoTvFastUserName;
    @BindView(R.id.xdw_sdk_tv_time)
    TextView huoTvTime;
    @BindView(R.id.xdw_sdk_tv_fastChangeAccount)
    TextView huoTvFastChangeAccount;
    private ViewStackManager viewStackManager;
    @BindView(R.id.xdw_sdk_ll_fast_login)
    LinearLayout huoLlFastLogin;
    /**
     * Current auto-login countdown. It is replaced on each showing and cancelled on switch or
     * detach, so at most one runs for this view.
     */
    private CountDownTimer countDownTimer;

    /**
     * Every constructor ends here, so the layout is inflated and bound once per instance whichever
     * constructor is used.
     */
    public XdwFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public XdwFastLoginView(@NonNull Context context) {
        this(context, null);
    }

    public XdwFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view itself before binding, because the bindings look the ids
     * up under this view. The card width uses the shorter screen side so it fits in both
     * orientations. For example, a 1080x1920 screen at density 3 gives 1080 - 2*60 = 960px.
     */
    private void setupUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_fast_login, this);
        ButterKnife.bind(this);
        int screenW = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        huoLlFastLogin.getLayoutParams().width = screenW - SizeUtils.dp2px(20) * 2;
        viewStackManager = ViewStackManager.getInstance();
        // setAnimation only attaches the spin; it starts playing once the image is drawn.
        huoIvFastLoading.setAnimation(rotaAnimation());
    }

    /**
     * Builds an endless spin about the image's centre: 0 to 355 degrees at constant speed every
     * 888ms, restarting from 0 each cycle.
     */
    private Animation rotaAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//旋转动画
        LinearInterpolator li = new LinearInterpolator();
        rotateAnimation.setInterpolator(li);
        rotateAnimation.setDuration(888);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    /**
     * Showing the view is the trigger for auto-login, so any call with VISIBLE repeats the check
     * and restarts the countdown. Other visibilities only pass through to the superclass.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            final CqDbUserInfo dbNormalUserInfo = CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
            // A missing record, or an empty username or password, means there is nothing to log in
            // with. In that case the regular login view is pushed and this view is dropped
            // instead.
            if (dbNormalUserInfo == null || TextUtils.isEmpty(dbNormalUserInfo.username) || TextUtils.isEmpty(dbNormalUserInfo.password)) {
                viewStackManager.addView(getUserActivity().getXdwLoginView());
                viewStackManager.removeView(XdwFastLoginView.this);
            } else {
                String userName = dbNormalUserInfo.username;
                huoTvFastUserName.setText(userName);
                // 3300ms counted in 1000ms steps ticks at about 3300, 2300 and 1300ms left, shown
                // as 3, 2 and 1 through integer division. The login fires at the end, after about
                // 3.3s. A countdown still running from an earlier showing is stopped first.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(3300, 1000) {
                    @Override
                    public void onTick(long mil) {
                        Log.e("ZZZ", "mil==========" + mil);
                        huoTvTime.setText(mil / 1000 + "秒后登录...");
                    }

                    @Override
                    public void onFinish() {
                        // Uses the record that was read when the view was shown, not a fresh one.
                        token2QuickLogin(dbNormalUserInfo.username, dbNormalUserInfo.password);
                    }

                };
                countDownTimer.start();
            }
        }
    }

    /**
     * Uses the username only to read the stored password and access token; the login call is given
     * null and that token. On success the view is removed first. A non-null response has its user
     * info decoded with the SDK key and parsed into User, which is left null if the JSON is
     * malformed. The global login flag is then set, the result is reported through sdkLoginSuccess
     * with the response's tokens, and the activity is told to finish. A null response is reported
     * as code -1. Server errors pass their code and message on unchanged and leave this view on
     * the stack.
     */
    private void token2QuickLogin(String username, String pwd) {
        final String u_pwd = CqDbUserLoginInfodao.getInstance(getContext()).getPwdByUsername(username);
        final String accesstoken = CqDbUserLoginInfodao.getInstance(getContext()).getAccesstokenByUsername(username);
        PlCoreManager.getInstance().sdkFasLogin(null, accesstoken, new CqBaseServiceCallback<RegRespon>() {
            @Override
            public void onSuccess(RegRespon respon, String msg) {
                viewStackManager.removeView(XdwFastLoginView.this);
                if (respon != null) {
                    String decodeStr = AuthCodeUtils.authcodeDecode(respon.uinfo, CqHttpConfig.CONFIG_SDK_KEY);
                    CqSDKConstant.isLogin = true;
                    Gson gson = new Gson();
                    User userBean = null;
                    try {
                        userBean = gson.fromJson(decodeStr, User.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    PlCoreManager.getInstance().sdkLoginSuccess(username, u_pwd, respon.access_token, respon.cp_access_token, userBean, respon.id_card);
                    getUserActivity().callBackFinish();
                } else {
                    PlCoreManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                PlCoreManager.getInstance().loginError(code, msg);
            }
        });
    }

    private void submitLogin(String username, String pwd) {

    }

    private void tokenQuickLogin(String username, String pwd) {

    }

    /**
     * 切换账号点击
     */
    @OnClick(R.id.xdw_sdk_tv_fastChangeAccount)
    public void fastChangeAccount() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewStackManager.addView(getUserActivity().getXdwLoginView());
        viewStackManager.removeView(XdwFastLoginView.this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops callbacks still queued on the handler, and the countdown, once the view leaves the
        // window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.xdw_sdk_activity_horizontal_margin);
            layoutParams.rightMargin = layoutParams.leftMargin;
        }
    }

    /**
     * Casts the activity held by ViewStackManager; a ClassCastException follows if that activity
     * is not a UserActivity.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
