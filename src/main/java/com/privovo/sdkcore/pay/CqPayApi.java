/*
 * Singleton entry point for payments. `init` stores the `Application`. `startPay` builds an `IPay`
 * class name from the payment type, gets an instance by reflection and starts it. It keeps that
 * instance in `iPay` so `onResume`, `onActivityResult` and `onDestory` reach the most recently
 * started implementation. `startPluginPay` parses a JSON string into a `PayResultBean`, wraps an
 * untyped listener, then takes the same path; both return 1 when the start call returns and 0 on
 * any exception.
 */
package com.privovo.sdkcore.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.privovo.sdkcore.model.PayResultBean;
import com.privovo.sdkcore.pay.reflect.ReflectCacheHelp;
import com.privovo.sdkjar.util.NotProguard;

import org.json.JSONObject;

public class CqPayApi {
    /**
     * Set only by `init`; `getApplication` returns null until `init` has been called.
     */
    private Application application;
    /**
     * Replaced by every `startPay` call, including with null when reflection finds nothing; null
     * until the first call.
     */
    private IPay iPay;
    /**
     * The instance is created when this holder class is first initialized, which the first
     * `getInstance` call triggers.
     */
    public static class SingletonHolder {
        public static final CqPayApi instance = new CqPayApi();
    }
    public static CqPayApi getInstance() {
        return CqPayApi.SingletonHolder.instance;
    }
    private CqPayApi() {}

    public void init(Application application) {
        this.application=application;
    }

    public Application getApplication() {
        return application;
    }


    @NotProguard
    public int startPay(Activity activity, IPayListener iPayListener,float mMoney,PayResultBean payResultBean){
        try{
            String pkg=IPay.class.getName();
            // Strips the simple name to keep the package with its trailing dot, e.g.
            // "com.privovo.sdkcore.pay.IPay" becomes "com.privovo.sdkcore.pay.".
            pkg=pkg.substring(0,pkg.lastIndexOf(IPay.class.getSimpleName()));
            // Paytype "alipay" becomes "com.privovo.sdkcore.pay.alipay.AlipayImpl". An empty or null
            // paytype throws here and the method returns 0.
            String fileStr = new StringBuffer(payResultBean.getPaytype().substring(0,1).toUpperCase())
                    .append(payResultBean.getPaytype().substring(1)).append("Impl").toString();
            fileStr= new StringBuffer(pkg).append(payResultBean.getPaytype()).append(".").append(fileStr).toString();
            // The class is loaded with the listener's class loader; through `startPluginPay` that
            // is the loader of `PluginPayListener` itself. A null result makes the next line
            // throw, so the method returns 0.
            iPay= (IPay) ReflectCacheHelp.getObject(fileStr,iPayListener.getClass().getClassLoader());
            iPay.startPay(activity,iPayListener,mMoney,payResultBean);
            // 1 means only that the implementation's `startPay` returned without throwing; the
            // payment outcome arrives later through `iPayListener`.
            return 1;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


    @NotProguard
    public int startPluginPay(Activity activity, Object iPayListener,float mMoney,String payResultBean){
        try {
            // Malformed JSON throws here and gives 0. Missing keys become "" or 0, so a missing
            // paytype makes `startPay` fail on `substring` and return 0.
            JSONObject jsonObject=new JSONObject(payResultBean);
            PayResultBean payResultBean2=new PayResultBean();
            payResultBean2.setPaytype(jsonObject.optString("paytype"));
            payResultBean2.setOrder_id(jsonObject.optString("order_id"));
            payResultBean2.setToken(jsonObject.optString("token"));
            payResultBean2.setStatus(jsonObject.optInt("status"));
            payResultBean2.setExt(jsonObject.optString("ext"));
            payResultBean2.setReal_amount((float) jsonObject.optDouble("real_amount",0));
            // The wrapper lets a listener object that does not implement this `IPayListener`, such
            // as one from another class loader, receive callbacks by method name.
            return startPay(activity,new PluginPayListener(iPayListener),mMoney,payResultBean2);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @NotProguard
    public void onResume() {
        // Lifecycle calls do nothing until a payment has been started.
        if(iPay!=null){
            iPay.onResume();
        }
    }

    @NotProguard
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(iPay!=null){
            iPay.onActivityResult(requestCode,resultCode,data);
        }
    }

    @NotProguard
    public void onDestory(){
        if(iPay!=null){
            iPay.onDestory();
        }
    }


}
