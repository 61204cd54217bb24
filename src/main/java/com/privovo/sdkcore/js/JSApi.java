/*
 * Bridge object whose @JavascriptInterface methods page script can call once the object is added
 * to a WebView. Each method reads device or app state, acts on a small JSON argument, or relays
 * the request to the IUserHandler or IPayHandler set after construction. These calls do not arrive
 * on the main thread. Work that touches views, the activity or the handlers is therefore posted to
 * mHandler and runs later on the main looper. Yes/no answers come back as "1"/"0", and handler
 * getters return an empty string when no handler is set. Where a method parses JSON itself, a
 * parse failure is caught and printed, and the call does nothing or returns a default.
 */
package com.privovo.sdkcore.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.model.CqBaseInfoMap;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.net.SignInterceptor;
import com.privovo.sdkcore.ui.view.ITitleView;
import com.privovo.sdkcore.ui.view.IWebView;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.MapUtils;
import com.privovo.sdkjar.util.NotProguard;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSApi {

    public static final String key = "AES_KEY_PLACEHOLDER";
    public static final String iv = "1234567812345678";
    public static final String transformation = "AES/CBC/PKCS5Padding";
    public static final String VERSION_NAME = "1.0";
    public static final String SP_NAME = "jsdata";

    /**
     * Serves as the Context for system services, preferences and intents, and is the activity that
     * closeWeb and closeUI finish.
     */
    private Activity mActivity;
    private IWebView mWebview;

    /**
     * Both handlers stay null until their setters run. Every caller checks for null first, except
     * getRoleInfo, which relies on its catch block instead.
     */
    private IUserHandler iUserHandler;
    private IPayHandler iPayHandler;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @NotProguard
    public JSApi(Activity activity, IWebView iwebview) {
        this.mActivity = activity;
        this.mWebview = iwebview;
    }

    @NotProguard
    public void setIUserHandler(IUserHandler iUserHandler) {
        this.iUserHandler = iUserHandler;
    }

    @NotProguard
    public void setIPayHandler(IPayHandler iPayHandler) {
        this.iPayHandler = iPayHandler;
    }

    @JavascriptInterface
    public void setIdentify(final String info) {
        // The null check runs on the calling thread before posting, so a call made before
        // setIUserHandler is dropped rather than queued.
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.authIdentify(info);
                }
            });
        }
    }

    /**
     * 是否支持方法
     */
    @JavascriptInterface
    public String isSupportMethod(String jsondata) {
        // Example: {"methodName":"getToken"} returns "1", and {"methodName":"onResume"} returns
        // "0". Malformed JSON, or a missing methodName (read as ""), also gives "0".
        try {
            JSONObject object = new JSONObject(jsondata);
            String name = object.optString("methodName");
            // 只查找页面可调用的方法，不执行
            for (Method method : getClass().getMethods()) {
                if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                    return "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 屏幕方向
     */
    @JavascriptInterface
    public String getScreenOrientation() {
        // Any value other than portrait, such as landscape or undefined, is reported as "0".
        int ori = mActivity.getResources().getConfiguration().orientation;
        // 竖屏
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return "1";
        }
        // 横屏
        else {
            return "0";
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeWeb() {
        // The web view is marked closed at once on the calling thread, while finish runs in a
        // later main-loop pass.
        if (mWebview != null) {
            mWebview.markUiClose();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    /**
     * 返回部分sdk参数
     */
    @JavascriptInterface
    public String getBaseInfo() {
        // client and uname are put after putAll, so they replace any same-named keys that come
        // from the base info map.
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        map.put("client", "android");
        map.put("uname", CqSDKConstant.SDK_USER_NAME);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * 给游戏签名
     */
    @JavascriptInterface
    public String getSign(String jsondata) {
        // The page's JSON fields become a TreeMap, which SignInterceptor turns into signed
        // parameters; that result is returned to the page as a JSON object.
        TreeMap<String, String> map = MapUtils.getTreeMapStr(jsondata);

        Map<String, String> signParamMap = SignInterceptor.getSignParamMap("", "", map);
        JSONObject jsonObject = new JSONObject(signParamMap);
        return jsonObject.toString();
    }

    /**
     * 加密信息
     */
    @JavascriptInterface
    public String getEncodeData(String info) {
        JSONObject object = null;
        try {
            // Encodes the page's string with the SDK key, and the encoded text is returned under
            // the "uinfo" field.
            String uinfo = AuthCodeUtils.authcodeEncode(info, CqHttpConfig.CONFIG_SDK_KEY);
            AuthCodeUtils.authcodeDecode(uinfo, CqHttpConfig.CONFIG_SDK_KEY);
            object = new JSONObject();
            object.put("uinfo", uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 获取手机mac地址
     */
    @JavascriptInterface
    public String getMac() {
        // Returns whatever DeviceUtils reports for the MAC address, with no further processing.
        return DeviceUtils.getMacAddress();
    }

    /**
     * 发送短信
     */
    @JavascriptInterface
    public void sendSMS(final String jsondata) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    String mobile = jsonObject.optString("mobile");
                    String content = jsonObject.optString("content");
                    // smsto with ACTION_SENDTO opens a message composer with the number and body
                    // filled in; it does not send the message itself.
                    Uri smsToUri = Uri.parse("smsto:" + mobile);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    sendIntent.putExtra("sms_body", content);
                    // Starting only when some activity resolves the intent avoids an
                    // ActivityNotFoundException on devices without an SMS app.
                    if (sendIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void openPhone(final String jsondata) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    String mobile = jsonObject.optString("mobile");
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed from here.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    if (dialIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(dialIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 切换悬浮窗
     */
    @JavascriptInterface
    public void switchFloat(final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike setIdentify, the null check runs inside the posted task, so a handler set
                // before the task runs still receives the call.
                if (iUserHandler != null) {
                    iUserHandler.switchFloat(type);
                }
            }
        });
    }

    @JavascriptInterface
    public String getRsaKey() {
        // Called directly on the script's thread, not posted, because the value must be returned
        // to the page.
        if (iUserHandler != null) {
            return iUserHandler.getRsaKey();
        }
        return "";
    }

    /**
     * 用外部应用打开链接
     */
    @JavascriptInterface
    public void outWeb(final String jsondata) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    String url = jsonObject.optString("url");
                    // The URL is handed as-is to whichever app handles ACTION_VIEW; if none
                    // resolves, nothing happens.
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    if (it.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 标题栏显示，隐藏
     */
    @JavascriptInterface
    public void setTitleVisibility(final String jsondata) {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsondata);
                        // optInt returns 0 when "type" is missing, so {"type":1} shows the title
                        // bar and {} or {"type":2} hides it with GONE.
                        int type = object.optInt("type");
                        ITitleView iTitleView = mWebview.getTitleView();
                        if (iTitleView != null) {
                            iTitleView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 状态栏显示，隐藏
     */
    @JavascriptInterface
    public void setStatusVisibility(final String jsondata) {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsondata);
                        int type = object.optInt("type");
                        // The same rule applies here: "type" 1 shows the status bar, and any other
                        // or missing value hides it.
                        BarUtils.setStatusBarVisibility(mActivity, type == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 图片保存到相册
     */
    @JavascriptInterface
    public void saveToAlbum() {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String jsondata) {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsondata);
                        // A missing "title" field is read as an empty string, which clears the
                        // title.
                        String title = object.optString("title");
                        ITitleView iTitleView = mWebview.getTitleView();
                        if (iTitleView != null) {
                            iTitleView.setTitle(title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置标题颜色
     */
    @JavascriptInterface
    public void setTitleColor(final String jsondata) {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsondata);
                        // The color string is passed on unparsed; its format is whatever
                        // ITitleView.setTitleColor accepts.
                        String color = object.optString("color");
                        ITitleView iTitleView = mWebview.getTitleView();
                        if (iTitleView != null) {
                            iTitleView.setTitleColor(color);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 支付结果回调
     */
    @JavascriptInterface
    public void payResult(final String json) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iPayHandler != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // Each field is checked with has(), so a missing field becomes "".
                        // getString turns a number into text, so {"order_id":123} passes "123" as
                        // the order.
                        String orderId = object.has("order_id") ? object.getString("order_id") : "";
                        String status = object.has("status") ? object.getString("status") : "";
                        String cpStatus = object.has("cp_status") ? object.getString("cp_status") : "";
                        String msg = object.has("msg") ? object.getString("msg") : "";
                        iPayHandler.payResult(orderId, status, cpStatus, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 发货
     */
    @JavascriptInterface
    public void huoGood(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iPayHandler != null) {
                    // The page's string is passed unchanged as the handler's order argument.
                    iPayHandler.huoGood(data);
                }
            }
        });
    }

    /**
     * 调用商品方式
     */
    @JavascriptInterface
    public void callGood(final String orderId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iPayHandler != null) {
                    iPayHandler.callGood(orderId);
                }
            }
        });
    }

    /**
     * 设置屏幕方向
     */
    @JavascriptInterface
    public void setScreenOrientation(final String jsondata) {
        if (mWebview != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsondata);
                        int orientation = object.optInt("orientation");
                        // orientation 1 requests portrait; 0, a missing field or any other value
                        // requests landscape.
                        mActivity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 复制到剪贴板
     */
    @JavascriptInterface
    public void copyString(String content) {
        // Runs directly on the calling thread rather than being posted. The text to copy is read
        // from the JSON field "content", not from the raw argument.
        try {
            JSONObject object = new JSONObject(content);
            String str = object.optString("content");
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", str);
            cm.setPrimaryClip(myClip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机手机号
     */
    @JavascriptInterface
    public String getMobile() {
        try {
            TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null. An exception, such as a SecurityException when the
            // phone-number permission is missing, makes the method return "" instead.
            return tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取包名
     */
    @JavascriptInterface
    public String getPackname() {
        try {
            // Reports the package name of the host application that owns the activity.
            return mActivity.getApplication().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    public String getDeviceName() {
        return DeviceUtils.getModel();
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public String getNetworkType() {
        // Returns the name of the NetworkUtils.NetworkType enum constant, not a localized label.
        return NetworkUtils.getNetworkType().name();
    }

    /**
     * 获取设备基本信息
     */
    @JavascriptInterface
    public void getDeviceInfo() {
    }

    /**
     * 获取系统版本
     */
    @JavascriptInterface
    public String getSysVersion() {
        return DeviceUtils.getSDKVersionName();
    }

    /**
     * 获取系统名称
     */
    @JavascriptInterface
    public String getSysName() {
        // A fixed value, while getSysVersion reports the version name.
        return "android";
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeUI() {
        // Does the same as closeWeb: it marks the web view closed now and finishes the activity on
        // the main thread.
        if (mWebview != null) {
            mWebview.markUiClose();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    /**
     * token
     */
    @JavascriptInterface
    public String getToken() {
        if (iUserHandler != null) {
            // Called directly on the script's thread so the value can be returned to the page. The
            // same holds for getAppId, getClientId, getClientKey and getAgent.
            return iUserHandler.getToken();
        }
        return "";
    }

    /**
     * appid
     */
    @JavascriptInterface
    public String getAppId() {
        if (iUserHandler != null) {
            return iUserHandler.getAppId();
        }
        return "";
    }

    /**
     * clientId
     */
    @JavascriptInterface
    public String getClientId() {
        if (iUserHandler != null) {
            return iUserHandler.getClientId();
        }
        return "";
    }

    /**
     * clientKey
     */
    @JavascriptInterface
    public String getClientKey() {
        if (iUserHandler != null) {
            return iUserHandler.getClientKey();
        }
        return "";
    }

    /**
     * 设置token
     */
    @JavascriptInterface
    public void setToken(String token) {
        if (iUserHandler != null) {
            // Not posted: the token reaches the handler on the script's calling thread.
            iUserHandler.setToken(token);
        }
    }

    /**
     * 是否安装此应用
     */
    @JavascriptInterface
    public int isInstallApplication(String jsonData) {
        // Returns 1 if installed and 0 if not. Malformed JSON, or an empty package list from the
        // static check, gives -1.
        try {
            JSONObject object = new JSONObject(jsonData);
            String packageName = object.optString("packageName");
            return isInstallApplication(mActivity, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 启动应用
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        // Takes a bare package name, not JSON, and runs on the calling thread. When the package
        // has no launch intent, the call returns without any effect.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // Every launch made through this method carries the int extra "type" with the value 1.
        intent.putExtra("type", 1);
        mActivity.startActivity(intent);
    }

    /***
     * 类功能描述:APP是否安装
     */
    public static int isInstallApplication(Context context, final String packageName) {

        // Flag 0 requests the basic PackageInfo, which is enough for comparing package names.
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);

        // A null or empty package list is reported as -1, not as "not installed".
        if (apps == null || apps.size() == 0) {
            return -1;
        }

        boolean ret = false;
        // 非空判断，不过在上面的操作这的判断应该不用做了
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                PackageInfo pnf = apps.get(i);

                // Exact, case-sensitive match, and the scan stops at the first hit.
                if (pnf.packageName.equals(packageName)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret ? 1 : 0;
    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void showHint(final String jsonData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jsonData);
                    String hint = object.optString("hint");
                    // Posted because a Toast must be created on a thread with a looper; a missing
                    // "hint" shows an empty toast.
                    Toast.makeText(mActivity, hint, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 页面登陆
     */
    @JavascriptInterface
    public void showLogin(final String loginRetUrl) {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The raw string from the page is passed on as the login return value.
                    iUserHandler.loginRetUrl(loginRetUrl);
                }
            });

        }
    }

    /**
     * 页面注销
     */
    @JavascriptInterface
    public void resetToken() {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.resetToken();
                }
            });

        }
    }

    /**
     * 登出
     */
    @JavascriptInterface
    public void logout() {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The handler's logout finishes first. closeWeb then marks the web view closed
                    // and posts another task, so the activity finishes in a later main-loop pass.
                    iUserHandler.logout();
                    closeWeb();
                }
            });

        }
    }

    /**
     * 渠道标识
     */
    @JavascriptInterface
    public String getAgent() {
        if (iUserHandler != null) {
            return iUserHandler.getAgent();
        }
        return "";
    }

    /**
     * 对接货币支付
     */
    @JavascriptInterface
    public void huoPay(final String result) {
        if (iPayHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page's result string is passed on unchanged.
                    iPayHandler.huoPay(result);
                }
            });

        }
    }

    /**
     * 显示切换账号页面
     */
    @JavascriptInterface
    public void changeAccount() {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same order as logout: the handler switches the account, then the page is
                    // closed.
                    iUserHandler.changeAccount();
                    closeWeb();
                }
            });

        }
    }

    /***
     * 空方法
     */
    public void onResume() {
    }
    /***
     * 空方法
     */
    public void onDestory() {
    }

    /**
     * 切换账号登录
     */
    @JavascriptInterface
    public void selectAccountLogin(final String mgMemId, final String userToken) {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both values from the page are passed on unchanged, in the same order.
                    iUserHandler.selectAccountLogin(mgMemId, userToken);
                }
            });

        }
    }

    /**
     * 支付通知
     */
    @JavascriptInterface
    public void payNotify(final String orderid) {
        if (iPayHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The order id from the page is passed on unchanged.
                    iPayHandler.payNotify(orderid);
                }
            });
        }
    }

    /**
     * 自定义存储内容
     */
    @JavascriptInterface
    public void saveContent(String josstr) {
        try {
            JSONObject object = new JSONObject(josstr);
            String key = object.optString("key");
            String value = object.optString("value");
            // Stored in the private "jsdata" file. commit writes synchronously on the calling
            // thread, and a missing "key" stores the value under "".
            SharedPreferences preferences = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            preferences.edit().putString(key, value).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取角色信息
     */
    @JavascriptInterface
    public String getRoleInfo() {
        try {
            // There is no null check here. An unset handler, or any exception the handler throws,
            // ends in the catch block and returns "".
            return iUserHandler.getRoleInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 自定义获取存储内容
     */
    @JavascriptInterface
    public String getContent(String josstr) {
        try {
            JSONObject object = new JSONObject(josstr);
            String key = object.optString("key");
            SharedPreferences preferences = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // Reads from the same "jsdata" file that saveContent writes. A key never saved, or
            // malformed JSON, returns "".
            return preferences.getString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    @JavascriptInterface
    public String getJsSdkVersion() {
        // Always "1.0", taken from VERSION_NAME.
        return VERSION_NAME;
    }

    /**
     * 自定义清除存储内容
     */
    @JavascriptInterface
    public void cleanContent() {
        try {
            SharedPreferences preferences = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // Removes every key in the "jsdata" file, but no other preferences.
            preferences.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openUrlByNewUI(final String url) {

    }
}
