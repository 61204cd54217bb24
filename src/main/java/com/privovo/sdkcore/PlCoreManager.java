/*
 * Keeps one process-wide SDK state object that runs initialisation, login, role upload and
 * payment, and reports each outcome to the host class passed to init. Initialisation is a chain of
 * callbacks: init calls masInit, which calls initDeviceModel, and only that last step's success
 * sets initSuccess, which every later pay or role call checks through checkCallOk. A payment is
 * validated, sent to the server as a pre-order, stored in the order table and then shown in a
 * plugin activity. checkOrderDb later queries every stored order and reports any paid one. Delayed
 * UI work goes through a main-looper Handler that recycle clears before it ends the process.
 */
package com.privovo.sdkcore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privovo.a.a.a_2;
import com.privovo.a.a.b;
import com.privovo.a.a.d;
import com.privovo.dl.dl.internal.DLIntent;
import com.privovo.dl.dl.internal.DLPluginManager;
import com.privovo.dl.dl.internal.DLPluginPackage;
import com.privovo.sdkcore.db.CqDbOrderInfodao;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.db.DbOrder;
import com.privovo.sdkcore.model.CqPayInfo;
import com.privovo.sdkcore.model.CqsdkStartUp;
import com.privovo.sdkcore.model.Order;
import com.privovo.sdkcore.model.PreOrderResult;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.model.RoleInfo;
import com.privovo.sdkcore.model.User;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.net.CqNetApi;
import com.privovo.sdkcore.net.LogServiceCallback;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.activity.XdwPayActivity;
import com.privovo.sdkcore.ui.floatview.view.AttachViewController;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.CqDeviceUtils;
import com.privovo.sdkcore.util.CqRegexUtil;
import com.privovo.sdkcore.util.CqUtils;
import com.privovo.sdkcore.util.ViewUtil;
import com.privovo.sdkcore.util.local.LocalUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlCoreManager {

    /**
     * The logged-in user kept by the six-argument sdkLoginSuccess; sdkAuth reads its uname, so
     * sdkAuth needs a login first.
     */
    private User user;

    /**
     * Host class given to init; every host callback is called by name on it through ReflectUtils.
     */
    private Class mSdkHostApiCls;

    /**
     * Token stored at login and sent with the bind-mobile and real-name requests.
     */
    private String ass_token;
    /**
     * Uid and token kept from the last login; the two-argument sdkLoginSuccess reports these when
     * it is called with a null uid or token.
     */
    private String al_uid;
    private String al_token;
    private AttachViewController attachViewController;
    private Context mContext;
    /**
     * Built on the main looper, so delayed and posted tasks run on the UI thread whichever thread
     * queues them.
     */
    private Handler mHandler;
    /**
     * Time of the last showPay call in milliseconds; it starts at 0, so the first call always
     * passes the 300 ms check.
     */
    private static long prePayTime;
    private static boolean paying = false;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PlCoreManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Set only by initSuccess and initError; checkCallOk(true) refuses work until the init chain
     * has finished successfully.
     */
    private boolean initSuccess = false;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final PlCoreManager instance = new PlCoreManager();
    }

    public static PlCoreManager getInstance() {
        return PlCoreManager.SingletonHolder.instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Takes the payment as a JSON string, checks it, and on success sends a pre-order whose result
     * opens the pay screen; every failure is reported through paymentError.
     */
    public void showPay(Activity context, String params) {
        //检查数据库是否有未补单
        checkOrderDb();
        // A call within 300 ms of the previous one is rejected and also moves the timestamp
        // forward. With calls at 0, 200 and 450 ms, the second is rejected and the third is then
        // only 250 ms after the second, so it is rejected too.
        if (System.currentTimeMillis() - prePayTime <= 300) {
            prePayTime = System.currentTimeMillis();
            Toast.makeText(mContext, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }
        prePayTime = System.currentTimeMillis();
        paying = true;
        Gson gson = new Gson();
        CqPayInfo payInfo = null;
        // On bad JSON payInfo stays null, and checkPayParams then rejects it with a toast.
        try {
            payInfo = gson.fromJson(params, CqPayInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Must run before the Order is built, because checkPayParams rounds the money and fills a
        // missing description and extra on payInfo itself.
        if (!checkPayParams(payInfo)) {
            paymentError(-1, "参数错误：" + params);
            return;
        }
        // Throws if init was never called, and returns false until initialisation has succeeded.
        if (!checkCallOk(true)) {
            paymentError(-1, "支付调用失败");
            return;
        }
        Order order = new Order();
        order.setCp_order_no(payInfo.getCp_order_no());
        order.setMoney(payInfo.getMoney());
        order.setProduct_id(payInfo.getProduct_id());
        order.setProduct_num(payInfo.getProduct_num());
        order.setProduct_name(payInfo.getProduct_name());
        order.setProduct_dest(payInfo.getProduct_dest());
        order.setCp_ext(payInfo.getCp_ext());
        // The role info goes with the pre-order; checkPayParams has already checked it.
        CqNetApi.getInstance().preOrder(order, payInfo.getRoleInfo()).enqueue(new CqBaseServiceCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult data, String msg) {
                // Deletes any existing row for this order number first, so the save below leaves a
                // single row per order.
                if (CqDbOrderInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(data.getOrder_no())) {
                    CqDbOrderInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(data.getOrder_no());
                }
                // The order number is stored in both columns. checkOrderDb reads it back from the
                // username field and queries it later if the pay screen never reports a result.
                CqDbOrderInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(data.getOrder_no(),data.getOrder_no());
                pay(data);
            }

            @Override
            protected void onError(int code, String msg) {
                paymentError(code, msg);
            }
        });
    }

    //开始支付
    private void pay(PreOrderResult data) {
        // Runs the pay activity inside the plugin named "com.privovo.sdkcore" and passes the
        // pre-order result under the key "data".
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", XdwPayActivity.class);
        dlIntent.putExtra("data", data);
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, dlIntent);
    }

    /**
     * Returns a boolean for normal refusals and throws only for the programming error of calling
     * before init.
     */
    private boolean checkCallOk(boolean checkInit) {
        if (mContext == null) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        }
        if (checkInit && !initSuccess) {
            Toast.makeText(mContext, "初始化失败，请重新打开应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast. Network
     * is checked first, so with no connection even null params get the network message.
     */
    private boolean checkPayParams(CqPayInfo payInfo) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payInfo == null) {
            Toast.makeText(mContext, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payInfo.getCp_order_no() == null) {
            Toast.makeText(mContext, "cp订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An exact zero price is rejected; negative prices are not checked here.
        if (payInfo.getMoney() == 0.00) {
            Toast.makeText(mContext, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Rounds to two decimals only when the amount in cents has a fraction. For example, 9.999
        // gives about 999.9 cents, rounds to 1000, and is stored as 10.0, while 6.0 gives 600.0
        // and is left as is.
        float mm = payInfo.getMoney() * 100.0F;
        if (mm - (int) mm > 0) {
            payInfo.setMoney(Math.round(mm) / 100.0F);
        }
        if (payInfo.getProduct_id() == null) {
            Toast.makeText(mContext, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payInfo.getProduct_name() == null) {
            Toast.makeText(mContext, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An empty or null description falls back to the product name.
        if (TextUtils.isEmpty(payInfo.getProduct_dest())) {
            payInfo.setProduct_dest(payInfo.getProduct_name());
        }
        // A null extra becomes a single space, so the order always has a value for it.
        if (payInfo.getCp_ext() == null) {
            payInfo.setCp_ext(" ");
        }

        // Passes a fixed non-null type, so the type check in checkRoleInfoParam always passes for
        // payments.
        return checkRoleInfoParam("abc", payInfo.getRoleInfo());
    }

    /**
     * Null string fields are rejected, but empty strings pass. Level and VIP must be zero or more.
     */
    private boolean checkRoleInfoParam(String type, RoleInfo roleInfo) {
        if (roleInfo == null) {
            Toast.makeText(mContext, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (type == null) {
            Toast.makeText(mContext, "角色上传类型不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getServer_id() == null) {
            Toast.makeText(mContext, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getServer_name() == null) {
            Toast.makeText(mContext, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_id() == null) {
            Toast.makeText(mContext, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_name() == null) {
            Toast.makeText(mContext, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_level() < 0) {
            Toast.makeText(mContext, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_vip() < 0) {
            Toast.makeText(mContext, "玩家vip等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Uploads the role as a JSON string. It needs a finished init and a network connection, and
     * the server's reply is ignored either way.
     */
    public void setRole(String type, String info) {
        if (!checkCallOk(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        RoleInfo roleInfo = null;
        try {
            // Bad JSON leaves roleInfo null, which checkRoleInfoParam reports as missing role
            // info.
            roleInfo = gson.fromJson(info, RoleInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!checkRoleInfoParam(type, roleInfo)) {
            return;
        }
        CqNetApi.getInstance().uploadRole(type, roleInfo).enqueue(new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {

            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    /**
     * Uses the given context rather than mContext, so it does not need init to have stored one.
     */
    public void showLogin(Context context) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", UserActivity.class);
        dlIntent.putExtra("type", UserActivity.TYPE_FAST_LOGIN);
        DLPluginManager.getInstance(context).startPluginActivity(context, dlIntent);
    }


    /**
     * Entry point of the init chain. context is read as an Activity through getMainActivity, and
     * cls receives every callback.
     */
    public void init(Context context, Class cls) {
        mContext = context;
        mSdkHostApiCls = cls;
        // Reads the "version_key" meta-data from the manifest; the HTTP layer needs the same key.
        CqSDKConstant.SDK_GAME_KEY = CqDeviceUtils.getMetaString(getMainActivity(), "version_key");
        CqHttpConfig.CONFIG_SDK_KEY = CqSDKConstant.SDK_GAME_KEY;
        // Without a key the method stops here, so masInit never runs, initSuccess stays false, and
        // pay and role calls are refused.
        if (TextUtils.isEmpty(CqSDKConstant.SDK_GAME_KEY)) {
            ToastUtils.showLong("gamekey为空或者未配置");
            return;
        }
        // The device-id lookup runs only when no id is stored yet; otherwise the stored value is
        // reused.
        if (TextUtils.isEmpty(LocalUtils.getInstance().getDeviceOaId())) {
            b idHelper = a_2.a(Utils.getApp());
            // When idHelper.a() returns false, "111" is stored at once, and the asynchronous
            // lookup below is still started.
            if (!idHelper.a()) {
                CqSDKConstant.SDK_USER_OAID = "111";
                LocalUtils.getInstance().setDeviceOaId("111");
            }
            // When the lookup finishes, its result overwrites whatever was stored above.
            idHelper.a(new d() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // A value that matches CqRegexUtil.regexOAID is swapped for a random UUID; any
                    // other value is kept as returned.
                    if (CqRegexUtil.regexOAID(oaid)) {
                        CqSDKConstant.SDK_USER_OAID = UUID.randomUUID().toString();
                    } else {
                        CqSDKConstant.SDK_USER_OAID = oaid;
                    }
                    LocalUtils.getInstance().setDeviceOaId(CqSDKConstant.SDK_USER_OAID);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                }
            });
        }
        // Runs without waiting for the id callback, so the first requests may go out before the id
        // is set.
        masInit();
        // Crash handler setup follows the request; uploadCrashLog later sends what it saved.
        CqCrachExceptionHandler.getInstance().init();

        //检查数据库是否有未补单
        checkOrderDb();
    }

    /**
     * Queries the server for each stored order. Status 1 is reported as paid, and any non-null
     * reply removes the row. A row whose reply is null stays and is queried again on the next init
     * or showPay.
     */
    private void checkOrderDb() {
        List<DbOrder> list = CqDbOrderInfodao.getInstance(mContext).getUserLoginInfo();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String orID = list.get(i).username;
                // orID is a new local on each pass, so each callback deletes the row it queried.
                queryOrder(orID, new CqBaseServiceCallback<QueryOrder>() {
                    @Override
                    public void onSuccess(QueryOrder data, String msg) {
                        if(data!=null){
                            // paymentOrderSuccess also deletes the row, so the delete below then
                            // finds nothing for a paid order.
                            if(data.getStatus()==1){
                                PlCoreManager.getInstance().paymentOrderSuccess(data.getOrder_no(), "补单成功");
                            }
                            CqDbOrderInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(orID);
                        }
                    }
                });
            }
        }
    }


    /**
     * First server step of init. On a non-null reply it shows the notice, stores the agreement
     * text and the login-auth flag, then goes on to activation.
     */
    private void masInit() {
        CqNetApi.getInstance().sdkinit().enqueue(new CqBaseServiceCallback<CqsdkStartUp>() {
            @Override
            public void onSuccess(CqsdkStartUp data, String msg) {
                // A null reply counts as failure, the same as a network error.
                if (data != null) {
                    if (data.common.bulletinInit != null && !"".equals(data.common.bulletinInit)) {
                        String post_title = CqUtils.formatString(data.common.bulletinInit.post_title);
                        String post_content = CqUtils.formatString(data.common.bulletinInit.post_content);
                        showNotice(mContext, post_title, post_content);
                    }
                    // The agreement title and content are kept in static fields for screens that
                    // read them later.
                    if (data.common.userProtocol != null) {
                        String post_title = CqUtils.formatString(data.common.userProtocol.post_title);
                        String post_content = CqUtils.formatString(data.common.userProtocol.post_content);
                        CqSDKConstant.init_post_content = post_content;
                        CqSDKConstant.init_post_title = post_title;
                    }
                    // This flag decides in sdkLoginSuccess whether the real-name screen replaces
                    // the login callback.
                    CqSDKConstant.isLoginAuth = data.common.authConf.isLoginAuth;
                    // Activation happens only after this step succeeds, which keeps the init
                    // order.
                    PlCoreManager.getInstance().initDeviceModel();
                } else {
                    initError(-1, "初始化失败");
                }
            }


            @Override
            protected void onError(int code, String msg) {
                initError(-1, "初始化失败");
            }
        });
    }

    /**
     * Opens the notice screen with the content under "data".
     */
    private void showNotice(Context context, String title, String content) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", UserActivity.class);
        dlIntent.putExtra("type", UserActivity.TYPE_NOTIC);
        dlIntent.putExtra("data", content);
        DLPluginManager.getInstance(context).startPluginActivity(context, dlIntent);
    }

    /**
     * Opens the real-name prompt screen, used after login when login auth is on.
     */
    private void showAuthReal(Context context) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", UserActivity.class);
        dlIntent.putExtra("type", UserActivity.TYPE_AUTH_TIPS);
        DLPluginManager.getInstance(context).startPluginActivity(context, dlIntent);
    }

    //崩溃上传
    private void uploadCrashLog() {
        // A null or empty log sends no request.
        String log = LocalUtils.getInstance().getCrashLog();
        if (TextUtils.isEmpty(log)) {
            return;
        }
        // The log is cleared only on success, so a failed upload is sent again after the next
        // activation.
        CqNetApi.getInstance().errorLog(log).enqueue(new LogServiceCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                LocalUtils.getInstance().clearCrashLog();
            }
        });
    }

    /**
     * Last step of init. Success uploads the saved crash log and then marks init done and tells
     * the host; failure reports initError with the server's code.
     */
    public void initDeviceModel() {
        CqNetApi.getInstance().initActivation().enqueue(new CqBaseServiceCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                uploadCrashLog();
                initSuccess(200, "初始化成功");
            }

            @Override
            protected void onError(int code, String msg) {
                initError(code, "初始化失败");
            }
        });
    }


    /**
     * Casts the stored context, so init must be given an Activity or this throws
     * ClassCastException.
     */
    public Activity getMainActivity() {
        if (mContext != null)
            return (Activity) mContext;
        return null;
    }

    /**
     * Each method here sends its request through CqNetApi and hands the caller's callback the
     * server reply.
     */
    public void sdkRegister(String sdkRegisterParam, CqBaseServiceCallback<RegRespon> callback) {
        CqNetApi.getInstance().sdkRegister(sdkRegisterParam).enqueue(callback);
    }

    public void sdkLogin(String sdkLoginParam, CqBaseServiceCallback<RegRespon> callback) {
        CqNetApi.getInstance().sdkLogin(sdkLoginParam).enqueue(callback);
    }

    public void sdkFasLogin(String onKey, String sdkLoginParam, CqBaseServiceCallback<RegRespon> callback) {
        CqNetApi.getInstance().sdkFasLogin(onKey, sdkLoginParam).enqueue(callback);
    }

    public void sdkSendSms(String request, String sdkSendParam, CqBaseServiceCallback<Object> callback) {
        CqNetApi.getInstance().sdkSendSms(request, sdkSendParam).enqueue(callback);
    }

    public void sdkBindMobile(String mobile, String code, CqBaseServiceCallback<Object> callback) {
        // Sends the token saved at login, so it needs a prior sdkLoginSuccess.
        CqNetApi.getInstance().bindMobile(mobile, code, ass_token).enqueue(callback);
    }

    /**
     * The name must pass regexChinese and the number regexIdCardNo; otherwise a toast is shown and
     * the callback is never called.
     */
    public void sdkAuth(String name, String number, CqBaseServiceCallback<Object> callback) {
        if (name != null && CqRegexUtil.regexChinese(name)) {
            if (number != null && CqRegexUtil.regexIdCardNo(number)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Reads user.uname, so a login must have happened before this call.
                    jsonObject.put("uname", user.uname);
                    jsonObject.put("id_number", number);
                    jsonObject.put("real_name", name);
                    // The JSON is URL-encoded as UTF-8 and then encoded with the SDK key before it
                    // is sent with the login token.
                    String encode = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    String field = AuthCodeUtils.authcodeEncode(encode, CqHttpConfig.CONFIG_SDK_KEY);
                    CqNetApi.getInstance().authInfo(field, ass_token).enqueue(callback);
                } catch (JSONException e) {
                    // An encoding failure is only printed, and the callback gets nothing.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请输入真实姓名", Toast.LENGTH_SHORT).show();
        }
    }

    public void sdkMobileLogin(String onKey, String sdkLoginParam, CqBaseServiceCallback<RegRespon> callback) {
        CqNetApi.getInstance().sdkMobileLogin(onKey, sdkLoginParam).enqueue(callback);
    }

    public void sdkForgotPwd(String param, String key, CqBaseServiceCallback<Object> callback) {
        CqNetApi.getInstance().forgotPwd(param, key).enqueue(callback);
    }


    public void queryOrder(String orderNo, CqBaseServiceCallback<QueryOrder> callback) {
        CqNetApi.getInstance().queryOrder(orderNo).enqueue(callback);
    }

    /**
     * Stores the session. Credentials are saved only when both name and password are non-empty; an
     * existing row for the name is replaced.
     */
    public void sdkLoginSuccess(String username, String password, String token, String alToken, User tokenData, boolean isLogin) {
        CqSDKConstant.SDK_USER_NAME = username;
        CqSDKConstant.SDK_USER_TOKEN = token;
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if (CqDbUserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(username)) {
                CqDbUserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(username);
            }
            CqDbUserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password, token);
        }
        // Kept for later bind, auth and fallback login reporting.
        user = tokenData;
        al_uid = tokenData.uid;
        al_token = alToken;
        ass_token = token;
        // When login auth is on and isLogin is false, the real-name screen opens after one second
        // and the host gets no loginSuccess from this call. Otherwise login is reported straight
        // away.
        if (CqSDKConstant.isLoginAuth && !isLogin) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAuthReal(mContext);
                }
            }, 1000);
        } else {
            // Reports the uid of the user object with the al token.
            sdkLoginSuccess(tokenData.uid, alToken);
        }
    }


    /**
     * Creates the controller on first use.
     */
    public void showFloatView() {
        getAttachViewController().showFloatView();
    }

    public void removeFloatView() {
        // Skips hiding when no controller exists yet, so hiding never creates one.
        if (attachViewController != null) {
            getAttachViewController().hideFloatView();
        }
    }

    /**
     * Creates the controller lazily on first use and reuses it after that.
     */
    public AttachViewController getAttachViewController() {
        if (attachViewController == null) {
            attachViewController = new AttachViewController();
        }
        return attachViewController;
    }

    //游戏退出
    public void recycle() {
        // Drops pending delayed tasks (float view, real-name prompt, logout report) before the
        // process ends.
        mHandler.removeCallbacksAndMessages(null);
        // Waits two seconds on a background thread, then ends the process with status 0, so
        // recycle returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                System.exit(0);
            }
        }).start();
    }

    /**
     * Acts only while logged in. The flag is cleared at once, so a second call does nothing, and
     * the host is told one second later.
     */
    public void logout() {
        if (CqSDKConstant.isLogin) {
            CqSDKConstant.isLogin = false;
            removeFloatView();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logoutSuccess(200, "登出成功!");
                }
            }, 1000);
        }
    }


    /**
     * Only the request code and grant results are passed on; activity and permissions are not
     * used.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ViewUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    //初始化回调
    private void initSuccess(int code, String message) {
        // The flag is set before the host is called, so calls made from inside the host's callback
        // already pass checkCallOk.
        initSuccess = true;
        // The host class given to init must declare a method of this name that takes the code and
        // message.
        ReflectUtils.reflect(mSdkHostApiCls).method("initSuccess", new Object[]{code, message});
    }

    /**
     * Clears the flag, so pay and role calls are refused until a later init succeeds.
     */
    private void initError(int code, String message) {
        initSuccess = false;
        ReflectUtils.reflect(mSdkHostApiCls).method("initError", new Object[]{code, message});
    }

    //登陆回调
    public void sdkLoginSuccess(String uid, String token) {
        // The float view appears one second after the host is told, on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFloatView();
            }
        }, 1000);
        // Either argument being null switches to the stored pair from the last six-argument login.
        if (uid != null && token != null) {
            ReflectUtils.reflect(mSdkHostApiCls).method("loginSuccess", new Object[]{uid, token});
        } else {
            ReflectUtils.reflect(mSdkHostApiCls).method("loginSuccess", new Object[]{al_uid, al_token});
        }
    }

    //登出回调
    public void logoutSuccess(int code, String message) {
        ReflectUtils.reflect(mSdkHostApiCls).method("logoutSuccess", new Object[]{code, message});
    }

    //登录失败
    public void loginError(int code, String message) {
        ReflectUtils.reflect(mSdkHostApiCls).method("loginError", new Object[]{code, message});
    }

    //订单支付成功补单
    public void paymentOrderSuccess(String orderId, String message) {
        // Removes the pending record before reporting, so checkOrderDb will not report the same
        // order again. A null id skips the lookup.
        if (orderId != null && CqDbOrderInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(orderId)) {
            CqDbOrderInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(orderId);
        }
        paymentsSuccess(orderId, message);
    }

    /**
     * Removes the pending record for a failed order, then reports only the code and message; the
     * order id is not passed to the host.
     */
    public void paymentOrderError(int code, String orderId, String message) {
        if (orderId != null && CqDbOrderInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(orderId)) {
            CqDbOrderInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(orderId);
        }
        paymentError(code, message);
    }

    //订单支付成功
    public void paymentsSuccess(String orderId, String message) {
        // Calls the host's paymentSuccess with the order id and message.
        ReflectUtils.reflect(mSdkHostApiCls).method("paymentSuccess", new Object[]{orderId, message});
    }

    //订单支付失败
    public void paymentError(int code, String message) {
        ReflectUtils.reflect(mSdkHostApiCls).method("paymentError", new Object[]{code, message});
    }

    /**
     * Looks up the package registered under the plugin name used by every DLIntent here.
     */
    public DLPluginPackage getDLPluginPackage() {
        return DLPluginManager.getInstance(mContext).getPackage("com.privovo.sdkcore");
    }

    public void startPluginActivity(Class cls) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", cls);
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, dlIntent);
    }

    /**
     * A null map falls back to the overload with no extras; otherwise each entry becomes a string
     * extra.
     */
    public void startPluginActivity(Class cls, Map<String, String> params) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", cls);
        if (params == null) {
            startPluginActivity(cls);
            return;
        }
        for (Map.Entry<String, String> map : params.entrySet()
        ) {
            dlIntent.putExtra(map.getKey(), map.getValue());
        }
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, dlIntent);
    }

    /**
     * A null bundle falls back to the overload with no extras.
     */
    public void startPluginActivity(Class cls, Bundle bundle) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", cls);
        if (bundle == null) {
            startPluginActivity(cls);
            return;
        }
        dlIntent.putExtras(bundle);
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, dlIntent);
    }

    /**
     * Starts with mContext, so the result goes back to the activity stored at init.
     */
    public void startPluginActivityForResult(Class cls, int requestCode) {
        DLIntent dlIntent = new DLIntent("com.privovo.sdkcore", cls);
        DLPluginManager.getInstance(mContext).startPluginActivityForResult(mContext, dlIntent, requestCode);
    }

    /**
     * Queues r on the main thread; it runs after tasks already queued on that looper.
     */
    public void runUiThread(Runnable r) {
        mHandler.post(r);
    }


}
