/*
 * Real-name verification screen with two panels in one layout: a tips panel whose buttons continue
 * or quit, and an input panel for name and code. Continue and back swap which panel is visible.
 * Confirm sends the trimmed inputs through PlCoreManager.sdkAuth; on success it reports login and
 * closes the UserActivity. Quitting reports a login error and closes the activity. Each click
 * first disables the clicked button for one second.
 */
package com.privovo.sdkcore.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.db.CqDbUserInfo;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.EditTextUtil;

import java.util.List;

public class XdwAuthView extends FrameLayout {
    private static final String TAG = XdwAuthView.class.getClass().getName();

    private Handler handler = new Handler();
    private boolean btnCodeClick = false;
    private boolean btnBindmobileCodeClick = false;

    @BindView(R.id.xdw_sdk_rl_login)
    LinearLayout mainLayout;
    @BindView(R.id.xdw_sdk_ll_auth_tips)
    LinearLayout xdwSdkRlAuthTips;
    @BindView(R.id.sdk_at_tv)
    TextView aTtvTips;
    @BindView(R.id.xdw_sdk_btn_at_confirm)
    Button aTbtConfirm;
    @BindView(R.id.xdw_sdk_ll_auth_into)
    LinearLayout xdwSdkRlAuthInto;
    @BindView(R.id.et_real_name)
    EditText aIetName;
    @BindView(R.id.et_auth_code)
    EditText aIetCode;
    @BindView(R.id.xdw_sdk_btn_ai_confirm)
    Button aIetConfirm;
    private List<CqDbUserInfo> userInfoList;
    private PopupWindow pw_select_user;

    private ViewStackManager viewStackManager;
    private String userAccount;
    private String faseToken;

    public XdwAuthView(@NonNull Context context) {
        this(context, null);
    }

    public XdwAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XdwAuthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_auth, this);
        ButterKnife.bind(this);
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // Same sizing as the agreement screen: the narrower screen side minus 30 dp on each side.
        mainLayout.getLayoutParams().width = min - SizeUtils.dp2px(30) * 2;
        viewStackManager = ViewStackManager.getInstance();

        setEditTextLengthLimit(aIetCode, 18);

        EditTextUtil.setEditTextInhibitInputSpace(aIetCode);
        EditTextUtil.setEditTextInhibitInputSpace(aIetName);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.xdw_sdk_btn_ai_confirm, R.id.xdw_sdk_btn_at_confirm, R.id.xdw_sdk_btn_at_exit, R.id.ai_back})
    public void actionClick(View v) {
        // Runs before the switch, so the panel-swap and back buttons are held off for a second as
        // well as the submit button.
        delayTimeClick(v);
        switch (v.getId()) {
            case R.id.xdw_sdk_btn_ai_confirm://认证入口
                authInto();
                break;
            case R.id.xdw_sdk_btn_at_confirm://点击继续
                // Continue hides the tips panel and shows the input panel; the back case below
                // reverses this.
                xdwSdkRlAuthTips.setVisibility(GONE);
                xdwSdkRlAuthInto.setVisibility(VISIBLE);
                break;
            case R.id.xdw_sdk_btn_at_exit://点击退出游戏

                // With no activity nothing is reported and the screen stays open.
                if (getUserActivity() != null) {
                    Log.e("ZZZ", "ac不为空");
                    // Code -3, with a message that the player is not verified, is reported before
                    // the activity closes.
                    PlCoreManager.getInstance().loginError(-3,"登录失败,玩家未实名");
                    getUserActivity().callBackFinish();
                } else {
                    Log.e("ZZZ", "ac为空");
                }

                break;
            case R.id.ai_back://返回提示页
                xdwSdkRlAuthTips.setVisibility(VISIBLE);
                xdwSdkRlAuthInto.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交实名信息
     */
    private void authInto() {
        // Both inputs are trimmed of leading and trailing whitespace before they are sent.
        PlCoreManager.getInstance().sdkAuth(getaIetName(), getaIetCode(), new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                // Success reports login with null arguments, then closes the hosting activity.
                PlCoreManager.getInstance().sdkLoginSuccess(null, null);
                getUserActivity().callBackFinish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // Failure reports -2 but leaves the input panel open, so the player can edit and
                // resend.
                PlCoreManager.getInstance().loginError(-2,"实名认证失败");

            }
        });
    }

    private String getaIetName() {
        return aIetName.getText().toString().trim();
    }

    private String getaIetCode() {
        return aIetCode.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }


    private void delayTimeClick(final View view) {
        // The disabled view ignores taps until the posted runnable turns it back on; a tap at t=0
        // blocks further taps until t=1000 ms.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }


    private void setEditTextLengthLimit(final EditText et, final int length) {
    }
}
