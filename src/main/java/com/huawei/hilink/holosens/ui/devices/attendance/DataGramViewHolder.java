/*
 * Binds the attendance summary card by finding its views and then observing two LiveData streams
 * of the view model, with the hosting activity as owner. Each new period text updates the calendar
 * label and asks the view model to fetch data. Each fetched summary switches between the empty and
 * filled panels and draws the counts and a ring chart. Tapping the calendar label opens the view
 * model's date picker.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.CMDFaceAttendanceRes;
import com.huawei.hilink.holosens.ui.widget.PaiBarCircle;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class DataGramViewHolder implements View.OnClickListener {
    private ImageView mIvPrePeriod;
    private TextView mTvCalendar;
    private ImageView mIvNextPeriod;
    private ComponentActivity mActivity;
    private View mVNoData;
    private View mVHasData;
    private PaiBarCircle mPaiBarCircle;
    private TextView mTvLateCount;
    private TextView mTvLeaveEarlyCount;
    private TextView mTvAbsenceCount;
    private TextView mShouldCount;
    private BaseViewHolder mViewHolder;
    private AttendanceRecordViewModel mViewModel;

    /**
     * initView runs before the observers are added because LiveData may deliver a current value at
     * once, and both callbacks write to the views that initView finds.
     */
    public DataGramViewHolder(AttendanceRecordViewModel viewModel, BaseViewHolder viewHolder) {
        mViewHolder = viewHolder;
        initView();
        mViewModel = viewModel;
        // The item view's context must be a ComponentActivity, and the observations last as long
        // as that activity rather than this holder.
        mActivity = (ComponentActivity) viewHolder.itemView.getContext();
        mViewModel.mPeriodText.observe(mActivity, this::showPeriodView);
        mViewModel.mFaceAttendanceData.observe(mActivity, this::showContent);
    }

    /**
     * 显示内容区域
     *
     * @param faceAttendanceRes faceAttendanceRes
     */
    private void showContent(CMDFaceAttendanceRes faceAttendanceRes) {
        if (faceAttendanceRes == null) {
            mVHasData.setVisibility(View.GONE);
            mVNoData.setVisibility(View.VISIBLE);
        } else {
            mVHasData.setVisibility(View.VISIBLE);
            mVNoData.setVisibility(View.GONE);
            final int requiredCount = faceAttendanceRes.getRequiredCount();
            // A zero required count leaves the filled panel showing its previous numbers and
            // chart, and it keeps the division below from using zero.
            if (requiredCount == 0) {
                return;
            }
            mTvAbsenceCount.setText(String.valueOf(faceAttendanceRes.getAbsentCount()));
            mTvLateCount.setText(String.valueOf(faceAttendanceRes.getTardyCount()));
            mTvLeaveEarlyCount.setText(String.valueOf(faceAttendanceRes.getEarlyCount()));
            // The ring sweeps the attended share of a full circle: 15 actual out of 20 required
            // gives 360 * 15 / 20 = 270 degrees and the text "15/20".
            float sweepAngle = 360f * faceAttendanceRes.getActualCount() / requiredCount;
            mPaiBarCircle.setSweepAngle(sweepAngle);
            mShouldCount.setText(String.format("%s/%s", faceAttendanceRes.getActualCount(),
                faceAttendanceRes.getRequiredCount()));
        }
    }

    /**
     * 显示时间
     *
     * @param result 时间
     */
    private void showPeriodView(String result) {
        mTvCalendar.setText(result);
        // Every period change triggers a new request, so the period LiveData drives data loading
        // for this card.
        mViewModel.requestData();
    }

    private void initView() {
        mIvPrePeriod = mViewHolder.findView(R.id.iv_pre_period);
        mIvPrePeriod.setOnClickListener(this);
        mIvPrePeriod.setSelected(true);
        mTvCalendar = mViewHolder.findView(R.id.tv_to_calendar_picker);
        mTvCalendar.setOnClickListener(this);
        mIvNextPeriod = mViewHolder.findView(R.id.iv_next_period);
        mIvNextPeriod.setOnClickListener(this);
        mVNoData = mViewHolder.findView(R.id.rl_no_data);
        mVHasData = mViewHolder.findView(R.id.ll_has_data);
        mPaiBarCircle = mViewHolder.findView(R.id.pai_bar_circle);
        mTvLateCount = mViewHolder.findView(R.id.tv_late_count);
        mTvLeaveEarlyCount = mViewHolder.findView(R.id.tv_leave_early_count);
        mTvAbsenceCount = mViewHolder.findView(R.id.tv_absence_count);
        mShouldCount = mViewHolder.findView(R.id.tv_should_count);
    }

    /**
     * Returns the laid-out item height, which is 0 until the view has been measured and laid out.
     */
    public int getHeight() {
        return mViewHolder.itemView.getHeight();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the calendar label acts here, and showing the dialog casts the activity to
        // FragmentActivity to get its fragment manager.
        if (id == R.id.tv_to_calendar_picker) {
            mViewModel.showCalendarDialog(((FragmentActivity) mActivity).getSupportFragmentManager());
        }
    }
}
