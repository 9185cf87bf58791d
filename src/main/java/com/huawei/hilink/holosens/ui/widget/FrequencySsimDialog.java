/*
 * Shows a bottom-anchored, window-filling dialog with a non-looping wheel of the values 1 to 100,
 * and reports the picked value when the finish button is tapped. The selection is kept as a
 * zero-based index in mCurrentItem. setSsim can update it before the views exist, and initView
 * applies it once the dialog is created.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.wheel.StrericWheelAdapter;
import com.huawei.hilink.holosens.ui.widget.wheel.WheelView;

public class FrequencySsimDialog extends Dialog implements View.OnClickListener {
    private String[] mArrayItem;
    private WheelView mWheelView;
    /**
     * Zero-based wheel index, so the default of 84 shows the value 85.
     */
    private int mCurrentItem = 84;
    private final int MAX_ITEM_LENGTH = 100;

    public FrequencySsimDialog(Context context, OnSsimChangedListener listener) {
        super(context, R.style.UpdateDialog);
        this.mChangedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_vip_static_type);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);

        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        mWheelView = findViewById(R.id.wheel_view);
        findViewById(R.id.btn_finish).setOnClickListener(this);

        boolean loopEnable = false;//是否循环滚动

        // Entry i holds the text i+1, so index 0 shows "1" and index 99 shows "100"; the callback
        // and setSsim rely on this one-off offset.
        mArrayItem = new String[MAX_ITEM_LENGTH];
        for (int i = 0; i < MAX_ITEM_LENGTH; i++) {
            mArrayItem[i] = String.valueOf(i + 1);
        }

        mWheelView.setAdapter(new StrericWheelAdapter(mArrayItem));
        mWheelView.setInterpolator(new AnticipateOvershootInterpolator());
        mWheelView.setLabel("");
        mWheelView.setCyclic(loopEnable);
        // Reads mCurrentItem, so a value given to setSsim before the first show() is applied here
        // when onCreate runs.
        mWheelView.setCurrentItem(mCurrentItem);//初始位置
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            // Dismisses before notifying, and reports the wheel index plus one, which always lies
            // in 1 to 100.
            dismiss();
            if (mChangedListener != null) {
                mChangedListener.onSsimChange(mWheelView.getCurrentItem() + 1);
            }

        }
    }

    public interface OnSsimChangedListener {
        /**
         * 回调选中的值（1-100）
         */
        public void onSsimChange(int staticType);
    }

    public void setSsim(int ssim) {
        // Out-of-range input is ignored and keeps the previous selection; 0 or 101 changes
        // nothing, while 50 selects index 49.
        if (ssim < 1 || ssim > 100) {
            return;
        }
        mCurrentItem = ssim - 1;
        // mWheelView stays null until onCreate, and in that case initView applies the stored index
        // later.
        if (mWheelView != null) {
            mWheelView.setCurrentItem(mCurrentItem);
        }
    }

    private OnSsimChangedListener mChangedListener;
}
