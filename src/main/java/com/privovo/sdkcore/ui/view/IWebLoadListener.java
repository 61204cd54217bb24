/*
 * Callbacks a web view host forwards when a page starts, finishes or reports progress, plus a hook
 * that may supply the response for a requested URL.
 */
package com.privovo.sdkcore.ui.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWebLoadListener {
    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onProgressChanged(WebView view, int newProgress);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
