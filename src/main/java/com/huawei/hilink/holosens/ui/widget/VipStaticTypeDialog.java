/*
 * Shows a bottom-anchored, full-window picker dialog whose wheel lists labels from one
 * string-array resource, while a second array holds the matching values by the same index.
 * Pressing the finish button dismisses the dialog and passes the wheel's current item value, plus
 * the value at the selected index, to the listener. setStaticType preselects an entry by its
 * value, but only once onCreate has built the wheel.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.wheel.StrericWheelAdapter;
import com.huawei.hilink.holosens.ui.widget.wheel.WheelView;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class VipStaticTypeDialog extends Dialog implements View.OnClickListener {
    /**
     * Parallel to mArrayValue: the wheel position indexes both arrays, so the value array needs at
     * least as many entries as this one.
     */
    private String[] mArrayItem;

    private String[] mArrayValue;

    private OnStaticTypeChangedListener mChangedListener;

    private WheelView mWheelView;

    /**
     * A null listener is allowed; the finish button then only dismisses.
     */
    public VipStaticTypeDialog(Context context, OnStaticTypeChangedListener changedListener) {
        super(context, R.style.UpdateDialog);
        mChangedListener = changedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_vip_static_type);

        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lpWindow.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lpWindow);

        // Touching outside does not close the dialog, so the selection is normally confirmed
        // through the finish button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        mWheelView = (WheelView) findViewById(R.id.wheel_view);
        findViewById(R.id.btn_finish).setOnClickListener(this);

        mArrayItem = getContext().getResources().getStringArray(R.array.array_vip_static_type);
        mArrayValue = getContext().getResources().getStringArray(R.array.array_vip_static_type_value);
        mWheelView.setAdapter(new StrericWheelAdapter(mArrayItem));

        mWheelView.setInterpolator(new AnticipateOvershootInterpolator());
        mWheelView.setLabel("");
        mWheelView.setCyclic(false);
        // Starts on the first entry until setStaticType picks another.
        mWheelView.setCurrentItem(0);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            // The dialog is dismissed before the listener runs, so the callback always sees it
            // closed.
            dismiss();
            if (null == mChangedListener) {
                return;
            }
            mChangedListener.onStaticTypeChange(mWheelView.getCurrentItemValue(),
                    mArrayValue[mWheelView.getCurrentItem()]);
        }
    }

    /**
     * Does nothing if the wheel is still null, the input is empty, or no value matches; otherwise
     * the first match wins, e.g. a match at mArrayValue[2] moves the wheel to item 2.
     */
    public void setStaticType(String staticType) {
        if (mWheelView == null || TextUtils.isEmpty(staticType)) {
            return;
        }

        for (int i = 0; i < mArrayValue.length; i++) {
            if (TextUtils.equals(staticType, mArrayValue[i])) {
                mWheelView.setCurrentItem(i);
                return;
            }
        }
    }

    public interface OnStaticTypeChangedListener {
        /**
         * 类型改变监听回调
         *
         * @param staticType 当前选中项
         * @param value 选中项对应的值
         */
        void onStaticTypeChange(String staticType, String value);
    }
}
