/*
 * Discards the result of log calls. The default constructor keeps showToast true, so failures
 * still toast.
 */
package com.privovo.sdkcore.net;

public class LogServiceCallback extends CqBaseServiceCallback<Object> {
    @Override
    public void onSuccess(Object data, String msg) {
    }

    @Override
    protected void onError(int code, String errorMsg) {
    }
}
