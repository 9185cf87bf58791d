/*
 * Shows a bottom-anchored dialog that reuses the photo-selection layout, with its first two
 * buttons relabeled male and female, and reports the choice through an Action1<Boolean> callback.
 * The caller sets the callback with setOnClickBottomListener, whose return of this allows chaining
 * into show(). The views are wired in onCreate, so their labels and listeners exist only once the
 * dialog has been created.
 */
package com.huawei.hilink.holosens.ui.devices.frequency;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 描述：选择性别对话框
 *
 */
public class SelectGenderDialog extends Dialog implements View.OnClickListener{
    /**
     * Stays null until set; in that case the gender buttons do nothing when clicked.
     */
    private Action1<Boolean> mOnClickBottomListener;

    public SelectGenderDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after this call, because findViewById only looks in the content view
        // set here.
        setContentView(R.layout.dialog_select_photo);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Outside taps are ignored, so the cancel button is the only way this code dismisses the
        // dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        // 修改按钮显示内容
        TextView textTake = (TextView) findViewById(R.id.btn_capture);
        textTake.setText(R.string.gender_male);
        TextView textSel = (TextView) findViewById(R.id.btn_album);
        textSel.setText(R.string.gender_female);

        // 设置监听器
        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Picking a gender only calls the callback and leaves the dialog open; closing it after a
        // choice is up to the callback.
        switch (v.getId()) {
            case R.id.btn_capture:
                if (mOnClickBottomListener != null) {
                    // 性别 true: 男；false: 女
                    mOnClickBottomListener.call(true);
                }
                break;
            case R.id.btn_album:
                if (mOnClickBottomListener != null) {
                    // 性别 true: 男；false: 女
                    mOnClickBottomListener.call(false);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                Timber.d("Unexpected position clicked");
        }
    }

    /**
     * 设置性别选择监听，true为男，false为女
     *
     * @param listener 性别选择监听
     * @return 当前对话框
     */
    public SelectGenderDialog setOnClickBottomListener(Action1<Boolean> listener) {
        // Returning the dialog lets a caller set the listener and show the dialog in one chain.
        mOnClickBottomListener = listener;
        return this;
    }
}
