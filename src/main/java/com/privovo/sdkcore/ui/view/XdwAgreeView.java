/*
 * Agreement screen shown in the SDK's view stack. It inflates its layout, binds its children
 * through ButterKnife, sizes the card and fills the text from the HTML in
 * CqSDKConstant.init_post_content. setMovementMethod adds a touch listener that decides, drag by
 * drag, whether the parent may take the gesture, using canVerticalScroll to see if the text can
 * still move that way. The back control returns to the login view through the shared
 * ViewStackManager.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;

public class XdwAgreeView extends FrameLayout {

    Handler handler = new Handler();

    @BindView(R.id.xdw_sdk_rl_login)
    LinearLayout huoLlFastLogin;
    @BindView(R.id.sdk_tv_protocolTxt)
    TextView tvAgreement;
    private boolean btnCodeClick = false;
    private ViewStackManager viewStackManager;

    /**
     * Y of the last ACTION_DOWN on the text; drag distances below are measured from it in pixels.
     */
    private float y1 = 0;

    public XdwAgreeView(@NonNull Context context) {
        this(context, null);
    }

    public XdwAgreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XdwAgreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void setMovementMethod(MovementMethod method) {
        tvAgreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = event.getY();
                    // On press the parent is always told not to intercept, so the text gets the
                    // start of the gesture.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // An upward drag of over 50 px (down at 600, now at 520) keeps the gesture
                    // while the text can still scroll and releases it at the bottom. A downward
                    // drag must pass 380 px before its check runs, and moves inside both limits
                    // keep the last setting.
                    if ((y1 - event.getY()) > 50) {
                        v.getParent().requestDisallowInterceptTouchEvent(canVerticalScroll((TextView) v, true));
                    } else if ((event.getY() - y1) > 380) {
                        v.getParent().requestDisallowInterceptTouchEvent(canVerticalScroll((TextView) v, false));
                    }
                }
                if (event. getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the TextView still handle the event, so the movement method
                // set below does the scrolling.
                return false;
            }
        });
        tvAgreement.setMovementMethod(method);
    }

    /**
     * up: false once scrolled to the bottom (offset == range). Otherwise: true while the text is
     * scrolled down (offset > 0), so it can still scroll back up. Example: layout 800, view 300,
     * padding 20+20 gives range 540.
     */
    protected boolean canVerticalScroll(TextView edittext, boolean up) {
        //滚动的距离
        int offset = edittext.getScrollY();
        //内容超出可见区域的高度
        int range = edittext.getLayout().getHeight() - (edittext.getHeight() - edittext.getCompoundPaddingTop() - edittext.getCompoundPaddingBottom());
        if (up) {
            if (range == offset) {
                return false;
            }
        } else {
            if (offset == 0) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_agree, this);

        ButterKnife.bind(this);
        // Card width is the narrower screen side minus 30 dp on each side; for example 1080 px
        // minus 2 × 90 px (30 dp at density 3) gives 900 px, the same in portrait and landscape.
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        huoLlFastLogin.getLayoutParams().width = min - SizeUtils.dp2px(30) * 2;
        viewStackManager = ViewStackManager.getInstance();


        if (CqSDKConstant.init_post_content != null) {
            // API 24 and up use the overload that takes a flag; older levels only have the
            // one-argument form. Null content leaves the text unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvAgreement.setText(Html.fromHtml(CqSDKConstant.init_post_content, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvAgreement.setText(Html.fromHtml(CqSDKConstant.init_post_content));
            }

        }

    }

    @OnClick(R.id.ll_back)
    void actionClick(View v) {
        if (v.getId() == R.id.ll_back) {
            // The login view is shown before this view is removed from the stack.
            viewStackManager.showView(getUserActivity().getXdwLoginView());
            viewStackManager.removeView(this);
        }
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any runnables still queued on this handler once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }
}
