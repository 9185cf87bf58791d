/*
 * Shows a channel's firmware version screen: each time the screen resumes, or when the check row
 * is tapped, getUpdateCheck asks the Api for the channel's update state while a ticker-driven ring
 * animates. When the response arrives the ring stops and the version rows are filled in. If an
 * update is reported, the update screen opens on its own the first time only, guarded by hasView.
 * A failed check shows error toasts and a bottom dialog whose button closes this screen. The
 * ticker and the check are held in two Subscription fields, which are cancelled before restarting
 * and in onDestroy.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.view.CircleProgressViewLoading;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChannelFirmwareInfoActivity extends BaseActivity {

    private View llCheckUpdate;
    private View llNewestVersion;
    private TextView tvCheckingTips;
    private TextView tvNewestVersion;
    private TextView tvOldVersion;
    private View ivProductPic;
    private View llUpdateProgress;
    private CircleProgressViewLoading checkUpdateLoading;
    private String mChannelId;
    private String mParentDeviceId;
    private NewTipDialog mTipDialog;
    private HoloChannelInfoNew mChannelInfo;
    /**
     * Set the first time an update is detected, so the automatic jump to the update screen happens
     * at most once per instance even though onResume repeats the check after returning from that
     * screen.
     */
    private boolean hasView = false; // 升级确认页面是否已经呈现过

    /**
     * Ticker that drives the loading ring; owned by startLoading/stopLoading.
     */
    private Subscription subscribe;
    /**
     * Pending update-check request; replaced on each getUpdateCheck call.
     */
    private Subscription mCheckSubscription;
    /**
     * Ring position from 0 to 100, advanced only by the ticker.
     */
    int progress = 0;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_firmware_info);
        // These three extras are forwarded under the same keys by jumpUpdatePage, so both screens
        // must agree on the key strings.
        mChannelId = getIntent().getStringExtra("channel_id");
        mParentDeviceId = getIntent().getStringExtra("parent_device_id");
        mChannelInfo = getIntent().getParcelableExtra("channeL");
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        llCheckUpdate = findViewById(R.id.ll_check_update);
        llCheckUpdate.setOnClickListener(this);
        llNewestVersion = findViewById(R.id.ll_newest_version);
        llNewestVersion.setOnClickListener(this);
        tvCheckingTips = findViewById(R.id.tv_checking_tips);
        tvNewestVersion = findViewById(R.id.tv_newest_version);
        tvOldVersion = findViewById(R.id.tv_old_version);
        ivProductPic = findViewById(R.id.iv_product_pic);
        llUpdateProgress = findViewById(R.id.rl_update_progress);
        checkUpdateLoading = findViewById(R.id.cpv_check_update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again whenever the user comes back, for example from the
        // update screen, so the shown state is refreshed.
        getUpdateCheck();
    }

    private void setAnim(View view) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate);
        view.startAnimation(rotateAnimation);
    }

    private void startLoading() {
        // Cancels any running ticker first so two intervals never advance the same counter.
        progress = 0;
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        // One tick every 5 ms: progress climbs 1..100 in about 500 ms, then is reset to 0 and the
        // next tick shows 1, so the ring loops until stopLoading.
        subscribe = Observable.interval(0, 5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // 每次跳变 progress++，更新当前进度条状态
                        progress++;
                        checkUpdateLoading.setProgress(progress);
                        if (progress >= 100) {
                            progress = 0;
                        }

                    }
                });
    }

    /**
     * Safe to call when no ticker runs; clears the field so startLoading sees a fresh state.
     */
    private void stopLoading() {
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Dispatches on the views registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.iv_title_bar:
                onBackPressed();
                break;
            case R.id.ll_check_update:
                getUpdateCheck();
                break;
            case R.id.ll_newest_version:
                jumpUpdatePage();
                break;
            default:
                break;
        }
    }

    private void jumpUpdatePage() {
        Intent intent = new Intent(ChannelFirmwareInfoActivity.this, ChannelFirmwareUpdateActivity.class);
        intent.putExtra("channeL", mChannelInfo);
        intent.putExtra("parent_device_id", mParentDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    /**
     * Resets the UI to the checking state, starts the ring, then subscribes to the check; the
     * response handler restores the UI and decides which rows to show.
     */
    private void getUpdateCheck() {
        tvCheckingTips.setText(getString(R.string.str_update_checking));
        llUpdateProgress.setVisibility(View.VISIBLE);
        startLoading();
        ivProductPic.setVisibility(View.GONE);
        // Disabled until a response arrives so repeated taps cannot start overlapping checks; the
        // handler re-enables it on both the success and the error path.
        llCheckUpdate.setEnabled(false);
        // Dropping the previous request keeps a late reply from an earlier check (onResume plus a
        // tap) from overwriting the newer result.
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
        }
        mCheckSubscription = Api.Imp.getUpdateCheck(mParentDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void call(ResponseData<UpdateCheckBean> resp) {
                        Log.e(App.TAG, "resp:" + resp.toString());
                        // Set to 100 before stopping so the ring ends full rather than at whatever
                        // tick it reached.
                        checkUpdateLoading.setProgress(100);
                        stopLoading();
                        llUpdateProgress.setVisibility(View.GONE);
                        ivProductPic.setVisibility(View.VISIBLE);
                        if (resp.getCode() == ResponseCode.SUCCESS) {
                            UpdateCheckBean bean = resp.getData();
                            // Success with no data is treated as already up to date.
                            if (bean == null) {
                                llNewestVersion.setVisibility(View.GONE);
                                tvCheckingTips.setText(getString(R.string.str_update_current_is_new_version));
                            } else {
                                // An explicit update flag shows both versions and may open the
                                // update screen.
                                if (bean.isNeedUpdate()) {
                                    // 有升级
                                    llNewestVersion.setVisibility(View.VISIBLE);
                                    tvCheckingTips.setText(getString(R.string.update_title));
                                    tvNewestVersion.setText(bean.getVersion());
                                    tvOldVersion.setText(bean.getOldVersion());
                                    if (!hasView) {
                                        hasView = true;
                                        jumpUpdatePage();
                                    }

                                } else {
                                    // Without the flag, update status 0 or 1 is handled exactly
                                    // like the flagged case; any other status means up to date.
                                    if (bean.getUpdateStatus() == 0 || bean.getUpdateStatus() == 1) {
                                        // 有升级
                                        llNewestVersion.setVisibility(View.VISIBLE);
                                        tvCheckingTips.setText(getString(R.string.update_title));
                                        tvNewestVersion.setText(bean.getVersion());
                                        tvOldVersion.setText(bean.getOldVersion());
                                        if (!hasView) {
                                            hasView = true;
                                            jumpUpdatePage();
                                        }
                                    } else {
                                        llNewestVersion.setVisibility(View.GONE);
                                        tvCheckingTips.setText(getString(R.string.str_update_current_is_new_version));
                                    }
                                }
                                // Applies in every non-null case, so the old version text is
                                // filled even when the newest-version row is hidden.
                                tvOldVersion.setText(bean.getOldVersion());
                            }
                        } else {
                            // The two error checks are independent, so one response can raise two
                            // toasts before the dialog appears.
                            if (ErrorUtil.INSTANCE.checkError(resp.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(resp.getCode()));
                            }
                            if (ErrorUtil.INSTANCE.checkIVMError(resp.getErrorCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(resp.getErrorCode()));
                            }
                            showCannotUpdateDialog();
                        }
                        llCheckUpdate.setEnabled(true);
                    }
                });
    }
    /**
     * Dismisses any dialog still showing so only one is on screen, then builds a single-button
     * bottom dialog.
     */
    private void showCannotUpdateDialog() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.title_cannot_update_dialog))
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
                        // Acknowledging a failed check also closes this screen, returning the user
                        // to the previous one.
                        ChannelFirmwareInfoActivity.this.finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        // The dialog was just created, so this check normally passes and the dialog is shown.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both subscriptions so neither the ticker nor a late check response touches views
        // after destruction.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
            mCheckSubscription = null;
        }
    }
}
