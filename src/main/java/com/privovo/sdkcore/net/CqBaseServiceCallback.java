/*
 * Turns Retrofit callbacks for Result-wrapped replies into onSuccess when the business code is 200
 * and onError otherwise. Transport failures, non-200 codes and unreadable replies all go through
 * dispatchError. dispatchError may show a long toast, then calls onError with either the server's
 * code or -1.
 */
package com.privovo.sdkcore.net;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ServiceCallback封装
 */
public abstract class CqBaseServiceCallback<T> implements Callback<Result<T>> {
    private static final int INNER_ERROR = -1;//客户端内部错误
    private final static int SUCCESS_CODE = 200;//业务处理成功
    private boolean showToast = true;//默认在失败时toast提示

    public CqBaseServiceCallback() {

    }

    public CqBaseServiceCallback(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // An HTTP error status or a null body skips this block and reaches the parse-error
        // dispatch at the end.
        if (response.isSuccessful()) {
            // An exception thrown inside onSuccess is caught here as well and is reported as the
            // parse error with code -1.
            try {
                Result<T> result = response.body();
                if (result != null) {
                    int code = result.code;
                    if (code == SUCCESS_CODE) {
                        onSuccess(result.data, result.msg);
                    } else {
                        dispatchError(code, result.msg);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatchError(INNER_ERROR, "格式解析出错，请稍后重试");
                return;
            }
        }
        dispatchError(INNER_ERROR, "格式解析出错，请稍后重试");
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        t.printStackTrace();
        // NetworkErrorException from the connectivity interceptor is an IOException, so offline
        // calls get the network message here.
        if (t instanceof IOException) {
            dispatchError(INNER_ERROR, "网络不给力哦，请检查网络");
        } else {
            dispatchError(INNER_ERROR, "服务器忙，请稍后重试");
        }
    }

    /**
     * The toast comes before onError; with showToast false, only onError runs.
     */
    private void dispatchError(int code, String msg) {
        if (showToast) {
            ToastUtils.showLong(msg);
        }
        onError(code, msg);
    }

    /**
     * Empty by default, so a subclass overrides it only when it needs to react to failures.
     */
    protected void onError(int code, String errorMsg) {

    }

    public abstract void onSuccess(T data, String msg);
}
