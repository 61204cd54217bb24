/*
 * Title bar widget that inflates its own layout into itself while it is constructed, then keeps
 * the title text, back button and bar container for later calls. Callers set the text, the bar
 * background color and a back click listener. The follow-web flag is only stored and returned
 * here.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privovo.sdkcore.R;

/**
 * setVisibility from ITitleView is met by the View.setVisibility inherited through RelativeLayout.
 */
public class TitleView extends RelativeLayout implements ITitleView {

    private TextView titleName;
    private TextView tvBack;
    private RelativeLayout rlTitleView;
    /**
     * Defaults to true and changes only through setTitleFollowWeb.
     */
    private boolean titleFollowWeb = true;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Runs from the three-argument constructor, which the other two chain to, so the child views
     * exist before any setter can be called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.xdw_sdk_view_title_view, this);

        titleName = (TextView) findViewById(R.id.tv_title_name);
        tvBack = (TextView) findViewById(R.id.xdw_sdk_tv_back);
        rlTitleView=(RelativeLayout) findViewById(R.id.rl_title_view);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    @Override
    public void setTitleColor(String colorStr) {
        // Color.parseColor accepts strings such as "#FF3366" and throws IllegalArgumentException
        // for ones it cannot parse.
        rlTitleView.setBackgroundColor(Color.parseColor(colorStr));
    }


    public boolean isTitleFollowWeb() {
        return this.titleFollowWeb;
    }

    public void setTitleFollowWeb(boolean titleFollowWeb) {
        this.titleFollowWeb = titleFollowWeb;
    }
}
