/*
 * Runs an Alipay payment on a background thread with `AsyncTask`. `startPay` creates a
 * `PayAsyncTask` with the amount and listener and passes it the order id and token.
 * `doInBackground` calls `PayTask.pay` with the token, and `onPostExecute` parses the returned
 * string with `AliPayResult`. It then reports success or failure to the listener on the main
 * thread. The task is kept in a static field so `onDestory` can cancel it.
 */
package com.privovo.sdkcore.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.privovo.sdkcore.model.PayResultBean;
import com.privovo.sdkcore.pay.IPay;
import com.privovo.sdkcore.pay.IPayListener;
import com.privovo.sdkjar.util.NotProguard;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

public class AlipayImpl extends IPay {
    /**
     * Static, so it is shared by all instances; a new `startPay` replaces the reference without
     * cancelling the earlier task.
     */
    private static PayAsyncTask asyncTask;

    @Override
    @NotProguard
    public void startPay(Activity activity, IPayListener mListener, float mMoney, PayResultBean mResult) {
        asyncTask=new PayAsyncTask(activity,mMoney,mListener);
        // The argument order matters: `doInBackground` reads `params[0]` as the order id and
        // `params[1]` as the token. `executeOnExecutor` with a new cached pool runs the task on
        // its own thread instead of the default serial executor.
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool(), mResult.getOrder_id(),mResult.getToken());

    }

    @Override
    public void onDestory() {
        cancelAsyncTask();
    }

    private void cancelAsyncTask(){
        if(asyncTask!=null){
            try {
                // `cancel(false)` does not interrupt a running pay call, but `AsyncTask` then
                // calls `onCancelled` instead of `onPostExecute`, so the listener is not notified.
                asyncTask.cancel(false);
                asyncTask=null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    static class PayAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * A weak reference keeps the task from holding the `Activity` alive; if it has been
         * collected, `get()` hands null to `PayTask`.
         */
        private WeakReference<Activity> mActivity;
        private String orderId;
        private float mMoney;
        private IPayListener iPayListener;
        /**
         * Only ever assigned here, so every `payFail` from this task reports `queryOrder` as
         * false.
         */
        private boolean queryOrder=false;

        public PayAsyncTask(Activity activity,float mMoney,IPayListener iPayListener) {
            mActivity = new WeakReference<>(activity);
            this.mMoney=mMoney;
            this.iPayListener=iPayListener;

        }

        @Override
        protected String doInBackground(String... params) {
            // Set on the background thread and read in `onPostExecute`; `AsyncTask` makes values
            // written in `doInBackground` visible there.
            orderId=params[0];
            PayTask alipay = new PayTask(mActivity.get());
            // 调用pay接口，获取支付结果
            return alipay.pay(params[1], true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            parseResult(result);
        }

        private void parseResult(String result) {
            AliPayResult alipayResult = new AliPayResult(result);
            String resultStatus = alipayResult.getResultStatus();
            // "9000" reports `paySuccess`, "8000" reports `payFail` with "支付失败", and any other
            // status, including null, reports `payFail` with "用户取消支付".
            if (TextUtils.equals(resultStatus, "9000")) {
                if(iPayListener!=null){
                    iPayListener.paySuccess(orderId,mMoney);
                }
            } else if (TextUtils.equals(resultStatus, "8000")) {
                if(iPayListener!=null){
                    iPayListener.payFail(orderId,mMoney,queryOrder,"支付失败");
                }
            } else {
                if(iPayListener!=null){
                    iPayListener.payFail(orderId,mMoney,queryOrder,"用户取消支付");
                }
            }
        }
    }

    static class AliPayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(String string) {
            // Null or empty input leaves all three fields null, which `parseResult` treats as the
            // last branch.
            if (TextUtils.isEmpty(string))
                return;
            // For "resultStatus={9000};memo={};result={x}" the split gives three entries, each
            // matched by its prefix below.
            String[] text = string.split(";");
            for (int i = 0; i< text.length; i++) {
                String value = text[i];
                if (value.startsWith("resultStatus")) {
                    resultStatus = gatValue(value, "resultStatus");
                }
                if (value.startsWith("result")) {
                    result = gatValue(value, "result");
                }
                if (value.startsWith("memo")) {
                    memo = gatValue(value, "memo");
                }
            }
        }
        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        private String gatValue(String content, String key) {
            String prefix = key + "={";
            // The value runs from just after "key={" to the last "}"; for "memo={abc}" the prefix
            // is 6 characters long and found at 0, and the last "}" is at 9, giving "abc".
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }
        public String getResult() {
            return result;
        }

    }
}
