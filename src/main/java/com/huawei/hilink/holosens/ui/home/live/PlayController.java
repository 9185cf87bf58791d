/*
 * Shows short-lived previews on the live screen after a snapshot or a recording, and opens the
 * saved file when a preview is tapped. A snapshot appears as a thumbnail in a PopupWindow that an
 * Rx timer closes after 2 seconds. A recording appears as a hint view added to a RelativeLayout
 * parent and removed after 4 seconds. Both previews store the local file path as the ImageView tag
 * and send clicks to onClick, which calls lookFile to open an image viewer or a video player. The
 * two previews have separate timers, and dismissAllIfNeeded closes both.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.common.LocalVideoActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class PlayController implements View.OnClickListener {
    /**
     * Holds the most recent snapshot popup; the timer, onClick and dismissAllIfNeeded act on
     * whatever popup this field holds when they run.
     */
    private PopupWindow snapCameraPopWindow;
    private LiveBroadActivity mActivity;
    /**
     * Two-second auto-close timer for the snapshot popup, kept apart from the record hint's timer.
     */
    private Subscription subscribe;
    /**
     * Four-second removal timer for the record hint; stopTimer cancels it and clears it to null.
     */
    private Subscription recordSubscribe;
    private ViewGroup mParentView;
    /**
     * Non-null only while a record hint is attached to mParentView; dismiss resets it to null, so
     * repeated dismiss calls do nothing.
     */
    private View mRecordVideoView;

    public PlayController(LiveBroadActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_snapshot_remote:
            case R.id.iv_record_video_remote:
                // Removing the dismiss listener stops the "saved" toast from appearing when
                // lookFile closes the popup because the user tapped it.
                if (snapCameraPopWindow != null) {
                    snapCameraPopWindow.setOnDismissListener(null);
                }
                // The tag is the local path set in popupShot or popupRecord.
                if (v.getTag() != null) {
                    lookFile((String) v.getTag());
                }
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    public void switchSoundLight(View iv, View tv) {
        // Each view is toggled on its own state, and the toast follows the icon's new state:
        // unselected becomes selected and shows the "activated" message.
        iv.setSelected(!iv.isSelected());
        tv.setSelected(!tv.isSelected());
        Context context = mActivity.getApplicationContext();
        ToastUtils.show(context,
                iv.isSelected() ? R.string.sound_light_alert_activated : R.string.sound_light_alert_deactivated);
    }

    /**
     * 显示快照预览图片
     *
     * @param view 弹窗锚点
     * @param url  图片本地路径
     */
    public void popupShot(View view, String url) {
        File file = new File(url);
        // If the file is missing, only a failure toast is shown; no popup opens and any running
        // timer is left as it is.
        if (!file.exists()) {
            ToastUtils.show(mActivity, R.string.save_picture_fail);
            return;
        }

        if (mActivity.isPortrait()) {

            PopuUtil dropRightPopu = new PopuUtil();
            snapCameraPopWindow = dropRightPopu.initDropRightUpPopu(mActivity, R.layout.snap_camera_vertical, view);
            View contentView = snapCameraPopWindow.getContentView();
            ImageView iv = (ImageView) contentView.findViewById(R.id.iv_snapshot_remote);
            iv.setImageBitmap(BitmapFactory.decodeFile(url));
            iv.setOnClickListener(this);
            iv.setTag(url);
            snapCameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
                }
            });
        } else {
            PopuUtil dropDownPopu = new PopuUtil();
            snapCameraPopWindow = dropDownPopu.initDropDownPopuWithAlpha(mActivity, R.layout.snap_camera_vertical, view, 1.0f);
            // In landscape the popup is moved to the left of the anchor and raised by three
            // quarters of its height, using integer steps: a height of 202 gives 202/4 = 50, times
            // 3 = 150 pixels up.
            int height = snapCameraPopWindow.getContentView().getMeasuredHeight();
            int width = snapCameraPopWindow.getContentView().getMeasuredWidth();
            snapCameraPopWindow.update(view, -width, -height / 4 * 3, width, height);
            ImageView iv = (ImageView) snapCameraPopWindow.getContentView().findViewById(R.id.iv_snapshot_remote);
            iv.setImageBitmap(BitmapFactory.decodeFile(url));
            iv.setOnClickListener(this);
            iv.setTag(url);
            snapCameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
                }
            });
        }
        // This timer is separate from the record hint's, so only an older snapshot timer is
        // cancelled; that stops it from closing this new popup early.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        // 2s后消失
        subscribe = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs on the main thread because it touches the UI; the isShowing check
                        // covers a popup that the user or lookFile has already closed.
                        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
                            snapCameraPopWindow.dismiss();
                        }
                    }
                });
    }

    /**
     * 如果弹窗显示，马上消失
     */
    public void dismissAllIfNeeded() {
        // Dismissing here still shows the "saved" toast if the popup's listener is attached.
        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
            snapCameraPopWindow.dismiss();
        }
        dismiss(false);
    }

    /**
     * 录制视频提示
     *
     * @param parent   提示所在的父布局
     * @param above    定位参照的控件id
     * @param url      视频本地路径
     * @param duration 视频时长（毫秒）
     */
    public void popupRecord(ViewGroup parent, int above, String url, int duration) {
        // Removes any earlier hint and cancels its timer first, so hints never stack in the
        // parent.
        dismiss(false);
        mParentView = parent;
        // 这里使用自定义布局，用户可以选择跳转到查看录制的视频
        mRecordVideoView = LayoutInflater.from(mActivity).inflate(R.layout.record_video_vertical, mParentView, false);
        ImageView iv = (ImageView) mRecordVideoView.findViewById(R.id.iv_record_video_remote);
        TextView tv = (TextView) mRecordVideoView.findViewById(R.id.tv_record_video_duration);
        Glide.with(mActivity).load(new File(url)).into(iv);
        // Milliseconds are turned into whole seconds by integer division, so 65400 ms becomes 65
        // seconds.
        tv.setText(DateUtil.getHoursAndSeconds(duration / 1000));
        iv.setOnClickListener(this);
        iv.setTag(url);

        if (mActivity.isPortrait()) {
            // 横竖屏适配布局，显示
            RelativeLayout rl = (RelativeLayout) mParentView;
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, above);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addView(mRecordVideoView, layoutParams);
        } else {
            // Centers the hint vertically on the anchor. With a 120 px hint and an 80 px anchor,
            // minusHeight is 40 and topMargin is the anchor's screen y minus 20. The hint height
            // comes from the inflated layout's params.
            View abv = mParentView.findViewById(above);
            int[] viewLocation = new int[2];
            abv.getLocationOnScreen(viewLocation);
            RelativeLayout rl = (RelativeLayout) mParentView;
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rl_land_ops);
            int abvHeight = abv.getHeight();
            int minusHeight = mRecordVideoView.getLayoutParams().height - abvHeight;
            layoutParams.topMargin = (int) (viewLocation[1] - minusHeight / 2.0f);
            rl.addView(mRecordVideoView, layoutParams);
        }
        stopTimer();
        // 4s后消失
        recordSubscribe = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Fires after four seconds, removes the hint and shows the "saved" toast.
                        dismiss(true);
                    }
                });
    }

    private void stopTimer() {
        if (recordSubscribe != null) {
            recordSubscribe.unsubscribe();
            recordSubscribe = null;
        }
    }

    /**
     * 移除录制视频提示
     */
    public void dismiss(boolean needToast) {
        stopTimer();
        if (mParentView != null && mRecordVideoView != null) {
            // The toast appears only when a hint was actually removed, so calling this with no
            // hint shown is silent.
            mParentView.removeView(mRecordVideoView);
            if (needToast) {
                ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
            }
        }
        mRecordVideoView = null;
    }

    /**
     * 查看文件接口调用
     *
     * @param path 图片本地路径 或 视频路径
     */
    private void lookFile(String path) {
        // A null or empty tag opens nothing and leaves both previews as they are.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Both previews are closed before another screen opens; the hint is removed without a
        // toast.
        if (mRecordVideoView != null) {
            dismiss(false);
        }
        if (snapCameraPopWindow != null && snapCameraPopWindow.isShowing()) {
            snapCameraPopWindow.dismiss();
        }
        try {
            // The case-sensitive ".jpg" suffix decides the viewer, so any other path, including
            // other image types, goes to the video player.
            if (path.endsWith(".jpg")) {
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                // Index 0 selects the only image in a one-item list.
                ImageActivity.startAction(mActivity, 0, list);
            } else {
                tryPlayVideo(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频
     *
     * @param path 视频路径
     */
    private void tryPlayVideo(String path) {
        // Builds the player intent from the path and starts it from the owning activity.
        Intent intent = LocalVideoActivity.newIntent(mActivity, path);
        mActivity.startActivity(intent);
    }

}
