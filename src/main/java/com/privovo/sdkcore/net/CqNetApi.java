/*
 * Builds an unexecuted Retrofit Call for each SDK endpoint and leaves executing it to the caller.
 * Most methods start from a TreeMap holding the shared base info, add endpoint fields and pass the
 * map to the matching CqService method. SignInterceptor later adds headers and a sign field.
 * Several methods also read the access token from the latest login record or run the map through
 * MapUtils.prepareParam. The Retrofit instance is built once in the singleton constructor, so
 * BASE_URL is read only at that moment.
 */
package com.privovo.sdkcore.net;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.model.CqBaseInfoMap;
import com.privovo.sdkcore.model.CqInitInfoMap;
import com.privovo.sdkcore.model.CqsdkStartUp;
import com.privovo.sdkcore.model.DeviceInfoMap;
import com.privovo.sdkcore.model.FinalPayPageResultBean;
import com.privovo.sdkcore.model.Order;
import com.privovo.sdkcore.model.PreOrderResult;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.model.RoleInfo;
import com.privovo.sdkcore.ui.floatview.util.JsonHolder;
import com.privovo.sdkcore.util.MapUtils;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有接口定义在这里
 */
public class CqNetApi {
    private static final String SP_PLUGIN_UPDATE_API = "SP_PLUGIN_UPDATE_API";
    private static final String KEY_PLUGIN_UPDATE_API = "KEY_PLUGIN_UPDATE_API";
    private final CqService cqService;

    /**
     * The first call builds Retrofit, which also forces creation of the CqHttpClientUtils
     * singleton.
     */
    public static CqNetApi getInstance() {
        return CqNetApi.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CqNetApi instance = new CqNetApi();
    }

    /**
     * Reads the static field at call time, so it can differ from the Retrofit base if BASE_URL is
     * reassigned after the first getInstance.
     */
    public String getServerUrl() {
        return CqHttpConfig.BASE_URL;
    }

    private CqNetApi() {
        String baseUrl = getServerUrl();
        // The shared OkHttpClient makes every call pass through the connectivity, sign, retry and
        // logging interceptors; the Gson parser from JsonHolder decodes the Result wrapper.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CqHttpClientUtils.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                .build();
        // Retrofit generates the CqService implementation from its annotations. Afterwards the
        // base URL is committed synchronously to a named SharedPreferences store.
        cqService = retrofit.create(CqService.class);
        //缓存api地址
        SPUtils.getInstance(SP_PLUGIN_UPDATE_API).put(KEY_PLUGIN_UPDATE_API, baseUrl, true);
    }

    public Call<Result<CqsdkStartUp>> sdkinit() {
        // Init and activation payloads come entirely from their own info-map singletons, with no
        // base info merged in here.
        Map<String, Object> params = CqInitInfoMap.getInstance().getInitInfoMap();
        return cqService.sdkinit(params);
    }

    public Call<Result<Object>> initActivation() {
        Map<String, Object> params = DeviceInfoMap.getInstance().getDeviceInfoMap();
        return cqService.initActivation(params);
    }

    public Call<Result<Object>> onlineLog(String msg) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // run_id is epoch seconds as a string; for example, 1700000000123 ms becomes "1700000000".
        String timestamp = System.currentTimeMillis() / 1000 + "";// 时间戳
        params.put("run_id", timestamp);
        params.put("sdk_ver", CqHttpConfig.SDK_VERSION);  // sdk版本号
        // Both log calls send the fixed action "activity".
        params.put("action", "activity");// 接口
        params.put("msg", msg);// 消息内容
        return cqService.onlineLog(params);
    }

    public Call<Result<Object>> errorLog(String error_msg) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        params.put("error_msg", error_msg);// 消息内容
        String timestamp = System.currentTimeMillis() / 1000 + "";// 时间戳
        params.put("run_id", timestamp);
        params.put("sdk_ver", CqHttpConfig.SDK_VERSION);  // sdk版本号
        params.put("action", "activity");// 接口
        return cqService.errorLog(params);
    }

    public Call<Result<RegRespon>> sdkRegister(String params) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        map.put("uinfo", params);
        // Unlike sdkLogin, the register map also goes through MapUtils.prepareParam before it is
        // sent.
        MapUtils.prepareParam(map);
        return cqService.sdkRegister(map);
    }

    public Call<Result<RegRespon>> sdkLogin(String params) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        map.put("uinfo", params);
        return cqService.sdkLogin(map);
    }

    // 一键登录
    public Call<Result<RegRespon>> sdkFasLogin(String params, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // The code argument is sent under the access_token field.
        map.put("access_token", code);
        return cqService.sdkFasLogin(map);
    }

    public Call<Result<Object>> sdkSendSms(String mobile, String type) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // client is fixed to "android"; type and mobile are sent as given.
        map.put("client", "android");
        map.put("type", type);
        map.put("mobile", mobile);
        return cqService.sendSms(map);
    }

    // 手机登录
    public Call<Result<RegRespon>> sdkMobileLogin(String mobile, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        map.put("code", code);
        // The phone number travels in uinfo, with the SMS code in code.
        map.put("uinfo", mobile);
        return cqService.sdkPhoneLogin(map);
    }

    // 预下单
    public Call<Result<PreOrderResult>> preOrder(Order order, RoleInfo roleInfo) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(mergeParam(order, roleInfo));
        // The token comes from the latest login record. It is put after the merge, so it replaces
        // any access_token produced by Order or RoleInfo.
        params.put("access_token", CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().accesstoken);
        MapUtils.prepareParam(params);
        return cqService.preOrder(params);
    }

    // 支付平台接口
    public Call<Result<FinalPayPageResultBean>> payPageResult(String order_no, String payway) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // Same token source as preOrder, added on top of the base info.
        params.put("access_token", CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().accesstoken);
        params.put("order_no", order_no);
        params.put("payway", payway);
        MapUtils.prepareParam(params);
        return cqService.payPageResult(params);
    }

    // 查询订单结果
    public Call<Result<QueryOrder>> queryOrder(String order_no) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        params.put("access_token", CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().accesstoken);
        params.put("order_no", order_no);
        MapUtils.prepareParam(params);
        return cqService.queryOrder(params);
    }

    // 忘记密码
    public Call<Result<Object>> forgotPwd(String uinfo, String code) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        params.put("uinfo", uinfo);
        params.put("code", code);
        params.put("client", "android");
        return cqService.forgotPwd(params);
    }

    // 上传角色信息
    public Call<Result<Object>> uploadRole(String action, RoleInfo roleInfo) {
        Map<String, Object> params = new TreeMap<>();
        // RoleInfo is sent as a single JSON string in role_info, whereas preOrder flattens it into
        // separate fields.
        String roleinfo = new Gson().toJson(roleInfo);
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        params.put("access_token", CqDbUserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().accesstoken);
        params.put("client", "android");
        params.put("action", action);
        params.put("role_info", roleinfo);
        MapUtils.prepareParam(params);
        return cqService.uploadRoleInfo(params);
    }

    // 用户补填实名信息
    public Call<Result<Object>> authInfo(String uinfo, String accessToken) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // Here the caller supplies the token instead of it being read from the login record; type
        // is the integer 1.
        params.put("access_token", accessToken);
        params.put("client", "android");
        params.put("type", 1);
        params.put("uinfo", uinfo);
        MapUtils.prepareParam(params);
        return cqService.authInfo(params);
    }

    // 绑定手机
    public Call<Result<Object>> bindMobile(String mobile, String code, String accessToken) {
        Map<String, Object> params = new TreeMap<>();
        params.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        // The token again comes from the caller, not from the login record.
        params.put("access_token", accessToken);
        params.put("mobile", mobile);
        params.put("code", code);
        MapUtils.prepareParam(params);
        return cqService.bindMobile(params);
    }

    // Object = {Order,roleInfo}  //Order:订单，roleInfo 角色信息
    private Map<String, Object> mergeParam(Object... objects) {
        // Base info goes in first, then each object is flattened by MapUtils.format in argument
        // order, so later keys overwrite earlier ones. For example, a RoleInfo field named like an
        // Order field wins. A null varargs array yields base info only.
        Map<String, Object> map = new TreeMap<>();
        //基本参数
        map.putAll(CqBaseInfoMap.getInstance().getCqBaseInfoMap());
        if (objects != null) {
            for (Object object : objects) {
                map.putAll(MapUtils.format(object));
            }
        }
        return map;
    }

    public String getFloatUrl() {
        // Built from BASE_URL at call time by appending "float/".
        return CqHttpConfig.BASE_URL + "float/";
    }
}
