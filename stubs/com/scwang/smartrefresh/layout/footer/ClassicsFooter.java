// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): a footer
// with a status text for pulling, loading, done and no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {
    private final TextView mTitle;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this text is shown; the library's footer also has an arrow and a progress icon
        // beside the text.
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTitle.setText("Pull up to load more");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
    }

    @Override
    public void onPulling(float percent) {
        if (!mNoMoreData) {
            mTitle.setText(percent >= 1f ? "Release to load more" : "Pull up to load more");
        }
    }

    @Override
    public void onLoading() {
        mTitle.setText("Loading...");
    }

    @Override
    public void onFinish(boolean success) {
        if (!mNoMoreData) {
            mTitle.setText(success ? "Load completed" : "Load failed");
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitle.setText(noMoreData ? "No more data" : "Pull up to load more");
    }
}
