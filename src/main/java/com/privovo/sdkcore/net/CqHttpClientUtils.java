/*
 * Lazily builds one shared OkHttpClient whose application interceptors run in order: connectivity
 * check, form signing, retry, then body logging. setNetDebug changes the logging level at runtime
 * by mutating the same interceptor instance that the built client holds. Connect, write and read
 * timeouts are each 30 seconds.
 */
package com.privovo.sdkcore.net;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class CqHttpClientUtils {

    private OkHttpClient httpClient;
    private boolean netDebug = false;
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    private CqHttpClientUtils() {
        // Turns LogUtils output off globally whenever this client is built.
        checkLogOpen();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Fails fast with NetworkErrorException when the device reports no connection,
                // before any signing or retrying happens.
                if (!NetworkUtils.isConnected()) {
                    throw new NetworkErrorException();
                } else {
                    return chain.proceed(chain.request());
                }
            }
        });

        //针对POST请求添加签名
        builder.addInterceptor(new SignInterceptor());

        //重试
        builder.addInterceptor(new RetryIntercepter(3));

        //日志显示级别，setNetDebug随时切换
        setNetDebug(netDebug);
        // Added last, so it is the innermost interceptor and logs each retry attempt separately,
        // including the signed body.
        builder.addInterceptor(loggingInterceptor);

        //超时时间，单位秒
        httpClient = builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization runs the constructor once.
     */
    private static class SingletonHolder {
        private static CqHttpClientUtils instance = new CqHttpClientUtils();
    }

    public static CqHttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isNetDebug() {
        return netDebug;
    }

    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
        // BODY logs full headers and bodies, while NONE logs nothing; the constructor calls this
        // with false, so logging starts off.
        loggingInterceptor.setLevel(netDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    private void checkLogOpen() {
        LogUtils.getConfig().setLogSwitch(false);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
