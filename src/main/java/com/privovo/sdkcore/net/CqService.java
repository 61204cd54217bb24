package com.privovo.sdkcore.net;

import com.privovo.sdkcore.model.CqsdkStartUp;
import com.privovo.sdkcore.model.FinalPayPageResultBean;
import com.privovo.sdkcore.model.PreOrderResult;
import com.privovo.sdkcore.model.QueryOrder;
import com.privovo.sdkcore.model.RegRespon;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 所有接口定义在这里
 */
public interface CqService {
    /**
     * SDKInit初始化
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/sy/init")
    Call<Result<CqsdkStartUp>> sdkinit(@FieldMap Map<String, Object> params);

    /**
     * sdk激活接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/device/index")
    Call<Result<Object>> initActivation(@FieldMap Map<String, Object> params);

    /**
     * 在线日志接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/sdkRun/index")
    Call<Result<Object>> onlineLog(@FieldMap Map<String, Object> params);

    /**
     * sdkEx接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/sdkEx/index")
    Call<Result<Object>> errorLog(@FieldMap Map<String, Object> params);

    //sdk注册
    @FormUrlEncoded
    @POST("api/v1/sy/reg/account")
    Call<Result<RegRespon>> sdkRegister(@FieldMap Map<String, Object> params);

    //sdk登陆
    @FormUrlEncoded
    @POST("api/v1/sy/login/account")
    Call<Result<RegRespon>> sdkLogin(@FieldMap Map<String, Object> params);

    //sdk一键登陆
    @FormUrlEncoded
    @POST("api/v1/sy/login/token")
    Call<Result<RegRespon>> sdkFasLogin(@FieldMap Map<String, Object> params);

    //发送短信
    @FormUrlEncoded
    @POST("api/v1/send/sms")
    Call<Result<Object>> sendSms(@FieldMap Map<String, Object> params);

    // 手机登陆接口
    @FormUrlEncoded
    @POST("api/v1/sy/login/mobile")
    Call<Result<RegRespon>> sdkPhoneLogin(@FieldMap Map<String, Object> params);

    // 支付预下单
    @FormUrlEncoded
    @POST("api/v1/pay/preOrder")
    Call<Result<PreOrderResult>> preOrder(@FieldMap Map<String, Object> params);

    // 支付平台接口
    @FormUrlEncoded
    @POST("api/v1/pay/post")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, Object> params);

    // 支付结果查询
    @FormUrlEncoded
    @POST("api/v1/pay/query")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, Object> params);

    //忘记密码
    @FormUrlEncoded
    @POST("api/v1/password/new")
    Call<Result<Object>> forgotPwd(@FieldMap Map<String, Object> params);

    /**
     * 上报游戏玩家角色信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/role/index")
    Call<Result<Object>> uploadRoleInfo(@FieldMap Map<String, Object> params);

    /**
     * 补充实名信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/bind/id")
    Call<Result<Object>> authInfo(@FieldMap Map<String, Object> params);

    // 绑定手机号
    @FormUrlEncoded
    @POST("api/v1/bind/mobile")
    Call<Result<Object>> bindMobile(@FieldMap Map<String, Object> params);
}
