/*
 * Lets the user choose between normal and motion-triggered recording for one device channel.
 * startAction packs the device id, channel id and current mode into the intent. onCreate
 * normalizes the mode, builds the view model, draws the checkmarks and subscribes to the view
 * model's record-mode LiveData. A user switch (setCurrentRecordMode) and a re-query on returning
 * to the screen (queryCurrentRecordMode) both show loading and end in the same observer. That
 * observer dismisses loading, checks the result and the storage card status, then redraws the
 * checkmarks.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.RecordModeEnum;
import com.huawei.hilink.holosens.ui.widget.ProgressTipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import timber.log.Timber;

/**
 * 本地存储设置页面
 *
 */
public class LocalStorageSettingActivity extends BaseActivity {
    /**
     * 30 * 1000 = 30000, passed as the timeout argument of every loading() call in this screen.
     */
    private static int REQUEST_TIMEOUT = 30 * 1000;
    /**
     * Non-null only while the no-SD-card dialog is shown; it blocks a second dialog and the
     * re-query in onResume.
     */
    private ProgressTipDialog mSDCardDialog;
    private RelativeLayout mNormalRecordOption;
    private RelativeLayout mMotionRecordOption;
    private ImageView mNormalRecord;
    private ImageView mMotionRecord;
    /**
     * Compared against the literals "NORMAL_RECORD" and "MOTION_RECORD"; empty when the mode is
     * unknown.
     */
    private String mCurrentRecordMode;
    private LocalStorageViewModel mLocalStorageViewModel;
    private String mDeviceId;
    private String mChannelId;

    /**
     * False until the first onResume, so the resume right after onCreate relies on the intent's
     * mode and sends no query.
     */
    private boolean isInitialized;
    /*
     * 用于处理返回数据后toast的正确显示
     */
    private boolean mSwitching;

    @Override
    public void onClick(View v) {
        Timber.d("onClick");
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.choose_normal_record:
                // Tapping the option that is already selected sends no request and shows no
                // loading.
                if (mCurrentRecordMode != null && mCurrentRecordMode.equals("NORMAL_RECORD")) {
                    break;
                }
                loading(false, false, REQUEST_TIMEOUT);
                // Set before the request so that the observer's call to updateSelectedMode shows
                // the switch_success toast; each failure path clears it again.
                mSwitching = true;
                mLocalStorageViewModel.setCurrentRecordMode(mDeviceId, mChannelId, "NORMAL_RECORD");
                break;
            case R.id.choose_motion_record:
                if (mCurrentRecordMode != null && mCurrentRecordMode.equals("MOTION_RECORD")) {
                    break;
                }
                loading(false, false, REQUEST_TIMEOUT);
                mSwitching = true;
                mLocalStorageViewModel.setCurrentRecordMode(mDeviceId, mChannelId, "MOTION_RECORD");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_storage_detail);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.storage_mode, this);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mCurrentRecordMode = transformToValid(getIntent().getStringExtra("record_mode"));
        mLocalStorageViewModel =
                new ViewModelProvider(this, new LocalStorageViewModelFactory()).get(LocalStorageViewModel.class);
        initView();
        registerListener();
        observeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Re-queries only on later resumes and only while no no-SD-card dialog is held.
        if (isInitialized && mSDCardDialog == null) {
            loading(false, false, REQUEST_TIMEOUT);
            mLocalStorageViewModel.queryCurrentRecordMode(mDeviceId, mChannelId);
        }
        // Set after the check, so the first resume is skipped and every later one queries.
        isInitialized = true;
    }

    private void initView() {
        mNormalRecord = findViewById(R.id.normal_record);
        mMotionRecord = findViewById(R.id.motion_record);

        mNormalRecordOption = findViewById(R.id.choose_normal_record);
        mMotionRecordOption = findViewById(R.id.choose_motion_record);
        // With an empty mode the checkboxes keep their layout state, which avoids the param_error
        // toast from updateSelectedMode's default branch.
        if (!TextUtils.isEmpty(mCurrentRecordMode)) {
            updateSelectedMode();
        }
    }

    private void registerListener() {
        mNormalRecordOption.setOnClickListener(this);
        mMotionRecordOption.setOnClickListener(this);
    }

    private void observeData() {
        // Bound to this activity's lifecycle. Each reply, success or failure, first dismisses the
        // loading started by a click or by onResume.
        mLocalStorageViewModel.getCurrentRecordMode().observe(this, data -> {
            dismissLoading();
            if (!data.isSuccess()) {
                // Prefers the message for the IVM error code and falls back to the message for the
                // generic code when there is none.
                if (data.getErrorCode() != null) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                mSwitching = false;
                return;
            }
            if (data.getData() == null) {
                mSwitching = false;
                ToastUtils.show(mActivity, R.string.unknown_error);
                return;
            }
            // Only status 0 continues; other statuses show their own message and leave the
            // displayed mode unchanged.
            int status = data.getData().getStorageCardStatus();
            if (!isStorageCardStatusNormal(status)) {
                mSwitching = false;
                return;
            }
            // A null mode becomes "", which updateSelectedMode treats as invalid and reports with
            // param_error.
            mCurrentRecordMode =
                    data.getData().getRecordMode() == null ? "" : data.getData().getRecordMode();
            updateSelectedMode();
        });
    }

    /**
     * Maps the displayed label text to its canonical value. For example, an extra equal to
     * getString(R.string.sd_motion_storage) yields "MOTION_RECORD". A value accepted by
     * RecordModeEnum.checkValid passes through unchanged, and anything else becomes "".
     */
    private String transformToValid(String flag) {
        String validFlag = flag;
        if (getString(R.string.sd_normal_storage).equals(validFlag)) {
            validFlag = "NORMAL_RECORD";
        } else if (getString(R.string.sd_motion_storage).equals(validFlag)) {
            validFlag = "MOTION_RECORD";
        } else if (!RecordModeEnum.checkValid(validFlag)) {
            validFlag = "";
        }
        return validFlag;
    }

    /**
     * Returns true only for 0. For 2 it opens the no-card dialog; 1, 3, 4 and -1 each show a
     * specific toast; any other value returns false silently.
     */
    private boolean isStorageCardStatusNormal(int status) {
        switch (status) {
            case 0:
                return true;
            case 2:
                showNoSDCardDialog();
                break;
            case 1:
                ToastUtils.show(mActivity, R.string.sd_card_abnormal);
                break;
            case 3:
                ToastUtils.show(mActivity, R.string.formatting_sd_card);
                break;
            case 4:
                ToastUtils.show(mActivity, R.string.sd_card_mounting_failed);
                break;
            case -1:
                ToastUtils.show(mActivity, R.string.not_support_to_query_sd_card);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Marks exactly one checkbox active for a known mode. The success toast appears only when
     * mSwitching shows a user switch was pending, and the flag is always cleared.
     */
    private void updateSelectedMode() {
        if (mCurrentRecordMode == null) {
            return;
        }
        switch (mCurrentRecordMode) {
            case "NORMAL_RECORD":
                mNormalRecord.setImageResource(R.drawable.ic_checkbox_active);
                mMotionRecord.setImageResource(R.drawable.ic_checkbox_normal);
                break;
            case "MOTION_RECORD":
                mNormalRecord.setImageResource(R.drawable.ic_checkbox_normal);
                mMotionRecord.setImageResource(R.drawable.ic_checkbox_active);
                break;
            default:
                ToastUtils.show(this, R.string.param_error);
                mSwitching = false;
                return;
        }
        if (mSwitching) {
            ToastUtils.show(mActivity, R.string.switch_success);
        }
        mSwitching = false;
    }

    /**
     * 显示无SD卡弹窗
     */
    private void showNoSDCardDialog() {
        // Keeps at most one dialog, even if several replies report a missing card.
        if (mSDCardDialog != null) {
            return;
        }
        mSDCardDialog = new ProgressTipDialog(mActivity, false);
        mSDCardDialog.setTitle(getResources().getString(R.string.no_sd_card))
                .setMessage(getResources().getString(R.string.no_sd_card_tip))
                .setPositive(getResources().getString(R.string.I_know))
                .setPositiveColorResId(R.color.black)
                .setSingle(true)
                .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                    @Override
                    public void onNegativeClick() {
                        // Clearing the reference lets onResume query again and lets a later reply
                        // open a new dialog.
                        mSDCardDialog.dismiss();
                        mSDCardDialog = null;
                    }

                    @Override
                    public void onPositiveClick() {
                        mSDCardDialog.dismiss();
                        mSDCardDialog = null;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling does not go through the button callbacks, so the reference is
                        // cleared here as well.
                        mSDCardDialog = null;
                    }
                });
        mSDCardDialog.show();
    }

    /**
     * @param context 上下文
     * @param deviceId deviceId
     * @param channelId 通道id
     * @param recordMode 存储模式
     */
    public static void startAction(Context context, String deviceId, String channelId, String recordMode) {
        // The extra keys must match those read in onCreate. recordMode may be a label or a
        // canonical value, because transformToValid normalizes both.
        Intent intent = new Intent(context, LocalStorageSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("record_mode", recordMode);
        context.startActivity(intent);
    }
}
