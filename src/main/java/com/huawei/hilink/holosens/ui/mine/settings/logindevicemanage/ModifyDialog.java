/*
 * Full-width dialog with an EditText for a device name and two buttons, whose taps are forwarded
 * to an OnClickBottomListener. The dialog never dismisses itself; the listener decides. The name
 * can be set before or after the dialog is created. Before creation it is only stored and applied
 * in initView; after creation it is written straight into the EditText. A text watcher enables the
 * positive button only for 1 to 100 characters.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.StringUtils;

/**
 * 修改登录设备名称的对话框
 */
public class ModifyDialog extends Dialog {
    private TextView positiveBn;
    private TextView negtiveBn;
    private OnClickBottomListener onClickBottomListener;
    private EditText mDeviceName;
    private String deviceNameStr;

    public ModifyDialog(Context context) {

        // Uses the UpdateDialog theme.
        super(context, R.style.UpdateDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Widens the window to the screen width, with height following the content.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);     //设置生效
        // Outside taps do not close it; only the buttons, through the listener, lead to dismissal.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        negtiveBn = this.findViewById(R.id.btn_negative);
        positiveBn = this.findViewById(R.id.btn_positive);
        mDeviceName = this.findViewById(R.id.login_device_name);
        // Applies a name stored by setDeviceName before the first show, because the EditText does
        // not exist until onCreate. This runs before initEvent adds the watcher, so it does not
        // update the button state.
        if (!TextUtils.isEmpty(deviceNameStr)) {
            mDeviceName.setText(deviceNameStr);
            mDeviceName.setSelection(deviceNameStr.length());
        }
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            // With no listener set, button taps do nothing.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });

        mDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 名称为空或超过100个字符时禁用确定按钮
                if (TextUtils.isEmpty(mDeviceName.getText()) || mDeviceName.getText().length() > 100) {
                    positiveBn.setEnabled(false);
                    positiveBn.setTextColor(getContext().getResources().getColor(R.color.gray_66_99));
                } else {
                    positiveBn.setEnabled(true);
                    positiveBn.setTextColor(getContext().getResources().getColor(R.color.blue_4));
                }
            }
        });
    }

    public ModifyDialog setDeviceName(String deviceNameStr) {
        this.deviceNameStr = deviceNameStr;
        // Null until onCreate has run, in which case the name is only stored.
        if (mDeviceName != null) {
            mDeviceName.setText(deviceNameStr);
            // Puts the cursor at the end of the name, or at 0 when the name is empty.
            mDeviceName.setSelection(StringUtils.isEmpty(this.deviceNameStr) ? 0 
                    : this.deviceNameStr.length());
        }
        return this;
    }

    public ModifyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Reads the live text, so onCreate must already have created the EditText.
     */
    public String getDeviceName ()     {
        return mDeviceName.getText().toString();
    }

    public void setDeviceName (EditText deviceName) {
        // Later reads through getDeviceName use this view instead of the one found in initView.
        mDeviceName = deviceName;
    }

    private int getLayoutId() {
        return R.layout.dialog_modify;
    }

    /**
     * Callbacks for the two bottom buttons, invoked only when a listener is set.
     */
    public interface OnClickBottomListener {
        /**
         * 点击肯定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击否定按钮事件
         */
        void onNegativeClick();
    }
}
