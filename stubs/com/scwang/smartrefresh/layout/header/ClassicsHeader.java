// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout.header): a header
// with a status text and, unless switched off, the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.Date;

public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
    private final TextView mTitle;
    private final TextView mLastTime;
    private boolean mEnableLastTime = true;
    private Date mLastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only texts are shown; the library's header also has an arrow and a progress icon beside
        // them.
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTitle.setText("Pull down to refresh");
        mLastTime = new TextView(context);
        mLastTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLastTime.setVisibility(GONE);
        texts.addView(mTitle);
        texts.addView(mLastTime);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(texts, lp);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        updateLastTime();
        return this;
    }

    private void updateLastTime() {
        boolean show = mEnableLastTime && mLastUpdate != null;
        mLastTime.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mLastTime.setText("Last update " + DateFormat.format("MM-dd HH:mm", mLastUpdate));
        }
    }

    @Override
    public void onPulling(float percent) {
        mTitle.setText(percent >= 1f ? "Release to refresh" : "Pull down to refresh");
    }

    @Override
    public void onRefreshing() {
        mTitle.setText("Refreshing...");
    }

    @Override
    public void onFinish(boolean success) {
        mTitle.setText(success ? "Refresh completed" : "Refresh failed");
        if (success) {
            // The time is kept only in this object, so it is lost when the header is recreated or
            // the app restarts, unlike the library, which saves the last update time and shows it
            // on later runs too.
            mLastUpdate = new Date();
        }
        updateLastTime();
    }
}
