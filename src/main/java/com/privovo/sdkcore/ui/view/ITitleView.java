/*
 * Contract for a title bar: text, background color, visibility and a follow-web flag.
 */
package com.privovo.sdkcore.ui.view;

public interface ITitleView {
    void setTitle(String title);

    void setTitleColor(String colorStr);

    void setVisibility(int visibility);

    boolean isTitleFollowWeb();
}
