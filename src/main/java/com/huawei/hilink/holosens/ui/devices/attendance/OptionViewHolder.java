/*
 * Shows and edits the query options (device, attendance group, sign-in and sign-back times) above
 * the attendance results, and can fold the options away. The view model's option bean is observed,
 * and each new value is drawn into the views; once the bean reports complete, the view model is
 * asked for data. Clicks go through a click-tracking step, then a fast-double-click filter, and
 * only then to handleClick, which opens the device picker or the view model's group and time
 * pickers. The fold control animates the parent's height and turns the arrow, using heights saved
 * when the options were first folded.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.model.peoplemg.AttendanceOptionBean;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.devices.heatmap.SelectDeviceChannelActivity;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 点名查询前的选项区域
 */
public class OptionViewHolder implements View.OnClickListener {
    private AttendanceRecordViewModel mViewModel;
    private TextView mTvGroupName;
    private View mTvEmptyDevice;
    private View mVDeviceInfo;
    private View mViewParent;
    private View mViewOptions;
    private ComponentActivity mActivity;
    private ImageView mIvPackUnPack;
    private TextView mTvSignInTime;
    private TextView mTvSignBackTime;
    private TextView mTvDeviceName;
    private TextView mTvSN;
    private TextView mTvModel;
    private ImageView mIvProductPic;
    private BaseViewHolder mViewHolder;
    /**
     * True while the options are folded; it flips only when the fold animation ends, so during an
     * animation it still holds the state the animation started from.
     */
    private boolean mIsCollapses = false;
    /**
     * Parent height before folding, saved on the fold so the unfold can return to it.
     */
    private int mParentHeight;
    /**
     * Options height saved on the fold; the unfold grows the parent by this amount.
     */
    private int mOptionsHeight;

    /**
     * Views are bound before the view model is attached, because the observer added in
     * initViewModel calls showOptionInfo, which writes to those views.
     */
    public OptionViewHolder(AttendanceRecordViewModel viewModel, BaseViewHolder holder) {
        this.mViewHolder = holder;
        initView(holder);
        initViewModel(viewModel);
    }

    private void initViewModel(AttendanceRecordViewModel viewModel) {
        this.mViewModel = viewModel;
        // The item view's context must be a ComponentActivity; it is the lifecycle owner for the
        // observer and the host for the pickers started in handleClick.
        mActivity = (ComponentActivity) mViewHolder.itemView.getContext();
        mViewModel.mOptionBean.observe(mActivity, attendanceOptionBean -> {
            showOptionInfo(attendanceOptionBean);
        });
    }

    /**
     * A null bean leaves every view as it was; otherwise each field shows its value or a prompt
     * string, and a complete bean also triggers a data request.
     */
    private void showOptionInfo(AttendanceOptionBean bean) {
        if(bean == null){
            return;
        }
        Channel deviceSelected = bean.getSelectedDevice();
        if(deviceSelected == null){
            mVDeviceInfo.setVisibility(View.GONE);
            mTvEmptyDevice.setVisibility(View.VISIBLE);
        } else {
            mVDeviceInfo.setVisibility(View.VISIBLE);
            mTvEmptyDevice.setVisibility(View.GONE);
            displayDeviceInfo(deviceSelected);
        }
        String groupName = bean.getAttendanceGroupStr();
        // The group name falls back to the prompt when empty, but the times below fall back only
        // on null, so an empty time string is shown as an empty label.
        if(TextUtils.isEmpty(groupName)){
            mTvGroupName.setText(R.string.select_attendance_group);
        } else {
            mTvGroupName.setText(groupName);
        }
        String inTime = bean.getSignInTime();
        if(inTime != null){
            mTvSignInTime.setText(inTime);
        } else{
            mTvSignInTime.setText(R.string.tip_work_start);
        }
        String backTime = bean.getSignBackTime();
        if(backTime != null){
            mTvSignBackTime.setText(backTime);
        } else{
            mTvSignBackTime.setText(R.string.tip_work_end);
        }
        // The query runs only from here, so it starts as soon as an option change leaves the bean
        // complete.
        if(bean.isComplete()){
            mViewModel.requestData();
        }
    }

    /**
     * 显示传入的设备信息
     */
    private void displayDeviceInfo(Channel channel) {
        // The model both picks the product picture and fills the model line; an empty serial or
        // model is set as-is, without the format string, which leaves the label blank.
        String model = channel.getChannelModel();
        mIvProductPic.setImageResource(IPCProductPictureMap.INSTANCE
                .getProductPicResId(model));
        mTvDeviceName.setText(channel.getChannelName());
        String sn = channel.getChannelDeviceId();
        if(!TextUtils.isEmpty(sn)){
            sn = mActivity.getString(R.string.device_sn_number,sn);
        }
        mTvSN.setText(sn);
        if(!TextUtils.isEmpty(model)){
            model = mActivity.getString(R.string.device_model_format,model);
        }
        mTvModel.setText(model);
    }

    /**
     * Every clickable area uses this object as its listener, so all taps reach onClick and are
     * told apart by view id in handleClick.
     */
    private void initView(BaseViewHolder holder) {
        mViewParent = holder.getView(R.id.rl_parent);
        mViewOptions = holder.getView(R.id.ll_options);
        mTvEmptyDevice = holder.getView(R.id.tv_empty_device);
        mTvEmptyDevice.setOnClickListener(this);
        mVDeviceInfo = holder.getView(R.id.ll_device_info);
        mVDeviceInfo.setOnClickListener(this);
        mTvGroupName = holder.getView(R.id.tv_group_attendance_name);
        mTvSignInTime = holder.getView(R.id.tv_work_start_time);
        mTvSignBackTime = holder.getView(R.id.tv_work_off_time);
        mIvPackUnPack = holder.getView(R.id.iv_pack_unpack);
        mIvPackUnPack.setOnClickListener(this);
        holder.getView(R.id.rl_select_group).setOnClickListener(this);
        holder.getView(R.id.rl_work_start_time).setOnClickListener(this);
        holder.getView(R.id.rl_leave_time).setOnClickListener(this);
        mTvDeviceName = holder.getView(R.id.tv_channel_name);
        mTvSN = holder.getView(R.id.tv_channel_sn);
        mTvModel = holder.getView(R.id.tv_channel_model);
        mIvProductPic = holder.getView(R.id.iv_product_pic);
    }

    /**
     * This is the item view's current height, which is 0 until the view has been laid out.
     */
    public int getHeight() {
        return mViewHolder.itemView.getHeight();
    }

    /**
     * Built once in the static block and reused for every click, so onClick only has to create the
     * per-click join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OptionViewHolder.java", OptionViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.attendance.OptionViewHolder", "android.view.View", "v", "", "void"), 141);
    }

    @Override
    public void onClick(View v) {
        // click tracking runs first, then the double-click filter, then the actual handling
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The same join point is passed both as the plain and as the proceeding form, because the
        // tracking step reads target, signature and arguments from it.
        trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports the click if the clicked view's resource entry name contains "event_track", then
     * always goes on to the double-click filter. Any exception from later steps comes back as an
     * IllegalStateException carrying the stack trace text.
     */
    private static final void trackClickAdvice(OptionViewHolder optionViewHolder, View view, JoinPoint joinPoint, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String targetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        if (length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            // A view without an id is logged as "-1", which never matches the tracking filter.
            String idStr = "-1";
            if (id != View.NO_ID) {
                idStr = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", targetClassName, idStr);
            if (idStr.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        targetClassName, idStr, clickedView, method);
            }
        }
        try {
            singleClickAdvice(optionViewHolder, view, proceedingJoinPoint, SingleClickAspect.aspectOf(), proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * Finds the first View argument; if there is none, nothing runs. A click is dropped only when
     * it counts as a fast double click and onClick lacks IgnoreClick.
     */
    private static final void singleClickAdvice(OptionViewHolder optionViewHolder, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            }
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            SingleClick singleClickAnnotation= method.isAnnotationPresent(SingleClick.class)
                    ? method.getAnnotation(SingleClick.class) : null;
            // When onClick has no SingleClick annotation, 1000 is the interval handed to the
            // double-click check.
            if (XClickUtil.isFastDoubleClick(clickedView, singleClickAnnotation != null
                    ? singleClickAnnotation.value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
                Timber.d("isFastDoubleClick");
            } else {
                try {
                    handleClick(optionViewHolder, view, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    private static final void handleClick(OptionViewHolder optionViewHolder, View view, JoinPoint  joinPoint) {
        switch (view.getId()) {
            case R.id.iv_pack_unpack:
                optionViewHolder.collapse();
                break;
            case R.id.tv_empty_device:
            case R.id.ll_device_info:
                // 1001: request code for selecting a device
                SelectDeviceChannelActivity.startActionForResult(optionViewHolder.mActivity, true
                        , false, true, 1001);
                break;
            case R.id.rl_select_group:
                optionViewHolder.mViewModel.pickGroup(optionViewHolder.mActivity);
                break;
            case R.id.rl_work_start_time:
                // The time pickers need a fragment manager, so the host must also be a
                // FragmentActivity, not only a ComponentActivity.
                optionViewHolder.mViewModel.pickTime(((FragmentActivity) optionViewHolder.mActivity).getSupportFragmentManager(), true);
                break;
            case R.id.rl_leave_time:
                optionViewHolder.mViewModel.pickTime(((FragmentActivity) optionViewHolder.mActivity).getSupportFragmentManager(), false);
                break;
            default:
                break;
        }
    }


    /**
     * Folds or unfolds the options by animating the parent's layout height over 500 ms, and turns
     * the arrow in step with it.
     */
    private void collapse() {
        int originHeight, targetHeight;
        // Unfold: runs from the folded height back to the saved one. Parent 400 and options 150
        // give a run from 250 to 400. This relies on a fold having saved both heights first.
        if(mIsCollapses){
            targetHeight = mParentHeight;
            originHeight = targetHeight - mOptionsHeight;
        } else {
            // Fold: saves the current heights and shrinks the parent by the options height, so 400
            // and 150 give a run from 400 to 250.
            originHeight = mViewParent.getHeight();
            mParentHeight = originHeight;
            mOptionsHeight = mViewOptions.getHeight();
            targetHeight = originHeight - mOptionsHeight;
        }

        Timber.d("onClick: from " + originHeight + ", to : " + targetHeight);
        ValueAnimator animator = ValueAnimator.ofInt(originHeight, targetHeight);
        animator.setDuration(500);
        int finalOriginHeight = originHeight;
        int finalTargetHeight = targetHeight;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mViewParent.getLayoutParams();
                int height = (int) animation.getAnimatedValue();
                Timber.d("onAnimationUpdate: %s", height);
                params.height = height;
                mViewParent.setLayoutParams(params);
                int rotation = 0;
                // With origin 250 and target 400, the unfold formula maps 250 to 180 and 400 to
                // 360; with origin 400 and target 250, the fold formula maps 400 to 0 and 250 to
                // 180. The arrow therefore keeps turning the same way through a full circle.
                if(mIsCollapses){
                    rotation = (int) ((height + finalTargetHeight - 2 * finalOriginHeight) * 1.0f / (finalTargetHeight - finalOriginHeight) * 180);
                } else {
                    rotation = (int) ((height - finalOriginHeight) * 1.0f / (finalTargetHeight - finalOriginHeight) * 180);
                }
                Timber.d("onAnimationUpdate: "+height+", rotation : "+rotation);
                mIvPackUnPack.setRotation(rotation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping here instead of at start keeps the rotation branch above tied to the
                // direction this animation began with.
                mIsCollapses = !mIsCollapses;
            }
        });
        animator.start();
    }
}
