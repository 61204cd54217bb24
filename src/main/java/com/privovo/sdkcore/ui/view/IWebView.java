/*
 * Contract for a web view that accepts a load listener and a title view.
 */
package com.privovo.sdkcore.ui.view;

public interface IWebView {
    void markUiClose();

    void setWebLoadLister(IWebLoadListener listener);

    void setTitleView(ITitleView titleView);

    ITitleView getTitleView();
}
