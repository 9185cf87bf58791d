/*
 * Shows the short-lived results of taking a snapshot or recording during playback, and opens the
 * saved file when its thumbnail is tapped. popupShot shows the snapshot in a PopupWindow that an
 * RxJava timer closes after 2 s. popupRecord adds a recording thumbnail straight into a
 * RelativeLayout parent and removes it after 4 s through dismiss(true). Each flow has its own
 * Subscription, so it can restart its timer without touching the other. Taps go through the same
 * tracking and repeated-click stages as other listeners, then onClickBody calls lookFile. lookFile
 * closes whichever overlay is open and starts the image or video viewer.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.common.LocalVideoActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 截图和录制PopupWindow的控制
 */
public class PlaybackController implements View.OnClickListener {
    /**
     * Host activity: gives the orientation check, the context for toasts, inflation and Glide, and
     * starts the viewer activities.
     */
    private PlaybackActivity mActivity;

    /**
     * The most recent snapshot popup, replaced on each popupShot call; the 2 s timer and lookFile
     * check whether it is still showing before closing it.
     */
    private PopupWindow snapCameraPopWindow;

    /**
     * Parent and child of the recording overlay. dismiss clears only mRecordVideoView, so a null
     * view means that no overlay is attached.
     */
    private ViewGroup mParentView;
    private View mRecordVideoView;

    /**
     * This timer slot holds the 4 s record auto-dismiss, and dismiss(false) cancels it. The 2 s
     * snapshot auto-dismiss uses snapSubscribe, so neither timer cancels the other.
     */
    private Subscription subscribe;

    /**
     * Timer slot for the 2 s snapshot auto-close, cancelled and replaced on each popupShot call.
     */
    private Subscription snapSubscribe;

    public PlaybackController(PlaybackActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is the tapped thumbnail, and its id later picks the
        // branch in onClickBody.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickTrackGuard(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 开关警号
     *
     * @param remoteSwitch 开关
     * @param localSwitch 开关
     */
    public void switchSoundLight(View remoteSwitch, View localSwitch) {
        // Each switch is toggled on its own, and the toast reports only the remote switch's new
        // state.
        remoteSwitch.setSelected(!remoteSwitch.isSelected());
        localSwitch.setSelected(!localSwitch.isSelected());
        ToastUtils.show(mActivity.getApplicationContext(),
                remoteSwitch.isSelected() ? R.string.sound_light_alert_activated : R.string.sound_light_alert_deactivated);
    }

    /**
     * 弹出跟截图相关的popupWindow
     *
     * @param remotePath the remotePath
     */
    public void popupShot(View contentView, String remotePath) {
        // 如果沒保存成功,返回
        if (!new File(remotePath).exists()) {
            // The image is read from disk below, so a missing file stops here before any popup is
            // built.
            ToastUtils.show(mActivity, R.string.save_picture_fail);
            return;
        }
        // Both branches inflate the same layout and set the same tap handling, tag and toast on
        // close; only the popup's position differs.
        if (mActivity.isPortrait()) {
            snapCameraPopWindow = new PopuUtil()
                    .initDropRightUpPopu(mActivity, R.layout.snap_camera_vertical, contentView);
            ImageView imageView = snapCameraPopWindow.getContentView()
                    .findViewById(R.id.iv_snapshot_remote);
            imageView.setImageBitmap(BitmapFactory.decodeFile(remotePath));
            imageView.setOnClickListener(this);
            // The file path is stored as the view's tag, so onClickBody can pass it to lookFile.
            imageView.setTag(remotePath);
            snapCameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
                }
            });
        } else {
            snapCameraPopWindow = new PopuUtil()
                    .initDropDownPopuWithAlpha(mActivity,
                            R.layout.snap_camera_vertical, contentView, 1.0f);
            // In landscape the popup sits left of the anchor by its full width and is raised by
            // three quarters of its height, using integer division: height 202 gives 202/4 = 50,
            // times 3, an offset of -150.
            int height = snapCameraPopWindow.getContentView().getMeasuredHeight();
            int width = snapCameraPopWindow.getContentView().getMeasuredWidth();
            snapCameraPopWindow.update(contentView, -width, -height / 4 * 3, width, height);
            ImageView mImageView = snapCameraPopWindow.getContentView().findViewById(R.id.iv_snapshot_remote);
            mImageView.setImageBitmap(BitmapFactory.decodeFile(remotePath));
            mImageView.setOnClickListener(this);
            mImageView.setTag(remotePath);
            snapCameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
                }
            });
        }

        // The old timer would close whatever popup the field holds by then, so without cancelling
        // it a newer snapshot could close early.
        if (snapSubscribe != null) {
            snapSubscribe.unsubscribe();
            snapSubscribe = null;
        }
        snapSubscribe = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The popup may already be gone after a tap or dismissAllIfNeeded, so it
                        // is only closed if it is still showing.
                        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
                            snapCameraPopWindow.dismiss();
                        }
                    }
                });
    }

    /**
     * 取消所有的截图与录像Popup
     */
    public void dismissAllIfNeeded() {
        // Closing the snapshot popup here shows its saved toast if its listener is still set; the
        // recording overlay is removed with no toast.
        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
            snapCameraPopWindow.dismiss();
        }
        dismiss(false);
    }

    /**
     * 弹出录像popup
     *
     * @param viewGroup the parent view group
     * @param id the id
     * @param filePath the filePath
     * @param duration the duration
     */
    public void popupRecord(ViewGroup viewGroup, int id, String filePath, int duration) {
        // Any earlier overlay and its timer are removed first, so at most one recording thumbnail
        // is attached.
        dismiss(false);
        mParentView = viewGroup;
        mRecordVideoView = LayoutInflater.from(mActivity).inflate(R.layout.record_video_vertical,
                viewGroup, false);
        ImageView ivRecord = mRecordVideoView.findViewById(R.id.iv_record_video_remote);
        TextView tvDuration = mRecordVideoView.findViewById(R.id.tv_record_video_duration);
        Glide.with(mActivity).load(new File(filePath)).into(ivRecord);
        // duration is in milliseconds and is cut down to whole seconds before formatting: 65432
        // becomes 65.
        tvDuration.setText(DateUtil.getHoursAndSeconds(duration / 1000));
        ivRecord.setOnClickListener(this);
        ivRecord.setTag(filePath);
        // Both branches cast viewGroup to RelativeLayout, so a different parent throws
        // ClassCastException. In portrait the thumbnail sits above the view with the given id,
        // against the right edge.
        if (mActivity.isPortrait()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, id);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout) viewGroup).addView(mRecordVideoView, params);
        } else {
            View baseToView = viewGroup.findViewById(id);
            int[] outLoc = new int[2];
            baseToView.getLocationOnScreen(outLoc);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rl_land_ops);
            int baseToHeight = baseToView.getHeight();
            ViewGroup.LayoutParams recordVideoParams = mRecordVideoView.getLayoutParams();
            // The thumbnail is centred on the anchor's screen Y. For a Y of 500, a params height
            // of 120 and an anchor height of 80, the top margin is 500 - (120 - 80) / 2 = 480.
            layoutParams.topMargin = (int) (outLoc[1] - ((recordVideoParams.height - baseToHeight) / 2.0f));
            ((RelativeLayout) viewGroup).addView(mRecordVideoView, layoutParams);
        }
        stopTimer();
        // When this timer fires, dismiss(true) removes the overlay and shows the saved toast,
        // unless a tap or a new recording has already cancelled it.
        subscribe = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismiss(true);
                    }
                });
    }

    /**
     * Only the recording timer is cancelled here; snapSubscribe is left running.
     */
    private void stopTimer() {
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }

    /**
     * dismiss
     *
     * @param isShowToast the isShowToast
     */
    public void dismiss(boolean isShowToast) {
        stopTimer();
        // The toast is shown only when an overlay was actually removed. After that the view
        // reference is cleared, so a second call removes nothing and shows no toast.
        if (mParentView != null && mRecordVideoView != null) {
            mParentView.removeView(mRecordVideoView);
            if (isShowToast) {
                ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
            }
        }
        mRecordVideoView = null;
    }

    /**
     * 查看文件
     *
     * @param path the path
     */
    private void lookFile(String path) {
        // A null or empty path opens nothing and leaves both overlays as they are.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 点击后消失
        if (mRecordVideoView != null) {
            dismiss(false);
        }
        // onClickBody clears this popup's dismiss listener before calling here, so closing it on a
        // tap shows no toast.
        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
            snapCameraPopWindow.dismiss();
        }
        try {
            // The check is case-sensitive: only a path ending in lower-case .jpg opens the image
            // viewer, as a one-item list at index 0, and every other path is treated as a video.
            if (path.endsWith(".jpg")) {
                // 点击图片去看大图
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                ImageActivity.startAction(mActivity, 0, list);
            } else {
                // 点击视频播放视频，需要打开视频播放器界面
                tryPlayVideo(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryPlayVideo(String path) {
        Intent intent = LocalVideoActivity.newIntent(mActivity, path);
        mActivity.startActivity(intent);
    }

    /**
     * Built once by the static initializer and joined with the controller and the tapped view on
     * each click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initClickStaticPart();
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("PlaybackController.java", PlaybackController.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackController", "android.view.View", "v", "", "void"), 228);
    }

    // 防重复点击切面
    private static final void onClickSingleClickEntry(PlaybackController controller, View v, JoinPoint joinPoint) {
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;

        int index = 0;

        // The first View argument is used; if there is none, such as a null view, the tap is
        // dropped without running the body.
        for (int count = args.length; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }

        if (clickedView != null) {
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = methodSignature.getMethod();
            long time;
            // The repeat window is the @SingleClick value on onClick if present, else 1000 ms.
            if(method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                time = singleClick.value();
            } else {
                time = 1000L;
            }

            boolean isFastClick = XClickUtil.isFastDoubleClick(clickedView, time);
            // A tap XClickUtil reports as a repeat inside that window is only logged, unless
            // onClick carries @IgnoreClick.
            if (!isFastClick || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClickBody(controller, v, joinPoint);
                } catch (Throwable t) {
                    throw new IllegalStateException(Log.getStackTraceString(t));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }

        }
    }

    // 埋点切面：id 名含 event_track 的点击会被上报
    private static final void onClickTrackGuard(PlaybackController controller, View view, JoinPoint joinPoint, TrackClickAspect trackAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        // Only the first argument is checked: a view with no id is logged as "-1", and only entry
        // names containing event_track go on to the tracking filter.
        if (args.length >= 1 && args[0] instanceof View) {
            clickedView = (View) args[0];
            String entryName = clickedView.getId() != View.NO_ID ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackAspect, className, entryName, clickedView, method);
            }
        }

        try {
            // A Throwable from either later stage arrives here already wrapped once, and is
            // wrapped again in another IllegalStateException.
            onClickSingleClickEntry(controller, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClickBody(PlaybackController controller, View view, JoinPoint joinPoint) {
        switch(view.getId()) {
            // Both thumbnails share one path, since each carries its own file path as a tag.
            case R.id.iv_record_video_remote:
            case R.id.iv_snapshot_remote:
                if (controller.snapCameraPopWindow != null) {
                    // 消失前去掉popup的监听，避免刚消失又弹出toast的情况
                    controller.snapCameraPopWindow.setOnDismissListener((PopupWindow.OnDismissListener)null);
                }

                // With no tag, the listener is still cleared but nothing is opened or closed.
                if (view.getTag() != null) {
                    controller.lookFile((String)view.getTag());
                }
                break;
            default:
                Timber.d("unknown condition");
        }

    }
}
