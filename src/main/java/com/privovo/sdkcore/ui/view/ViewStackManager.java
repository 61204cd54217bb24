package com.privovo.sdkcore.ui.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of UserActivity as a stack: only the top one is shown, and the back key removes it.
 */
public class ViewStackManager {
    private static final ViewStackManager instance = new ViewStackManager();
    private final List<View> stack = new ArrayList<>();
    private final List<View> backupViews = new ArrayList<>();
    private Activity activity;

    public static ViewStackManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** A page the activity may show later; it starts hidden. */
    public void addBackupView(View view) {
        if (!backupViews.contains(view)) {
            backupViews.add(view);
        }
        view.setVisibility(View.GONE);
    }

    /** Shows the view on top of the stack and hides the one below. */
    public void addView(View view) {
        if (!stack.isEmpty() && stack.get(stack.size() - 1) == view) {
            return;
        }
        stack.remove(view);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).setVisibility(View.GONE);
        }
        stack.add(view);
        view.setVisibility(View.VISIBLE);
    }

    /** Goes back to the view: the pages above it are removed; a view not on the stack is added. */
    public void showView(View view) {
        int index = stack.indexOf(view);
        if (index < 0) {
            addView(view);
            return;
        }
        while (stack.size() > index + 1) {
            stack.remove(stack.size() - 1).setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
    }

    /** Removes the view; when it was on top, the page below shows again. */
    public void removeView(View view) {
        int index = stack.indexOf(view);
        if (index < 0) {
            return;
        }
        stack.remove(index);
        view.setVisibility(View.GONE);
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).setVisibility(View.VISIBLE);
        }
    }

    public void removeTopView() {
        if (!stack.isEmpty()) {
            removeView(stack.get(stack.size() - 1));
        }
    }

    /** True when at most one page is on the stack, so back has nothing to go back to. */
    public static boolean isLastView() {
        return instance.stack.size() <= 1;
    }

    public void clear() {
        stack.clear();
        backupViews.clear();
        activity = null;
    }
}
