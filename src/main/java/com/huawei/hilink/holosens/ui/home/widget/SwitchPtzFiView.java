/*
 * Three-tab switcher for zoom, focus and iris. A click selects a tab, slides an indicator under it
 * and reports the new type to a listener. Each tab's index in mViews equals its PTZ_TYPE constant,
 * and changeType relies on that for selection and for the indicator position. The indicator takes
 * the zoom tab's measured width, so it lines up only when the tabs share that width and sit side
 * by side from the indicator's start.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchPtzFiView extends FrameLayout implements View.OnClickListener {
    public static final int PTZ_TYPE_ZOOM = 0;
    public static final int PTZ_TYPE_FOCUS_FAR = 1;
    public static final int PTZ_TYPE_IRIS = 2;
    private TextView mTvZoom;
    private TextView mTvFocusFar;
    private TextView mTvIris;
    private TextView mTvIndicator;
    private List<TextView> mViews;
    private int mItemWidth = 0;
    /**
     * Starts as PTZ_TYPE_ZOOM to match the zoom tab selected in init; no listener call is made for
     * this start state.
     */
    private int mCurrentType = 0;
    private int mLastType = 0;

    public SwitchPtzFiView(Context context) {
        super(context);
        init(context);
    }

    public SwitchPtzFiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchPtzFiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the zoom tab already has a measured width.
        mItemWidth = mTvZoom.getMeasuredWidth();
        mTvIndicator.getLayoutParams().width = mItemWidth;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zoom) {
            changeType(PTZ_TYPE_ZOOM);
        } else if (v.getId() == R.id.tv_focus_far) {
            changeType(PTZ_TYPE_FOCUS_FAR);
        } else if (v.getId() == R.id.tv_iris) {
            changeType(PTZ_TYPE_IRIS);
        }
    }

    private void init(Context context) {
        setPadding(ScreenUtils.dip2px(20f), 0, ScreenUtils.dip2px(20f), 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch_ptz_fi, null);
        mViews = new ArrayList<>();
        mTvZoom = view.findViewById(R.id.tv_zoom);
        mTvZoom.setOnClickListener(this);
        mTvZoom.setSelected(true);
        mViews.add(mTvZoom);
        mTvFocusFar = view.findViewById(R.id.tv_focus_far);
        mTvFocusFar.setOnClickListener(this);
        mViews.add(mTvFocusFar);
        mTvIris = view.findViewById(R.id.tv_iris);
        mTvIris.setOnClickListener(this);
        mViews.add(mTvIris);
        mTvIndicator = view.findViewById(R.id.tv_indicator);
        addView(view);
    }

    private void changeType(int type) {
        // Clicking the current tab returns early, so neither the animation nor the listener fires.
        if (mCurrentType == type) {
            return;
        }
        mLastType = mCurrentType;
        mCurrentType = type;
        // Selection goes by list index, so the list order must stay zoom, focus, iris to match the
        // type constants.
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).setSelected(i == mCurrentType);
        }
        // With a tab width of 100, going from zoom to iris animates translationX from 0 to 200
        // over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvIndicator,
                "translationX", mLastType * mItemWidth, mCurrentType * mItemWidth);
        animator.setDuration(300);
        animator.start();
        // Called on every real change, after the animation starts. Only clicks reach it, since
        // changeType is private.
        if (null != mListener) {
            mListener.onPtzFiTypeChange(mCurrentType);
        }
    }

    private OnPtzFiTypeChangedListener mListener;

    public void setOnPtzFiTypeChangedListener(OnPtzFiTypeChangedListener listener) {
        mListener = listener;
    }

    public interface OnPtzFiTypeChangedListener {
        /**
         * 当云台类型切换
         *
         * @param type 类型
         */
        void onPtzFiTypeChange(int type);
    }
}
