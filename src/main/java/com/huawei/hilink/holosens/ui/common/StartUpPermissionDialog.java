/*
 * Shows a full-screen startup dialog with a settings button and a close icon, and passes their
 * clicks to one listener supplied by the caller. The click handlers read the listener field at the
 * moment of each click, so the listener may be set before or after the dialog is created.
 */
package com.huawei.hilink.holosens.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class StartUpPermissionDialog extends Dialog {

    private TextView mSettingTv;

    private ImageView mClose;

    /**
     * Package-visible so the two click handler classes can read it; when it is null, clicks are
     * ignored.
     */
    OnStartUpClickListener onClickListener;

    public StartUpPermissionDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_startup_dialog);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attrs);
        // Touches outside the window do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        // Runs after initView, which fills the two view fields this step uses.
        initEvent();
    }

    private void initEvent() {
        mSettingTv.setOnClickListener(new StartUpSettingClickListener(this));
        mClose.setOnClickListener(new StartUpCloseClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {

    }

    private void initView() {
        mSettingTv = findViewById(R.id.btn_setting);
        mClose = findViewById(R.id.close);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public StartUpPermissionDialog setOnStartUpClickListener(OnStartUpClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnStartUpClickListener {
        void onSetting();
        /**
         * 关闭
         */
        void onClose();
    }
}
