/*
 * Drives the sign-in type filter of a list row in the attendance records. The constructor takes
 * the row's BaseViewHolder and the AttendanceRecordViewModel, makes the row's view_exception view
 * open a popup, and builds that popup once from popup_window_sign_type. Choosing one of the three
 * options updates the row label, closes the popup and sends "all", "normal" or "abnormal" to
 * onTypeChange. This object handles clicks on both the row and the popup entries.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * 考勤记录签到类型筛选
 *
 */
public class AbsenceViewHolder implements View.OnClickListener {
    private ComponentActivity mActivity;

    private BaseViewHolder mViewHolder;

    private TextView mTvType;

    private AttendanceRecordViewModel mViewModel;

    private PopupWindow mSignTypePopup;

    public AbsenceViewHolder(AttendanceRecordViewModel viewModel, BaseViewHolder holder) {
        this.mViewHolder = holder;
        this.mViewModel = viewModel;
        // The row's context must be a ComponentActivity, or this cast throws ClassCastException.
        mActivity = (ComponentActivity) holder.itemView.getContext();
        initView();
    }

    private void initView() {
        mTvType = (TextView) mViewHolder.findView(R.id.tv_type);
        mViewHolder.itemView.findViewById(R.id.view_exception)
            .setOnClickListener(this);
        initPopupView();
    }

    private void initPopupView() {
        View contentView = View.inflate(mActivity, R.layout.popup_window_sign_type, null);
        int popWidth = mActivity.getResources()
            .getDimensionPixelSize(R.dimen.dp_100);
        // The width comes from the dp_100 dimension and the height wraps the content. The final
        // true makes the popup focusable, so it takes key events and a touch outside closes it.
        mSignTypePopup = new PopupWindow(contentView, popWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mSignTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {}
        });
        contentView.findViewById(R.id.tv_all)
            .setOnClickListener(this);
        contentView.findViewById(R.id.tv_abnormal)
            .setOnClickListener(this);
        contentView.findViewById(R.id.tv_normal)
            .setOnClickListener(this);
        // Only touches that reach the content root itself, not a clickable option, land here: a
        // press dismisses the popup and a release calls performClick. Returning false leaves the
        // event to normal handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mSignTypePopup != null && mSignTypePopup.isShowing()) {
                            mSignTypePopup.dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Measures the content with no size limits, so its measured size is known before the popup
        // is first shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_exception:
                // Anchors the popup below the label, shifted left and down by
                // ScreenUtils.dip2px(14).
                mSignTypePopup.showAsDropDown(mTvType, -ScreenUtils.dip2px(14), ScreenUtils.dip2px(14));
                break;
            case R.id.tv_all:
                mTvType.setText(R.string.all);
                mSignTypePopup.dismiss();
                mViewModel.onTypeChange("all");
                break;
            case R.id.tv_normal:
                mTvType.setText(R.string.normal_sign_in);
                mSignTypePopup.dismiss();
                mViewModel.onTypeChange("normal");
                break;
            case R.id.tv_abnormal:
                mTvType.setText(R.string.abnormal_sign_in);
                mSignTypePopup.dismiss();
                mViewModel.onTypeChange("abnormal");
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Returns the filter trigger's top edge in pixels relative to its parent, which is 0 until the
     * row has been laid out.
     */
    public int getTop() {
        int top = mViewHolder.findView(R.id.view_exception)
            .getTop();
        Timber.d("%s", top);
        return top;
    }
}
