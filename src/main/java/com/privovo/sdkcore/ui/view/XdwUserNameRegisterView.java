/*
 * Builds the account registration panel, which runs in a username mode or a one-key mode chosen
 * through switchUI. After inflation the panel is sized to the shorter screen side, spaces are
 * blocked in both fields, and the fields are prefilled from CqUtils. The confirm button checks the
 * input in a fixed order, encodes the credentials with AuthCodeUtils, and calls sdkRegister; when
 * that succeeds it calls sdkLogin with the same payload, decodes the user info and hands the
 * result to PlCoreManager. Screen changes go through the shared ViewStackManager singleton, which
 * also supplies the hosting UserActivity.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.model.Reg;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.model.User;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.CqUtils;
import com.privovo.sdkcore.util.DialogUtil;
import com.privovo.sdkcore.util.EditTextUtil;
import com.privovo.sdkcore.util.ViewUtil;
import com.privovo.sdkjar.util.RegExpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户名注册界面
 */

public class XdwUserNameRegisterView extends FrameLayout {

    /**
     * These values are passed to switchUI and stored in registerType; clickConfirm compares
     * against TYPE_FAST_REGISTER to decide whether to save an image of the panel. Until switchUI
     * runs, registerType is 0, which matches neither constant.
     */
    public static final int TYPE_USERNAME_REGISTER = 1;
    public static final int TYPE_FAST_REGISTER = 2;
    /**注册页面类型**/
    private int registerType;

    /**
     * The panel whose width initView sets, and the view captured as an image after a one-key
     * registration.
     */
    @BindView(R.id.xdw_sdk_rl_login)
    LinearLayout xdwSdkRlLogin;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.xdw_sdk_title_text)
    TextView xdwSdkTitleText;

    @BindView(R.id.xdw_sdk_cb_show_pwd)
    CheckBox cbHuoSdkShowPwd;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    /**
     * Set from the singleton in initView and used for every screen change made by this view.
     */
    private ViewStackManager viewStackManager;

    public XdwUserNameRegisterView(@NonNull Context context) {
        this(context, null);
    }

    public XdwUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors both end here, so every instance is inflated and bound by
     * initView.
     */
    public XdwUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its root, so its children exist before
        // ButterKnife.bind looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_quick_reg, this);
        ButterKnife.bind(this);

        // For example, on a 1080x1920 screen at density 3, the shorter side is 1080 and
        // dp2px(30)*2 is 180, so the panel is 900 px wide in either orientation.
        int minWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int layoutWidth = minWidth - SizeUtils.dp2px(30) * 2;
        xdwSdkRlLogin.getLayoutParams().width = layoutWidth;


        viewStackManager = ViewStackManager.getInstance();
        // The bound listener fires only when the checkbox changes, so this call applies the mask
        // that matches the checkbox's starting state.
        pwdCheckChanged();

        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPwd);
        // These saved values stay in one-key mode, but switchUI(TYPE_USERNAME_REGISTER) clears
        // them afterwards.
        etAccount.setText(CqUtils.getReAcc());
        etPwd.setText(CqUtils.getRePwd());
    }

    /***
     * 控制界面
     * @param registerType
     * 注册=1
     * 快速注册=2
     */
    public void switchUI(int registerType) {
        this.registerType = registerType;
        // Any other value only updates registerType and leaves the title and fields as they are.
        switch (registerType) {
            case TYPE_USERNAME_REGISTER:
                xdwSdkTitleText.setText(getResources().getString(R.string.xdw_username_register));

                etAccount.setText("");
                etPwd.setText("");

                break;
            case TYPE_FAST_REGISTER:
                // If the checkbox was unchecked, checking it fires pwdCheckChanged through the
                // bound listener, so the password shows in plain text.
                cbHuoSdkShowPwd.setChecked(true);
                xdwSdkTitleText.setText(getResources().getString(R.string.xdw_one_key_register));

                break;

        }
    }

    @OnClick({R.id.tv_agreement, R.id.tv_goto_agreement})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // Tapping the label toggles the checkbox the same way tapping the box does.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;

            case R.id.tv_goto_agreement:
                // Pushes the agreement screen on top and leaves this view on the stack.
                viewStackManager.addView(getUserActivity().getXdwAgreeView());
                break;
        }
    }

    @OnClick(R.id.ll_back)
    void backLogin() {
        // The login view is shown first, and only then is this view removed from the stack.
        viewStackManager.showView(getUserActivity().getXdwLoginView());
        viewStackManager.removeView(this);
    }

    @OnCheckedChanged(R.id.xdw_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        //根据CheckBox切换密码的显示方式
        etPwd.setTransformationMethod(!cbHuoSdkShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text.
        etPwd.setSelection(etPwd.getText().length());
    }


    /***
     * 确定注册并登录
     */
    @OnClick(R.id.xdw_sdk_btn_confirm)
    void clickConfirm() {
        // Values are trimmed, although both fields already block typed spaces.
        final String account = etAccount.getText().toString().trim();
        String password = etPwd.getText().toString().trim();


        // Each check shows a toast and returns at the first failure, so nothing is sent. For
        // example, "abc12" fails the length check below before the pattern checks run.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(getContext(), "请先同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // An account that looks like a phone number is rejected here, even if it would pass the
        // account pattern.
        if (RegexUtils.isMobileSimple(account)) {
            Toast.makeText(getContext(), "账号只能由字母加数字组合", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!RegExpUtil.isMatchAccount(account)){
            Toast.makeText(getContext(), "账号只能由6至16位英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() < 6) {
            Toast.makeText(getContext(), "密码由6位以上英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }

        if(RegExpUtil.isSimplePassword(password)){
            Toast.makeText(getContext(), "亲，密码太简单，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!RegExpUtil.isMatchPassword(password)){
            Toast.makeText(getContext(), "密码只能由6至16位英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison uses the trimmed strings, so a password equal to the account is refused.
        if(password.equals(account)){
            Toast.makeText(getContext(), "为了您的账号安全，密码不能和账号相同", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog stays up until one of the callback paths dismisses it.
        DialogUtil.showDialog(getContext(),"登录中...");
        Reg reg = new Reg(account, password);
        // The encoded payload is computed once and is final, so the register call and the chained
        // login call send the same credentials.
        final String encode = AuthCodeUtils.authcodeEncode(reg.toString(), CqHttpConfig.CONFIG_SDK_KEY);
        PlCoreManager.getInstance().sdkRegister(encode, new CqBaseServiceCallback<RegRespon>() {

            @Override
            protected void onError(int errcode, String msg) {
                DialogUtil.dismissDialog();
                // The login flag is cleared, and -1 is reported to loginError in place of the
                // server's errcode.
                CqSDKConstant.isLogin = false;
                PlCoreManager.getInstance().loginError(-1, msg);
            }

            @Override
            public void onSuccess(RegRespon result, String msg) {
                // Login runs only inside the register success callback, so a failed registration
                // never triggers a login.
                PlCoreManager.getInstance().sdkLogin(encode, new CqBaseServiceCallback<RegRespon>() {

                    @Override
                    public void onSuccess(RegRespon respon, String msg) {
                        // The panel is hidden before the response is handled, whether or not the
                        // login result is usable.
                        setVisibility(View.GONE);


                        DialogUtil.dismissDialog();

                        // A null login response is reported as a failure with code -1 and nothing
                        // is stored.
                        if (respon != null) {
                            if (registerType == TYPE_FAST_REGISTER) {
                                ViewUtil.applyStoragePermissionAndSavePic(xdwSdkRlLogin, account);
                            }


                            // The user info is decoded with the same key. The tokens come from the
                            // login response, but id_card comes from the register response result.
                            String userJson = AuthCodeUtils.authcodeDecode(respon.uinfo, CqHttpConfig.CONFIG_SDK_KEY);
                            CqSDKConstant.isLogin = true;

                            // If the decoded text is not valid JSON, the exception is only printed
                            // and user stays null when it is passed to sdkLoginSuccess.
                            User user = null;
                            Gson gson = new Gson();
                            try {
                                user = gson.fromJson(userJson, User.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            //登录成功后，通知SDK
                            PlCoreManager.getInstance().sdkLoginSuccess(account,
                                    password,
                                    respon.access_token,
                                    respon.cp_access_token,
                                    user,
                                    result.id_card);

                            // Closes the host activity through its callback, after the SDK has
                            // been notified.
                            getUserActivity().callBackFinish();
                        } else {
                            PlCoreManager.getInstance().loginError(-1, "登录失败");
                        }

                        DialogUtil.dismissDialog();

                    }

                    @Override
                    protected void onError(int errcode, String msg) {
                        // On a login failure the dialog is dismissed and the message is passed on
                        // with code -1, leaving the login flag unchanged.
                        DialogUtil.dismissDialog();
                        PlCoreManager.getInstance().loginError(-1, msg);
                    }
                });


            }
        });

    }


    /***
     * 快速注册成功。保存图片
     */
    public void savePicToAlbum(View dst, String account) {
        //设置缓存
        dst.setDrawingCacheEnabled(true);
        //设置绘制缓存质量
        dst.setDrawingCacheQuality(1024 * 1024);
        // With a transparent cache background, the image contains only what the view draws.
        dst.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // This call sits outside the try block, so an exception thrown while drawing reaches the
        // caller.
        Bitmap bitmap = loadBitmapFromView(dst);
        try {
            // Storage uses the SDK manager's context, while the toasts use the application
            // context.
            if (saveImageToGallery(PlCoreManager.getInstance().getContext(), bitmap)) {
                Toast.makeText(getContext().getApplicationContext(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
        }
        // Releases the drawing cache that was enabled at the start of this method.
        dst.destroyDrawingCache();
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into a "huosdk" folder on external storage. The
     * result is whatever compress returns, or false on an IOException. mkdir creates only that
     * last folder level.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "huosdk";
        // 声明文件对象
        File appDir = new File(storagePath);
        // 创建图片文件夹
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;
        // The file name is the current time in milliseconds plus ".jpg", so saves made in
        // different milliseconds never overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(appDir, fileName);
        //保存图片
        boolean isSuccess = false;
        try {
            outStream = new FileOutputStream(file);
            // 写入数据
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
            outStream.flush();
            outStream.close();
            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file so it shows in the gallery. The broadcast
            // is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The bitmap uses the view's current size; a view that has not been measured has a width or
     * height of 0, and createBitmap rejects a zero size.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // The view is placed at the origin with its own size so that draw paints it into the
        // bitmap starting at 0,0.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }


    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    /**
     * The cast assumes the stack manager's activity is a UserActivity; any other activity type
     * throws ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }


}
