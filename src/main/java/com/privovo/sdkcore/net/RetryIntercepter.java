/*
 * Re-sends a request while its response status isn't 2xx, making at most maxRetry extra attempts.
 */
package com.privovo.sdkcore.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动重试拦截器
 */
public class RetryIntercepter implements Interceptor {

    public int maxRetry;//最大重试次数

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 每个请求单独计数
        int retryNum = 0;
        Response response = chain.proceed(request);
        // With maxRetry 3, the responses 500, 500, 200 stop after three calls, and four failures
        // return the last one. An IOException ends the loop without a retry.
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            // Closing the discarded response frees its connection before the next attempt.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
