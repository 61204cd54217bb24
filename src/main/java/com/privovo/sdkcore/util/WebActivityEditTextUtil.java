/*
 * Resizes the first child of an activity's content frame to the height of the window's visible
 * area whenever a global layout pass reports a new height, so the content shrinks when a soft
 * keyboard covers part of the window.
 */
package com.privovo.sdkcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen web page's input fields above the soft keyboard: the content is cut to the
 * visible part of the window whenever that changes.
 */
public class WebActivityEditTextUtil {
    private final View content;
    /**
     * Height applied last time; it starts at 0, so the first positive measurement is always
     * applied.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The new instance is kept alive only through the listener its constructor registers.
        new WebActivityEditTextUtil(activity);
    }

    private WebActivityEditTextUtil(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        // Falls back to the frame itself when it has no child yet.
        content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Unchanged heights are skipped because requestLayout starts another layout pass, which
        // would call resize again and loop.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            // For example, a visible frame with top 0 and bottom 1100 sets the content height to
            // 1100 pixels.
            content.getLayoutParams().height = usableHeight;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
