/*
 * Shows notice text, given as HTML, inside a panel whose width follows the smaller screen side,
 * and finishes the hosting UserActivity when the close control is tapped. initView inflates the
 * layout and binds fields at construction, so tvNotic exists before setMovementMethod is called.
 * setMovementMethod installs a touch listener that uses canVerticalScroll to decide whether the
 * parent may take a vertical drag. As a result, the text scrolls inside a scrolling parent until
 * it reaches an end.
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
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.ui.activity.UserActivity;
import com.privovo.sdkcore.ui.floatview.util.DisplayUtil;

public class XdwNoticView extends FrameLayout {
  @BindView(R.id.xdw_sdk_rl_login)
  LinearLayout huoLlFastLogin;

  @BindView(R.id.sdk_tv_protocolTxt)
  TextView tvNotic;

  private ViewStackManager viewStackManager;

  /**
   * Callbacks posted to this handler are dropped in onDetachedFromWindow.
   */
  Handler handler = new Handler();
  private boolean btnCodeClick = false;

  public XdwNoticView(@NonNull Context context) {
    this(context, null);
  }

  public XdwNoticView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public XdwNoticView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }


  /**
   * Y position of the last ACTION_DOWN on tvNotic, kept across the events of one gesture for the
   * touch listener.
   */
  private float y1 = 0;

  /**
   * Needs the bound tvNotic from initView; calling it again replaces both the touch listener and
   * the text.
   */
  public void setMovementMethod(MovementMethod method, String html) {
    tvNotic.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          y1 = event.getY();
          // Blocking interception at touch-down stops the parent from taking the gesture before
          // the drag direction is known.
          v.getParent().requestDisallowInterceptTouchEvent(true);

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          // An upward drag over 50px keeps the parent blocked only while the text can still scroll
          // toward its end; a downward drag must exceed 380px before the check runs, and between
          // the two thresholds the earlier request stands. Example: down at y=600 and move to
          // y=530 is 70px up, so canVerticalScroll(v, true) decides.
          if (y1 - event.getY() > 50) {
            v.getParent().requestDisallowInterceptTouchEvent(canVerticalScroll((TextView) v, true));
          } else if (event.getY() - y1 > 380) {
            v.getParent().requestDisallowInterceptTouchEvent(canVerticalScroll((TextView) v, false));
          }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
          v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets the movement method still receive the event and scroll the text.
        return false;
      }
    });

    tvNotic.setMovementMethod(method);
    // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24; older releases
    // use the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      tvNotic.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    } else {
      tvNotic.setText(Html.fromHtml(html));
    }
  }


  /**
   * 此TextView 是否可以垂直滚动
   */

  protected boolean canVerticalScroll(TextView textView, boolean up) {
    // 当前垂直滚动偏移量
    int scrollY = textView.getScrollY();
    //对于TextView: getHeight() = getPaddingTop +getPaddingBottom + 控件的实际高度[若是布局属性固定值layout_Height，则此处为dp转化为px的结果]
    //textView.getExtendedPaddingTop() + textView.getExtendedPaddingBottom() ==textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom()
    //控件的实际高度[若是布局属性固定值layout_Height，则此处为dp转化为px的结果] = getHeight() -  textView.getCompoundPaddingTop() -  textView.getCompoundPaddingBottom();
    //textView文字内容的高度 +上下padding =textView.getLayout().getHeight()
    int maxSrollY = textView.getLayout().getHeight() - (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom());
    // Range example: a layout of 1200px in a 500px view with 20+20 padding gives 1200 - 460 = 740.
    // With up true, this returns true until scrollY equals that range.
    if (up) {
      if (maxSrollY != scrollY) {
        return true;
      } else {
        return false;
      }
    } else {
      // A downward drag: the text can still scroll back up while it is scrolled down.
      if (scrollY != 0) {
        return true;
      } else {
        return false;
      }
    }
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_notic, this);
    // Binding runs after inflation so the ids from the inflated layout can be found under this
    // view.
    ButterKnife.bind(this);
    // Width example: on a 1080x1920 screen where dp2px(30) gives 90px, the panel is 1080 - 180 =
    // 900px wide, leaving 30dp on each side.
    int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
    this.huoLlFastLogin.getLayoutParams().width = min - SizeUtils.dp2px(30) * 2;
    this.viewStackManager = ViewStackManager.getInstance();
  }

  @OnClick({R.id.ll_close})
  void actionClick(View view) {
    switch (view.getId()) {
      case R.id.ll_close:
        // Closing goes entirely through UserActivity's callBackFinish; this view removes nothing
        // itself.
        getUserActivity().callBackFinish();
        break;
    }
  }

  public UserActivity getUserActivity() {
    // The cast throws ClassCastException if ViewStackManager currently holds an activity that is
    // not a UserActivity.
    return (UserActivity) ViewStackManager.getInstance().getActivity();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A null token removes every pending callback and message on this handler, so none runs after
    // the view leaves the window.
    this.handler.removeCallbacksAndMessages(null);
  }


}
