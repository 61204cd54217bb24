/*
 * Plugin activity hosting the SDK's account screens. The login, fast-login, registration,
 * password-reset, agreement, notice and real-name auth views live in one layout and are shown
 * through the shared ViewStackManager. The "type" extra picks the first view. Back presses are
 * ignored while the auth view is visible, pop the stack otherwise, and on the last view close the
 * activity unless fast login is showing. A global layout listener compares the visible window
 * frame with the screen height to detect the soft keyboard, then notifies listeners and scrolls
 * the root ScrollView.
 */
package com.privovo.sdkcore.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.privovo.dl.dl.DLBasePluginActivity;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;
import com.privovo.sdkcore.ui.view.ViewStackManager;
import com.privovo.sdkcore.ui.view.XdwAgreeView;
import com.privovo.sdkcore.ui.view.XdwAuthView;
import com.privovo.sdkcore.ui.view.XdwFastLoginView;
import com.privovo.sdkcore.ui.view.XdwForgetPwdView;
import com.privovo.sdkcore.ui.view.XdwLoginView;
import com.privovo.sdkcore.ui.view.XdwNoticView;
import com.privovo.sdkcore.ui.view.XdwUserNameRegisterView;

import java.util.ArrayList;

public class UserActivity extends DLBasePluginActivity {
	private final static String TAG = "UserActivity";
	/**
	 * Static, so it is shared by every instance; it is true from onCreate until onDestroy.
	 */
	public static boolean isShowing = false;

	public final static int TYPE_FAST_LOGIN = 0;
	public final static int TYPE_LOGIN = 1;
	public final static int TYPE_NOTIC = 2; //公告
	public final static int TYPE_AUTH_TIPS = 3; //实名制提醒

	@BindView(R.id.sv_root)
	ScrollView svRoot;
	@BindView(R.id.xdw_login_root)
	RelativeLayout xdwFlLoginRoot;
	@BindView(R.id.xdw_sdk_fastLoginView)
	XdwFastLoginView xdwFastLoginView;
	@BindView(R.id.xdw_sdk_auth_view)
	XdwAuthView xdwAuthView;
	@BindView(R.id.xdw_sdk_register_view)
	XdwUserNameRegisterView xdwUserNameRegisterView;
	@BindView(R.id.xdw_sdk_forgetPwdView)
	XdwForgetPwdView xdwForgetPwdView;
	@BindView(R.id.xdw_sdk_agree_view)
	XdwAgreeView xdwAgreeView;
	@BindView(R.id.xdw_sdk_login_view)
	XdwLoginView xdwLoginView;
	@BindView(R.id.xdw_sdk_notic_view)
	XdwNoticView xdwNoticView;
	@BindView(R.id.xdw_sdk_space)
	View viewSpace;

	private ViewStackManager viewStackManager;
	private boolean callBacked = false;
	private int screenHeight;
	/**
	 * Created empty in onCreate; each entry is called, in order, whenever the keyboard state
	 * flips.
	 */
	private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
	private boolean mIsSoftKeyboardShowing;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

	// 定义键盘状态改变监听器接口
	public interface OnSoftKeyboardStateChangedListener {
		void OnSoftKeyboardStateChanged(boolean shown, int keyboardHeight);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewStackManager = ViewStackManager.getInstance();
		viewStackManager.setActivity(this);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_user);
		ButterKnife.bind(this);
		isShowing = true;

		screenHeight = DisplayUtil.getScreenHeight();
		mIsSoftKeyboardShowing = false;
		mKeyboardStateListeners = new ArrayList<>();
		mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// Example: a screenHeight of 1920 and a visible frame of 1100 give a heightDiff of
				// 820, which is above 1920/3 = 640, so the keyboard counts as shown.
				int heightDiff = screenHeight - (r.bottom - r.top);
				boolean isVisible = heightDiff > screenHeight / 3;
				// Acts only when the state flips, so repeated layouts with the keyboard still open
				// neither re-notify nor re-scroll.
				if ((mIsSoftKeyboardShowing && !isVisible) || (!mIsSoftKeyboardShowing && isVisible)) {
					mIsSoftKeyboardShowing = isVisible;
					for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
						OnSoftKeyboardStateChangedListener listener = mKeyboardStateListeners.get(i);
						listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDiff);
					}
					scrollLayout();
				}
			}
		};
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

		setupUI();
	}

	private void scrollLayout() {
		// Posting defers the scroll until after the current layout callback returns. With the
		// keyboard up it scrolls to 100dp; otherwise it returns to the top.
		svRoot.post(new Runnable() {
			@Override
			public void run() {
				if (mIsSoftKeyboardShowing) {
					svRoot.smoothScrollTo(0, SizeUtils.dp2px(100));
				} else {
					svRoot.fullScroll(ScrollView.FOCUS_UP);
				}
			}
		});

	}

	/**
	 * 设置scrollview禁止滚动
	 */
	public void setCanSroll(final boolean tag){
		// Returning true consumes every touch, so the user cannot drag the ScrollView; false lets
		// it scroll normally.
		svRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return tag;
			}
		});
	}

	private void setupUI() {
		// Passing true blocks manual scrolling, so the keyboard handler's programmatic scrolls are
		// what move the form.
		setCanSroll(true);
		// Sizes the root layout to the screen height measured in onCreate.
		xdwFlLoginRoot.getLayoutParams().height = screenHeight;
		// Defaults to TYPE_LOGIN when the extra is missing.
		int type = getIntent().getIntExtra("type", TYPE_LOGIN);
		// Registers every switchable view except fast login as a backup view before the first one
		// is shown.
		viewStackManager.addBackupView(xdwLoginView);
		viewStackManager.addBackupView(xdwAuthView);
		viewStackManager.addBackupView(xdwUserNameRegisterView);
		viewStackManager.addBackupView(xdwForgetPwdView);
		viewStackManager.addBackupView(xdwAgreeView);
		viewStackManager.addBackupView(xdwNoticView);
		xdwAgreeView.setMovementMethod(ScrollingMovementMethod.getInstance());
		switchUI(type);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//更新适配
		int w = DisplayUtil.getScreenWidth();
		int h = DisplayUtil.getScreenHeight();
		// 键盘检测以新的屏幕高度为准
		screenHeight = h;
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Example: on a 1080x1920 screen, landscape gives the root 1080 and no spacer,
				// while portrait gives 1920 and a 100dp spacer; other orientations only update
				// screenHeight.
				xdwFlLoginRoot.getLayoutParams().height = Math.min(w, h);
				viewSpace.getLayoutParams().height = 0;
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				xdwFlLoginRoot.getLayoutParams().height = Math.max(w, h);
				viewSpace.getLayoutParams().height = SizeUtils.dp2px(100);
				break;
		}
	}

	public void switchUI(int type) {
		// Any type outside 0 to 3 falls through to the registration view; TYPE_NOTIC also passes
		// the "data" extra to the notice view.
		if (type == TYPE_LOGIN) {
			viewStackManager.addView(xdwLoginView);
		} else if (type == TYPE_FAST_LOGIN) {
			viewStackManager.addView(xdwFastLoginView);
		} else if (type == TYPE_NOTIC) {
			String url = getIntent().getStringExtra("data");
			xdwNoticView.setMovementMethod(ScrollingMovementMethod.getInstance(), url);
			viewStackManager.addView(xdwNoticView);
		}else if (type == TYPE_AUTH_TIPS) {
			viewStackManager.addView(xdwAuthView);
		}else {
			viewStackManager.addView(xdwUserNameRegisterView);
		}
	}

	@Override
	public void onBackPressed() {
		//如果实名验证的时候不让用户关闭
		if(xdwAuthView.getVisibility() == View.VISIBLE)
			return;
		// On the last view the activity itself may close; otherwise only the top view is removed
		// and the activity stays.
		if (ViewStackManager.isLastView()) {
			//快速登录页面不让用户取消这个框
			if(xdwFastLoginView.getVisibility() == View.VISIBLE)
				return;
			setBackFinish(true);
		} else {
			viewStackManager.removeTopView();
			setBackFinish(false);
		}
	}

	public XdwForgetPwdView getXdwForgetPwdView() {
		return xdwForgetPwdView;
	}

	public XdwAgreeView getXdwAgreeView() {
		return xdwAgreeView;
	}

	public XdwUserNameRegisterView getXdwUserNameRegisterView(int type) {
		// Switches the registration view to the given type before returning it, so callers receive
		// it already configured.
		xdwUserNameRegisterView.switchUI(type);
		return xdwUserNameRegisterView;
	}

	public XdwLoginView getXdwLoginView() {
		return xdwLoginView;
	}

	@Override
	public void onDestroy() {
		// removeOnGlobalLayoutListener exists only from API 16; older versions need the deprecated
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
		} else {
			getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
		}
		super.onDestroy();
		isShowing = false;
		// Clears the singleton stack manager, which was handed this activity in onCreate.
		viewStackManager.clear();
	}

	public void callBackFinish() {
		callBacked = true;
		// new Handler() binds to the calling thread's looper, so this must be called from a looper
		// thread such as the main thread; finish runs 500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Suppresses the transition animation, matching start(), which also overrides it with
		// zeros.
		overridePendingTransition(0, 0);
	}

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The transition override applies only when the caller is an Activity.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
}
