/*
 * Dialog in the UpdateDialog style that shows an upgrade percentage as text and on a progress bar.
 * The views are looked up in onCreate, which Dialog runs on the first show or create call, so
 * updateProgress needs the dialog shown first; before that both view fields are null.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 升级进度条弹框
 */
public class ProgressDialog extends Dialog {
    private TextView mProgressValue;
    private ProgressBar mBar;

    public ProgressDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressbar);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * 更新下载进度
     * @param progress 百分比
     */
    public void updateProgress(int progress) {
        // For 45 the label shows "45%"; the bar gets the raw value, so its scale is set by the
        // bar's max in the layout.
        mProgressValue.setText(String.valueOf(progress) + "%");
        mBar.setProgress(progress);
    }
    
    
    private void initView() {
        mProgressValue = findViewById(R.id.progress_num);
        mBar = findViewById(R.id.progressbar);
    }
}
