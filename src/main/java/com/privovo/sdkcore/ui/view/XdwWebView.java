/*
 * Sets up a WebView once in its constructor, with JavaScript and DOM storage on and its own view
 * and chrome clients. The clients forward page start, finish, progress and resource requests to
 * one listener while listening() holds. Page titles go to the title view only when that view
 * follows the page. markUiClose cuts off the listener for good, so callbacks that arrive after the
 * page closes do not reach it.
 */
package com.privovo.sdkcore.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web view: JavaScript on, links stay inside, the page title goes to the title bar when
 * the bar follows the page, and page loads are reported to a listener until the page is closed.
 */
public class XdwWebView extends WebView implements IWebView {
    private IWebLoadListener webLoadListener;
    private ITitleView titleView;
    /**
     * Set once and never cleared, so a closed view stays silent even if a new listener is set.
     */
    private boolean uiClosed = false;

    public XdwWebView(Context context) {
        // Passing null attrs routes the code-built view through the same setup as one inflated
        // from XML.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public XdwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets this WebView load every link itself instead of handing it to an
                // outside browser.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listening()) {
                    webLoadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listening()) {
                    webLoadListener.onPageFinished(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Null tells the WebView to fetch the resource normally, which is the result
                // whenever no listener is set or the UI is closed.
                return listening() ? webLoadListener.shouldInterceptRequest(view, url) : null;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listening()) {
                    webLoadListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is dropped when there is no title view or it keeps its own title, so a
                // fixed title is not overwritten.
                if (titleView != null && titleView.isTitleFollowWeb()) {
                    titleView.setTitle(title);
                }
            }
        });
    }

    /**
     * Checked on every callback, not cached, so a listener set after construction or a later close
     * takes effect at once.
     */
    private boolean listening() {
        return webLoadListener != null && !uiClosed;
    }

    @Override
    public void markUiClose() {
        uiClosed = true;
    }

    @Override
    public void setWebLoadLister(IWebLoadListener listener) {
        // A listener can be replaced at any time, and null stops forwarding.
        this.webLoadListener = listener;
    }

    @Override
    public void setTitleView(ITitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public ITitleView getTitleView() {
        return titleView;
    }
}
