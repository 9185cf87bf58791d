/*
 * Shows the firmware update screen for one channel of a parent device and drives that update
 * through the network API. Each resume runs a one-off check, and its result sets the layout: an
 * offer to update, a running progress ring, a finished state or a failure dialog. A successful
 * start, or a check showing an update in progress, launches startTask, a three-second timer that
 * calls getUpdateProgress until a status stops it. The timer subscription in subscribe is shared
 * state that back navigation, both dialogs and onDestroy read or cancel.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.view.CircleProgressView;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChannelFirmwareUpdateActivity extends BaseActivity {
    private TextView tvLastVersion;
    private TextView tvNewVersionCode;
    private TextView tvNewVersionSize;
    private TextView tvUpdateDesc;
    private TextView tvStartUpdate;
    /**
     * Identifies the parent device in every API call. It is read from the intent in onCreate and
     * is null if the caller did not supply the extra.
     */
    private String mParentDeviceId;
    /**
     * Identifies the channel in every API call. It comes from the intent the same way as
     * mParentDeviceId.
     */
    private String mChannelId;
    private TextView tvProgressPercent;
    private CircleProgressView cpvUpdateProgress;
    /**
     * Timer from startTask that repeatedly triggers getUpdateProgress. It is null or unsubscribed
     * when no polling runs, and onBackPressed relies on that to decide whether to warn before
     * leaving.
     */
    private Subscription subscribe;
    /**
     * Pending one-off check started from onResume. It is replaced on every resume.
     */
    private Subscription mCheckRequest;
    /**
     * Latest status request fired by a polling tick. Each new tick cancels the one before it.
     */
    private Subscription mProgressRequest;
    /**
     * Single dialog slot shared by the back warning and the failure dialog. Building either one
     * first dismisses whichever is visible.
     */
    private NewTipDialog mTipDialog;
    private HoloChannelInfoNew mChannelInfo;
    private View ivUpdatePic;
    private View rlUpdateProgress;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_firemware_update);
        // The activity is the click listener for both the title bar and the action button, and
        // onClick dispatches on the view id.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        tvStartUpdate = findViewById(R.id.tv_start_update);
        tvStartUpdate.setOnClickListener(this);
        cpvUpdateProgress = findViewById(R.id.cpv_update_progress);
        tvProgressPercent = findViewById(R.id.tv_progress_percent);
        tvLastVersion = findViewById(R.id.tv_last_version);
        tvNewVersionCode = findViewById(R.id.tv_new_version_code);
        tvNewVersionSize = findViewById(R.id.tv_new_version_size);
        tvUpdateDesc = findViewById(R.id.tv_update_description);
        ivUpdatePic = findViewById(R.id.iv_update_pic);
        rlUpdateProgress = findViewById(R.id.rl_update_progress);

        mChannelId = getIntent().getStringExtra("channel_id");
        mParentDeviceId = getIntent().getStringExtra("parent_device_id");
        mChannelInfo = getIntent().getParcelableExtra("channeL");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check reruns on every resume, so returning to the screen refreshes the state and
        // restarts polling if the server reports a running update.
        getUpdateCheck();
    }

    // 检查是否有升级包
    private void getUpdateCheck() {
        // Cancels an earlier check that has not answered yet, so only the latest response updates
        // the views.
        if (mCheckRequest != null) {
            mCheckRequest.unsubscribe();
        }
        mCheckRequest = Api.Imp.getUpdateCheck(mParentDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void call(ResponseData<UpdateCheckBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            UpdateCheckBean updateCheckBean = responseData.getData();
                            if (updateCheckBean != null) {
                                // When an update is offered, the picture is shown, the progress
                                // panel is hidden and the button is enabled with the confirm text.
                                if (updateCheckBean.isNeedUpdate()) {
                                    ivUpdatePic.setVisibility(View.VISIBLE);
                                    rlUpdateProgress.setVisibility(View.GONE);
                                    tvStartUpdate.setEnabled(true);
                                    tvStartUpdate.setText(getString(R.string.update_sure));
                                } else {
                                    // 已经开始升级
                                    int updateStatus = updateCheckBean.getUpdateStatus();
                                    // Statuses 0 and 1 show the progress panel and start polling.
                                    // Status 2 shows 100 and turns the button into a finish
                                    // button. Statuses 3 and 4 stop polling and open the failure
                                    // dialog. Any other value changes nothing here.
                                    switch (updateStatus) {
                                        case 0:
                                        case 1:
                                            ivUpdatePic.setVisibility(View.GONE);
                                            rlUpdateProgress.setVisibility(View.VISIBLE);
                                            tvStartUpdate.setEnabled(false);
                                            tvStartUpdate.setText(getString(R.string.updateing_version));
                                            // The fractional progress is scaled and truncated
                                            // toward zero. For example, 0.456 becomes 45.6 and is
                                            // shown as 45.
                                            int updateProgress = (int) (updateCheckBean.getUpdateProgress() * 100);
                                            cpvUpdateProgress.setProgress(updateProgress);
                                            tvProgressPercent.setText(updateProgress + "");
                                            // Polling begins from here because the check found an
                                            // update already underway, for example after the
                                            // screen was reopened mid-update.
                                            startTask();
                                            break;
                                        case 2:
                                            // This branch fills the ring but leaves panel
                                            // visibility as it was, so the picture stays visible
                                            // if the progress panel was never shown.
                                            cpvUpdateProgress.setProgress(100);
                                            tvProgressPercent.setText("100");
                                            tvStartUpdate.setEnabled(true);
                                            tvStartUpdate.setText(getString(R.string.finish));
                                            break;
                                        case 3:
                                        case 4:
                                            // The timer is stopped before the dialog opens, so no
                                            // later tick reaches this failure status again and
                                            // rebuilds the dialog.
                                            if (subscribe != null) {
                                                subscribe.unsubscribe();
                                                subscribe = null;
                                            }
                                            showUpdateFailedDialog();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Version, size and description are filled in for every successful
                                // response with data, whichever branch ran. The same version text
                                // goes to both version views.
                                tvNewVersionCode.setText(updateCheckBean.getVersion());
                                tvNewVersionSize.setText(getString(R.string.str_update_package_size, updateCheckBean.getSize()));
                                tvLastVersion.setText(updateCheckBean.getVersion());
                                tvUpdateDesc.setText(updateCheckBean.getDescription());
                            }
                        } else {
                            // On failure the general code is looked up first, then the separate
                            // error code field. If neither is recognised, no message is shown.
                            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Warns that the update carries on without this screen. The positive action stops local
     * polling and closes the screen, while the negative action only dismisses the dialog.
     */
    private void showBackTips() {
        // Only one dialog is kept, so a visible one is dismissed and dropped before the new one is
        // built.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.common_tips_title))
                .setPositive(getString(R.string.I_know))
                .setPositiveResId(getColor(R.color.hilink_main))
                .setMessage(getString(R.string.tips_update_background))
                .setSingle(true)
                .setGravity(Gravity.BOTTOM)
                .setTitleTypeFace(Typeface.DEFAULT)
                .setTitleTextSize(20)
                .setMessageTopMargin(14)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The timer is stopped before finish so it cannot keep firing requests and
                        // updating views after the screen closes.
                        if (subscribe != null) {
                            subscribe.unsubscribe();
                            subscribe = null;
                        }
                        mTipDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    /**
     * Reports a failed update, and confirming closes the screen. Both callers stop the timer
     * before calling this.
     */
    private void showUpdateFailedDialog() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.title_update_faild_dialog))
                .setPositive(getString(R.string.I_know))
                .setPositiveResId(getColor(R.color.hilink_main))
                .setMessage(getString(R.string.tips_update_faild_dialog))
                .setSingle(true)
                .setGravity(Gravity.BOTTOM)
                .setTitleTypeFace(Typeface.DEFAULT)
                .setTitleTextSize(20)
                .setMessageTopMargin(14)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mTipDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and both stored requests so no callback reaches the views of a
        // destroyed activity.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        if (mCheckRequest != null) {
            mCheckRequest.unsubscribe();
            mCheckRequest = null;
        }
        if (mProgressRequest != null) {
            mProgressRequest.unsubscribe();
            mProgressRequest = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar:
                onBackPressed();
                break;
            case R.id.tv_start_update:
                // The button's label decides its role. Once it reads the finish string (case and
                // surrounding spaces ignored), a tap closes the screen; any other label starts the
                // update. While an update runs the button is disabled, so it receives no taps.
                if (tvStartUpdate.getText().toString().trim().equalsIgnoreCase(getString(R.string.finish))) {
                    finish();
                } else {
                    startUpdate();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A live timer means an update is being watched, so the user is warned first. Otherwise
        // back simply finishes.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            showBackTips();
        } else {
            finish();
        }
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        // Asks the server to start the update for this channel. On success polling begins at once,
        // because the timer's first tick fires immediately. The error field is checked before the
        // general code here, the reverse of the order in getUpdateCheck.
        Api.Imp
                .startUpdate(mParentDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        Log.e(App.TAG, "call: " + responseData.toString());
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            startTask();
                        } else {
                            if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            }
                        }
                    }
                });
    }

    // 开始轮训
    private void startTask() {
        // Cancels any running timer, so calls from a repeated resume or a second start never leave
        // two timers polling.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        // With an initial delay of 0 and a period of 3, ticks arrive at 0 s, 3 s, 6 s and so on.
        // Each tick is delivered on the main thread.
        subscribe = Observable
                .interval(0L, 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getUpdateProgress();
                    }
                });
    }

    /**
     * Uses the same endpoint as getUpdateCheck but only refreshes progress views. It never
     * restarts polling, and it stops the timer when a status ends the update.
     */
    private void getUpdateProgress() {
        // Drops the previous tick's request if it is still pending, so a slow response cannot
        // overwrite a newer one.
        if (mProgressRequest != null) {
            mProgressRequest.unsubscribe();
        }
        mProgressRequest = Api.Imp
                .getUpdateCheck(mParentDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void call(ResponseData<UpdateCheckBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            UpdateCheckBean updateCheckBean = responseData.getData();
                            if (updateCheckBean != null) {
                                // When an update is still offered, only status 2 is acted on: the
                                // ring fills, the button becomes finish and polling stops. Other
                                // statuses leave the views unchanged and polling continues.
                                if (updateCheckBean.isNeedUpdate()) {
                                    int updateStatus = updateCheckBean.getUpdateStatus();
                                    switch (updateStatus) {
                                        case 2:
                                            cpvUpdateProgress.setProgress(100);
                                            tvProgressPercent.setText("100");
                                            tvStartUpdate.setEnabled(true);
                                            tvStartUpdate.setText(getString(R.string.finish));
                                            if (subscribe != null) {
                                                subscribe.unsubscribe();
                                                subscribe = null;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    int updateStatus = updateCheckBean.getUpdateStatus();
                                    // Handles statuses like the initial check, with two
                                    // differences: statuses 0 and 1 refresh the panel without
                                    // calling startTask again, and status 2 also stops polling.
                                    switch (updateStatus) {
                                        case 0:
                                        case 1:
                                            ivUpdatePic.setVisibility(View.GONE);
                                            rlUpdateProgress.setVisibility(View.VISIBLE);
                                            tvStartUpdate.setEnabled(false);
                                            tvStartUpdate.setText(getString(R.string.updateing_version));
                                            // Uses the same truncating conversion as the initial
                                            // check, so a value of 0.999 shows 99, not 100.
                                            int updateProgress = (int) (updateCheckBean.getUpdateProgress() * 100);
                                            cpvUpdateProgress.setProgress(updateProgress);
                                            tvProgressPercent.setText(updateProgress + "");
                                            break;
                                        case 2:
                                            cpvUpdateProgress.setProgress(100);
                                            tvProgressPercent.setText("100");
                                            tvStartUpdate.setEnabled(true);
                                            tvStartUpdate.setText(getString(R.string.finish));
                                            if (subscribe != null) {
                                                subscribe.unsubscribe();
                                                subscribe = null;
                                            }
                                            break;
                                        case 3:
                                        case 4:
                                            if (subscribe != null) {
                                                subscribe.unsubscribe();
                                                subscribe = null;
                                            }
                                            showUpdateFailedDialog();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                // A successful response with no data stops polling without
                                // touching any view. A failed response code falls through this
                                // branch and leaves the timer running, so the next tick retries.
                                if (subscribe != null) {
                                    subscribe.unsubscribe();
                                    subscribe = null;
                                }
                            }
                        }
                    }
                });
    }
}
