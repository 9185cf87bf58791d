/*
 * Check box whose button drawable shows one of three states: 1, 2, or any other value. The
 * two-argument constructor reads the initial state from the first MultiCheckBox styleable
 * attribute and applies it, and setCheckBoxStatus changes the state and reapplies the drawable.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.huawei.hilink.holosens.R;

public class MultiCheckBox extends CheckBox {
    private Context mContext;
    private CheckBox mCheckBox;
    /**
     * State code; stays 1 when no attribute supplies a value.
     */
    private int mCurrentStyle = 1;

    public MultiCheckBox(Context context) {
        // This constructor reads no attributes and applies no drawable.
        super(context);
    }

    public MultiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        parseAttrs(attrs);
        initView();
    }

    public void setCheckBoxStatus(int status) {
        mCurrentStyle = status;
        setCheckBoxStyle();
    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MultiCheckBox);
        // 复选框的初始状态
        mCurrentStyle = typedArray.getInt(0, mCurrentStyle);
        typedArray.recycle();
    }

    private void initView() {
        mCheckBox = findViewById(R.id.cb);
        setCheckBoxStyle();
    }

    private void setCheckBoxStyle() {
        // Clears the background so that only the button drawable shows.
        mCheckBox.setBackground(null);
        if (mCurrentStyle == 1) {
            mCheckBox.setButtonDrawable(R.drawable.ic_icon_24px_common_icon_checkbox_quanxuan);
        } else if (mCurrentStyle == 2) {
            mCheckBox.setButtonDrawable(R.drawable.ic_icon_24px_common_icon_checkbox_bufen);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.ic_icon_24px_common_icon_checkbox_weixuan_normal);
        }
    }
}
