/*
 * A bottom-anchored, full-screen dialog around a time WheelView that undoes wheel changes on
 * cancel: show records the wheel position and cancel restores it before dismissing.
 */
package com.huawei.hilink.holosens.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;

public class AlarmDetailWheelDialog extends Dialog {
    private Context mContext;

    private WheelView mWheelView;
    private int mPrevPosition;

    public AlarmDetailWheelDialog(Context context) {
        super(context, R.style.UpdateDialog);
        mContext = context;

        setContentView(R.layout.dialog_alarm_detail);

        mWheelView = findViewById(R.id.detail_time_wheel);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // Taps outside do not close it, so it closes only through cancel or dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        mPrevPosition = mWheelView.getCurrentItem();
        super.show();
    }

    @Override
    public void cancel() {
        // A cancelled scroll returns the wheel to its position at show time, while dismiss alone
        // keeps the new position.
        mWheelView.setCurrentItem(mPrevPosition);
        dismiss();
    }
}
