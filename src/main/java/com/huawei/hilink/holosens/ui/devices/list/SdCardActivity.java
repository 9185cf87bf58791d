/*
 * Shows storage card usage for one device channel and lets the user format the card. onCreate
 * reads the device id, channel id and card status from the launch intent and picks the first view
 * from that status. observeData wires four LiveData observers, and each network response updates
 * the screen through them. Formatting runs as a state check, then a confirm dialog, then the
 * format request, then a poll loop. Each WHAT_FORMAT_RESULT message reaching onHandler requests
 * channel info, and the channel observer reposts it while the status stays 3 and stops on any
 * other result. mFormatDialog is the progress dialog that these poll results close.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.widget.PaiBarCircle;
import com.huawei.hilink.holosens.ui.widget.ProgressTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.Locale;

import timber.log.Timber;

/**
 * SD卡信息与格式化页面
 */
public class SdCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code for the poll step; onHandler reacts only to this value, so any other message
     * posted to the handler is ignored here.
     */
    public static final int WHAT_FORMAT_RESULT = 20210826;
    /**
     * Delay in milliseconds between status polls while the card reports status 3; the first poll
     * after a fresh format request waits 5000 ms instead.
     */
    public static final int INTERVAL = 3000;

    /**
     * Compared with getLatestFormatResult(): a value equal to 2 shows the failure row for the last
     * format, and any other value shows the success row.
     */
    public final int FORMAT_FALI = 2;
    /**
     * Card status passed by the caller; 0 is used when the intent carries no value. onCreate
     * branches on 0, 1, 3 and 4.
     */
    private int mSdCardStatus;
    private PaiBarCircle mProgressView;
    private TextView mTvUsed;
    private LinearLayout mLlUsefulSpace;
    private TextView mTvReadFailed;
    private TextView mTvUsedPercentage;
    private TextView mTvLatestFormatTime;
    private LinearLayout mLlFormatRecord;
    private LinearLayout mLlFormatFail;
    private LinearLayout mLlFormatSuccess;
    private Button mBtnFormat;
    /**
     * Non-null only while the formatting progress dialog is showing: showFormattingDialog sets it,
     * and closeFormatDialog and both of its buttons clear it.
     */
    private ProgressTipDialog mFormatDialog;
    private String mUserId = "";
    private String mDeviceId;
    private String mChannelId;
    private DeviceBasicInfoViewModel viewModel;
    private ChannelBaseInfoViewModel mChannelViewModel;
    private LinearLayout mLlError;
    private TextView mTvError;
    private ImageView mIvErrorClose;

    /**
     * 界面启动
     *
     * @param activity 启动页面
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @param sdCardInfo sd卡信息
     */
    public static void startAction(Activity activity, String deviceId, String channelId, int sdCardInfo) {
        // The extra keys must match the ones onCreate reads; a renamed key falls back to null ids
        // or status 0.
        Intent intent = new Intent(activity, SdCardActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("sd_card_info", sdCardInfo);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_card);
        mUserId = LocalStore.INSTANCE.getString("user_id");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        // Missing extra gives 0, which takes the plain fetch path below.
        mSdCardStatus = getIntent().getIntExtra("sd_card_info",0);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.dev_edit_sd_card, this);
        mProgressView = findViewById(R.id.progress_view);
        mTvUsed = findViewById(R.id.tv_used);
        mTvUsedPercentage = findViewById(R.id.tv_used_memory_percentage);
        mLlUsefulSpace = findViewById(R.id.ll_use_space);
        mTvReadFailed = findViewById(R.id.tv_read_failed);
        mTvLatestFormatTime = findViewById(R.id.latest_formatting_time);
        mLlFormatRecord = findViewById(R.id.ll_format_record);
        mLlFormatFail = findViewById(R.id.ll_format_fail);
        mLlFormatSuccess = findViewById(R.id.ll_format_success);
        mBtnFormat = findViewById(R.id.btn_format);
        mLlError = findViewById(R.id.ll_error);
        mTvError = findViewById(R.id.tv_error);
        mIvErrorClose = findViewById(R.id.iv_error_close);
        mIvErrorClose.setOnClickListener(this);
        mBtnFormat.setOnClickListener(this);
        // Must run before any request, because getSdCardInfo and the other request helpers use
        // viewModel, which is only assigned inside observeData.
        observeData();

        // Status 3 means a format is already running: the screen starts polling after INTERVAL and
        // shows the progress dialog, without loading usage first.
        if (mSdCardStatus == 3) {
            handler.sendEmptyMessageDelayed(WHAT_FORMAT_RESULT, INTERVAL);
            showFormattingDialog();
            return;
        }
        // Status 1 shows the needs-format banner but still loads usage; status 4 shows the
        // read-failure view and makes no request; status 0 only loads usage.
        if (mSdCardStatus == 1) {
            showFormatErrorView();
            getSdCardInfo();
            return;
        } else if (mSdCardStatus == 4) {
            showMountingFailedView();
            return;
        } else if (mSdCardStatus == 0) {
            getSdCardInfo();
            return;
        }
        // Any other status logs and toasts, and leaves the layout in its default state without a
        // request.
        Timber.e("unknown SDCardStatus %s", mSdCardStatus);
            ToastUtils.show(this, R.string.sd_card_abnormal);
    }

    /**
     * Builds the card-error state: greys the format button, shows the error banner and read-failed
     * text, and hides the usage block.
     */
    private void showMountingFailedView() {
        changeFormatBtn();
        mTvError.setText(R.string.sdcard_error);
        mLlError.setVisibility(View.VISIBLE);
        mTvReadFailed.setVisibility(View.VISIBLE);
        mLlUsefulSpace.setVisibility(View.GONE);
    }

    /**
     * Changes only the button's background and text colour; the click listener set in onCreate
     * stays attached.
     */
    private void changeFormatBtn() {
        mBtnFormat.setBackgroundResource(R.drawable.bg_search_view);
        mBtnFormat.setTextColor(getResources().getColor(R.color.black_25));
    }

    /**
     * Shows the banner with the needs-format text; the close icon hides it again through onClick.
     */
    private void showFormatErrorView() {
        mTvError.setText(R.string.sdcard_need_format);
        mLlError.setVisibility(View.VISIBLE);
    }

    private void observeData() {
        // Both models are obtained through ViewModelProvider with this activity as owner, so each
        // observer below sees the responses of its matching request method.
        viewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        mChannelViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory()).get(ChannelBaseInfoViewModel.class);
        // Handles requestStorageCardInfo results: fills used/total text, the ring and percentage,
        // and the last-format row, and starts polling if the card is mid-format.
        viewModel.getStorageCardInfo().observe(this, new Observer<ResponseData<SdCardInfoBean>>() {
            @Override
            public void onChanged(ResponseData<SdCardInfoBean> sdCardInfoBeanResponseData) {
                // Error toast picks the IVM message when errorCode matches, otherwise the general
                // message for code; no toast if neither check passes.
                if (sdCardInfoBeanResponseData.getCode() != ResponseCode.SUCCESS) {
                    dismissLoading();
                    if (ErrorUtil.INSTANCE.checkIVMError(sdCardInfoBeanResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(sdCardInfoBeanResponseData.getErrorCode()));
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(sdCardInfoBeanResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(sdCardInfoBeanResponseData.getCode()));
                        }
                    }
                    return;
                }
                // getFormatSpace turns a null size into "-", so the text is set even when sizes
                // are missing.
                String formatAllSpace = getFormatSpace(sdCardInfoBeanResponseData.getData().getAllSpace());
                String formatUsedSpace = getFormatSpace(sdCardInfoBeanResponseData.getData().getUsedSpace());
                mTvUsed.setText(mActivity.getResources().getString(R.string.used_storage_memory, formatUsedSpace, formatAllSpace));

                // A null used size counts as unreadable: the read-failed text replaces the usage
                // block.
                if (sdCardInfoBeanResponseData.getData().getUsedSpace() == null) {
                    mTvReadFailed.setVisibility(View.VISIBLE);
                    mLlUsefulSpace.setVisibility(View.GONE);
                } else {
                    mTvReadFailed.setVisibility(View.GONE);
                    mLlUsefulSpace.setVisibility(View.VISIBLE);
                    Long allSpace = sdCardInfoBeanResponseData.getData().getAllSpace();
                    // Guards the divisions below; a null or zero total shows an empty ring and
                    // "0".
                    if (allSpace == null || allSpace == 0) {
                        mProgressView.setSweepAngle(0F);
                        mTvUsedPercentage.setText("0");
                    } else {
                        // Used fraction scaled to 360 degrees, e.g. 25 used of 100 total gives a
                        // 90 degree sweep.
                        mProgressView.setSweepAngle(sdCardInfoBeanResponseData.getData().getUsedSpace() * 360.0F / allSpace);
                        mTvUsedPercentage.setText(calculatePercentage(sdCardInfoBeanResponseData));
                    }
                }

                // No reset time hides the whole last-format row, so the success or failure markers
                // are only shown with a time.
                if (sdCardInfoBeanResponseData.getData().getLatestStorageCardResetTime() == null) {
                    mLlFormatRecord.setVisibility(View.GONE);
                } else {
                    mLlFormatRecord.setVisibility(View.VISIBLE);
                    String time = sdCardInfoBeanResponseData.getData().getLatestStorageCardResetTime();
                    mTvLatestFormatTime.setText(mActivity.getResources().getString(R.string.latest_format_time, time));
                    if (sdCardInfoBeanResponseData.getData().getLatestFormatResult() == FORMAT_FALI) {
                        mLlFormatFail.setVisibility(View.VISIBLE);
                        mLlFormatSuccess.setVisibility(View.GONE);
                    } else {
                        mLlFormatFail.setVisibility(View.GONE);
                        mLlFormatSuccess.setVisibility(View.VISIBLE);
                    }
                }
                // Disk state 3 here starts the same poll-and-progress path as status 3 in
                // onCreate.
                if (sdCardInfoBeanResponseData.getData().getDiskState() == 3) {
                    handler.sendEmptyMessageDelayed(WHAT_FORMAT_RESULT, INTERVAL);
                    showFormattingDialog();
                }
                dismissLoading();
            }
        });

        // Handles requestFormatSdCard results; on success the poll loop starts and the progress
        // dialog opens.
        viewModel.getFormatSdCard().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> objectResponseData) {
                if (objectResponseData.getCode() != ResponseCode.SUCCESS) {
                    dismissLoading();
                    if (ErrorUtil.INSTANCE.checkIVMError(objectResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(objectResponseData.getErrorCode()));
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                        }
                    }
                    return;
                }
                // First poll waits 5000 ms, longer than INTERVAL; later polls come from the
                // channel observer.
                handler.sendEmptyMessageDelayed(WHAT_FORMAT_RESULT, 5000L);
                showFormattingDialog();
                dismissLoading();
            }
        });

        // Handles the check made when the format button is pressed, choosing which dialog to show
        // from the current disk state.
        viewModel.getStorageCardInfoOther().observe(this, new Observer<ResponseData<SdCardInfoBean>>() {
            @Override
            public void onChanged(ResponseData<SdCardInfoBean> sdCardInfoBeanResponseData) {
                if (sdCardInfoBeanResponseData.getCode() != ResponseCode.SUCCESS) {
                    dismissLoading();
                    if (ErrorUtil.INSTANCE.checkIVMError(sdCardInfoBeanResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(sdCardInfoBeanResponseData.getErrorCode()));
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(sdCardInfoBeanResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(sdCardInfoBeanResponseData.getCode()));
                        }
                    }
                    return;
                }
                // State 3 means formatting is already under way, so a notice replaces the confirm
                // dialog.
                if (sdCardInfoBeanResponseData.getData().getDiskState() == 3) {
                    showOtherFormatDialog();
                } else if (sdCardInfoBeanResponseData.getData().getDiskState() == 2) {
                    // State 2 shows a single-button dialog whose button also closes this screen.
                    ProgressTipDialog dialog = new ProgressTipDialog(mActivity, false);
                    dialog.setTitle(getResources().getString(R.string.no_sd_card))
                            .setMessage(getResources().getString(R.string.no_sd_card_tip))
                            .setPositive(getResources().getString(R.string.I_know))
                            .setSingle(true)
                            .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // Any other state asks for confirmation; only its positive button calls
                    // formatSdCard.
                    showFormatDialog();
                }

                dismissLoading();
            }
        });
        // Poll result handler: status 3 reposts the poll, and every other outcome ends the loop
        // because nothing reposts the message.
        mChannelViewModel.getHoloChannelInfo().observe(this, new Observer<ResponseData<HoloChannelInfo>>() {
            @Override
            public void onChanged(ResponseData<HoloChannelInfo> deviceList) {
                // A delayed poll can answer after the activity is closing; returning stops the
                // loop and avoids showing dialogs on a finished activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Failure or missing data closes the progress dialog and stops polling; the toast
                // only appears for codes checkError accepts.
                if (deviceList.getCode() != ResponseCode.SUCCESS || deviceList.isDataNull()) {
                    if (ErrorUtil.INSTANCE.checkError(deviceList.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(deviceList.getCode()));
                    }
                    closeFormatDialog();
                    return;
                }
                if (deviceList.getData().getStorageCardStatus() == 3) {
                    handler.sendEmptyMessageDelayed(WHAT_FORMAT_RESULT, INTERVAL);
                } else if (deviceList.getData().getStorageCardStatus() == 0) {
                    // Status 0 ends the format as a success: close, toast, reload usage, and hide
                    // the error banner.
                    closeFormatDialog();
                    ToastUtils.show(mActivity, R.string.format_success);
                    getSdCardInfo();
                    mLlError.setVisibility(View.GONE);
                } else if (deviceList.getData().getStorageCardStatus() == 2) {
                    // Status 2 closes progress and shows the same no-card dialog as the pre-format
                    // check.
                    closeFormatDialog();
                    ProgressTipDialog dialog = new ProgressTipDialog(mActivity, false);
                    dialog.setTitle(getResources().getString(R.string.no_sd_card))
                            .setMessage(getResources().getString(R.string.no_sd_card_tip))
                            .setPositive(getResources().getString(R.string.I_know))
                            .setSingle(true)
                            .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // Any other status is a failed format; the failure dialog offers to retry
                    // through showFormatDialog.
                    closeFormatDialog();
                    showFormatFailedDialog();
                }
            }
        });
    }

    /** Closes the format progress dialog, unless the user has already cancelled it. */
    private void closeFormatDialog() {
        if (mFormatDialog != null) {
            mFormatDialog.dismiss();
        }
        // Clearing the field lets the null check above skip a second dismiss from later poll
        // results.
        mFormatDialog = null;
    }

    /**
     * Returns the used percentage as text: whole numbers at 10 percent or more, two decimals below
     * that.
     */
    private String calculatePercentage(ResponseData<SdCardInfoBean> sdCardInfoBeanResponseData) {
        String percentage;
        // Unboxes the total; callers reach here only after the null and zero check in the storage
        // observer.
        if (sdCardInfoBeanResponseData.getData().getAllSpace() == 0 ) {
            return "0";
        }
        // Integer division truncates, e.g. 999 used of 1000 gives 99, not 100.
        Long avgPercentage = sdCardInfoBeanResponseData.getData().getUsedSpace()*100/sdCardInfoBeanResponseData.getData().getAllSpace();
        String integerPercentage = String.format(Locale.ROOT, "%d",
                (sdCardInfoBeanResponseData.getData().getUsedSpace() * 100) / sdCardInfoBeanResponseData.getData().getAllSpace());
        // Values of 10 and up use the integer text, e.g. 50 of 100 gives "50"; 1 of 30 gives 3 and
        // falls to the decimal branch.
        if (avgPercentage > 9) {
            percentage = integerPercentage;
        } else {
            // Floating-point branch for small values, e.g. 1 of 30 gives "3.33", and 5 of 100
            // gives "5.00".
            percentage = String.format(Locale.ROOT, "%.2f", 1.d * sdCardInfoBeanResponseData.getData().getUsedSpace() * 100 / sdCardInfoBeanResponseData.getData().getAllSpace());
        }
        return percentage;
    }

    /**
     * Converts a byte count to gigabytes with two decimals, e.g. 5368709120 gives "5.00";
     * Locale.ROOT keeps a dot as separator.
     */
    private String getFormatSpace(Long space) {
        if (space == null) {
            return "-";
        }
        return String.format(Locale.ROOT, "%.2f", space * 1.0 / 1024 / 1024 / 1024);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The top bar was given this listener in onCreate; its left-area id closes the screen.
        if (v.getId() == R.id.event_track_fl_left) {
            finish();
        } else if (v.getId() == R.id.btn_format) {
            // The format button first refreshes the card state; the storage-other observer then
            // decides which dialog to show.
            viewModel.requestStorageCardInfoOther(mDeviceId, mChannelId);
        } else if (v.getId() == R.id.iv_error_close) {
            mLlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object object) {
        // Each delayed poll message triggers one channel info request; the observer decides
        // whether to post the next one.
        if (what == WHAT_FORMAT_RESULT) {
            getFormatState();
        }
    }

    /**
     * Confirm dialog for formatting; only the positive button starts the request.
     */
    private void showFormatDialog() {
        ProgressTipDialog dialog = new ProgressTipDialog(mActivity, false);
        dialog.setTitle(getResources().getString(R.string.format_sd_card_confirm))
                .setMessage(getResources().getString(R.string.format_sd_card_tip))
                .setPositive(getResources().getString(R.string.sure))
                .setPositiveColorResId(R.color.blue_2)
                .setNegtive(getResources().getString(R.string.cancel))
                .setSingle(false).
                setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Dismisses first, then starts the format; the loading state covers the
                        // request until the format observer answers.
                        formatSdCard();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Notice shown when the state check finds formatting already running; its button sends the
     * user out of this flow.
     */
    private void showOtherFormatDialog() {
        ProgressTipDialog dialog = new ProgressTipDialog(mActivity, false);
        dialog.setTitle(getResources().getString(R.string.device_formatting))
                .setMessage(getResources().getString(R.string.device_formatting_prompt))
                .setPositive(getResources().getString(R.string.background_work))
                .setPositiveColorResId(R.color.black)
                .setShowProgress(false)
                .setSingle(true)
                .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Pops the device and channel screens and the live screen, then records
                        // status 3 on the local channel row so it shows formatting when reopened.
                        ActivityManager.getInstance().pop(DeviceBasicInfoActivity.class);
                        ActivityManager.getInstance().pop(DeviceDetailActivity.class);
                        ActivityManager.getInstance().pop(ChannelDetailActivity.class);
                        ActivityManager.getInstance().pop(LiveBroadActivity.class);
                        // No matching local row means nothing is written, and the screen still
                        // finishes.
                        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(mDeviceId, mChannelId);
                        if (channel != null) {
                            channel.setStorageCardStatus(3);
                            AppDatabase.getInstance().getChannelDao().update(channel);
                        }
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Progress dialog for a running format; it is kept in mFormatDialog so poll results can close
     * it.
     */
    private void showFormattingDialog() {
        // Each call replaces the stored reference with a new dialog.
        mFormatDialog = new ProgressTipDialog(mActivity, true);
        mFormatDialog.setTitle(getResources().getString(R.string.formatting_sd_card))
                .setMessage(getResources().getString(R.string.formatting_sd_card_tip))
                .setPositive(getResources().getString(R.string.background_work))
                .setShowProgress(true)
                .setSingle(true)
                .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The field is cleared before leaving, so later poll results skip the
                        // dismiss in closeFormatDialog.
                        mFormatDialog.dismiss();
                        mFormatDialog = null;
                        ActivityManager.getInstance().pop(DeviceBasicInfoActivity.class);
                        ActivityManager.getInstance().pop(DeviceDetailActivity.class);
                        ActivityManager.getInstance().pop(LiveBroadActivity.class);
                        ActivityManager.getInstance().pop(ChannelDetailActivity.class);
                        // Same local status-3 update as the other notice, so the saved channel row
                        // matches the running format.
                        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(mDeviceId, mChannelId);
                        if (channel != null) {
                            channel.setStorageCardStatus(3);
                            AppDatabase.getInstance().getChannelDao().update(channel);
                        }
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Cancel only hides the dialog; already posted poll messages still run and
                        // their results are handled.
                        mFormatDialog.dismiss();
                        mFormatDialog = null;
                    }
                });
        mFormatDialog.show();
    }

    /**
     * 格式化失败弹框
     *
     */
    private void showFormatFailedDialog() {
        // Failure prompt: the positive button reopens the confirm dialog to retry, and the
        // negative button only closes.
        TipDialog dialog = new TipDialog(mActivity, false);
        dialog
                .setMessage(getResources().getString(R.string.format_sd_card_failed))
                .setPositive(getResources().getString(R.string.sure))
                .setNegative(getResources().getString(R.string.cancel))
                .setPositiveResId(getColor(R.color.blue_minor_btn))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        showFormatDialog();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows loading before the request; the storage observer dismisses it on success and on
     * failure.
     */
    private void getSdCardInfo() {
        loading(false);
        viewModel.requestStorageCardInfo(mDeviceId, mChannelId);
    }

    /**
     * Loading is dismissed by the format observer on both branches.
     */
    private void formatSdCard() {
        loading(false);
        viewModel.requestFormatSdCard(mDeviceId, mChannelId);
    }

    /**
     * Asks for channel info by device and channel id; the channel observer reads
     * getStorageCardStatus from the reply.
     */
    private void getFormatState() {
        mChannelViewModel.requestHoloChannelInfo(mDeviceId, String.valueOf(mChannelId));
    }
}
