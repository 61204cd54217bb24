/*
 * Adds the common SDK headers to every request. For POST form bodies it also rebuilds the form
 * with fields sorted by name and an MD5 sign field added. The sign covers the key=value pairs
 * joined by & and followed by the SDK key. Non-POST requests and multipart or other bodies are
 * sent unsigned.
 */
package com.privovo.sdkcore.net;

import com.privovo.sdkcore.util.MD5Uitl;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    private static final String TAG = "SignInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // 加入header
        Headers.Builder headerBuilder = request.headers().newBuilder();
        Map<String, String> commonHeaderMap = getCommonHeaderMap();
        if (commonHeaderMap != null && !commonHeaderMap.isEmpty()) {
            for (Map.Entry<String, String> entry : commonHeaderMap.entrySet()) {
                headerBuilder.add(entry.getKey(),
                        entry.getValue() == null ? "" : entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }

        if ("POST".equals(request.method())) {
            RequestBody requestBody = request.body();
            if (requestBody != null && requestBody instanceof FormBody) {
                // 所有表单请求都做签名
                FormBody formBody = (FormBody) requestBody;
                // 获取所有参数
                TreeMap<String, String> bodyMap = new TreeMap<>();
                // Collecting into a TreeMap sorts fields by name, and with duplicate names only
                // the last value survives. FormBody.value returns decoded text, so the signature
                // is computed over decoded values.
                for (int i = 0, size = formBody.size(); i < size; i++) {
                    bodyMap.put(formBody.name(i), formBody.value(i));
                }
                Map<String, String> finalMap = getSignParamMap(request.method(), request
                        .url().uri().getPath(), bodyMap);
                if (finalMap != null) {
                    FormBody.Builder fb = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : finalMap.entrySet()) {
                        fb.add(entry.getKey(),
                                entry.getValue() == null ? "" : entry.getValue());
                    }
                    // Replaces the body with the rebuilt form, in sorted order and including sign.
                    builder.method(request.method(), fb.build());
                }
            } else if (requestBody != null && requestBody instanceof
                    MultipartBody) {
                // 文件上传请求不做签名
            }
        }

        return chain.proceed(builder.build());
    }

    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> sdkHeads = new HashMap<>();
        // The language, SDK type and SDK version headers carry fixed values; the version comes
        // from CqHttpConfig.
        sdkHeads.put("CQ-HCZ", "zh-cn");// 现在是语言版本，目前支持：中文 zh-cn
        sdkHeads.put("CQ-SDK-Type", "cqandsdk");
        sdkHeads.put("CQ-SDK-Version", CqHttpConfig.SDK_VERSION);
        return sdkHeads;
    }

    /**
     * 按参数名排序拼接 key=value，末尾追加 sdk key 后取 MD5 作为 sign 参数
     *
     * @param method
     * @param path
     * @param params
     * @return
     */
    public static Map<String, String> getSignParamMap(String method,
                                                      String path,
                                                      TreeMap<String,
                                                              String> params) {
        StringBuilder str = new StringBuilder();
        StringBuilder resultStr = new StringBuilder();
        // For {b=2, a=1} the loop produces "a=1&b=2&", which is trimmed to "a=1&b=2". The hashed
        // text is then "a=1&b=2&" followed by the key.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // 将参数值也添加到签名中
            str.append(entry.getKey());
            str.append("=");
            str.append(entry.getValue() == null ? "" : entry.getValue());
            str.append("&");
        }

        String s = str.toString();
        // An empty map leaves s empty, so only "&" plus the key is hashed.
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        resultStr.append(s);
        resultStr.append("&");
        resultStr.append(CqHttpConfig.CONFIG_SDK_KEY);
        // sign is written into the map that was passed in, which is then returned. An incoming
        // sign field would already have been included in the signed text before being replaced
        // here.
        params.put("sign", MD5Uitl.md5(resultStr.toString()));
        return params;
    }

    /**
     * URL encode
     *
     * @param input
     * @return
     */
    public static String urlencode(String input) {
        String result = "";
        try {
            // URLEncoder turns spaces into + and leaves * unchanged; the replacements produce %20
            // and %2A instead. On failure the method returns an empty string.
            result = URLEncoder.encode(input, "utf-8").replace("+", "%20")
                    .replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
