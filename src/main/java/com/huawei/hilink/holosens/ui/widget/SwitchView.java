/*
 * A selector with two or three tabs, inflated from view_switch, that slides an indicator view
 * horizontally under the chosen tab. Tab titles come from the SwitchView styleable attributes, and
 * the views are set up only when the first two titles are non-empty. Tab clicks call change, which
 * updates the selected states, animates the indicator from the last type's offset to the new one
 * and notifies the listener. onMeasure sets the indicator width from the first tab, and change
 * uses that width as the step per type.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends FrameLayout implements View.OnClickListener {
    /**
     * Starts at TAB1, matching the first tab being marked selected in init.
     */
    private int mCurrentType = SWITCH_VIEW_TAB1;

    /**
     * The previous type, used as the start position of the indicator animation.
     */
    private int mLastType = 0;

    public static final int SWITCH_VIEW_TAB1 = 0;

    public static final int SWITCH_VIEW_TAB2 = 1;

    public static final int SWITCH_VIEW_TAB3 = 2;

    private String mTab1;

    private String mTab2;

    private String mTab3;

    /**
     * When shown, the third tab is added before the first two, so list positions follow that
     * order.
     */
    private List<TextView> mViews;

    /**
     * Stays 0 until the first measure, so a change before that animates over zero distance.
     */
    private int mItemWidth = 0;

    private OnChangedListener mListener;

    private TextView mTvIndicator;

    private TextView mTvTab1;

    private TextView mTvTab2;

    private TextView mTvTab3;

    public interface OnChangedListener {
        void onChange(int type);
    }

    public SwitchView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab1) {
            change(SWITCH_VIEW_TAB1);
        } else if (v.getId() == R.id.tv_tab2) {
            change(SWITCH_VIEW_TAB2);
        } else if (v.getId() == R.id.tv_tab3) {
            change(SWITCH_VIEW_TAB3);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // tabs are only inflated when the first two tab titles are set
        if (mTvTab1 == null) {
            return;
        }
        // If tab1 measures 120px and 2dp is 4px, the indicator width and the step per type are
        // both 116px.
        mItemWidth = mTvTab1.getMeasuredWidth() - ScreenUtils.dip2px(2);
        mTvIndicator.getLayoutParams().width = mItemWidth;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 16dp of horizontal padding on both sides.
        setPadding(ScreenUtils.dip2px(16), 0, ScreenUtils.dip2px(16), 0);
        // Inflated without a parent; it is attached with addView only when the titles are valid.
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch, null);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, defStyleAttr, defStyleRes);
        // tab titles by attribute index
        mTab1 = array.getString(0);
        mTab2 = array.getString(1);
        mTab3 = array.getString(2);
        array.recycle();

        // Without both of the first titles, nothing is added and mTvTab1, mTvIndicator and mViews
        // stay null; onMeasure returns early in that case.
        if (!TextUtils.isEmpty(mTab1) && !TextUtils.isEmpty(mTab2)) {
            mViews = new ArrayList<>();
            mTvIndicator = view.findViewById(R.id.tv_indicator);
            mTvTab1 = view.findViewById(R.id.tv_tab1);
            mTvTab2 = view.findViewById(R.id.tv_tab2);
            mTvTab3 = view.findViewById(R.id.tv_tab3);
            // An empty third title hides the third tab and leaves it out of mViews.
            if (TextUtils.isEmpty(mTab3)) {
                mTvTab3.setVisibility(GONE);
            } else {
                mTvTab3.setVisibility(VISIBLE);
                mTvTab3.setText(mTab3);
                mTvTab3.setOnClickListener(this);
                mViews.add(mTvTab3);
            }
            mTvTab1.setText(mTab1);
            mTvTab2.setText(mTab2);
            mTvTab1.setOnClickListener(this);
            mTvTab2.setOnClickListener(this);
            mTvTab1.setSelected(true);
            mViews.add(mTvTab1);
            mViews.add(mTvTab2);
            addView(view);
        }
    }

    public void change(int type) {
        // Asking for the current type again does nothing: no animation and no callback.
        if (mCurrentType == type) {
            return;
        }
        mLastType = mCurrentType;
        mCurrentType = type;

        for (int i = 0; i < mViews.size(); i++) {
            TextView view = mViews.get(i);
            // A view is marked selected when its position in mViews equals the new type.
            view.setSelected(i == mCurrentType);
        }
        // Translation is the type times mItemWidth, so going from type 0 to 2 with a width of 116
        // moves from 0 to 232 over 300 ms.
        ObjectAnimator transX = ObjectAnimator.ofFloat(mTvIndicator, "translationX", mLastType * mItemWidth,
                mCurrentType * mItemWidth);
        transX.setDuration(300);
        transX.start();

        if (mListener != null) {
            // Runs after the animation starts, for programmatic calls as well as clicks.
            mListener.onChange(mCurrentType);
        }
    }

    public void setOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }
}
