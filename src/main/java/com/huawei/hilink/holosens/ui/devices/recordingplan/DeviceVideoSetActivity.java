/*
 * Shows and edits the video settings of one device channel: stream type, how long video is kept,
 * and a summary of the recording plan. The device and channel IDs come from the launching intent.
 * onCreate wires the views and registers LiveData observers on the view model, then requests keep
 * time and stream type, while onResume asks for the recording plan again each time the screen
 * comes to the front. Every observer branches the same way: on success it updates the UI, on a
 * recognized IVM error code it shows a toast, and otherwise it only logs. Stream changes go
 * through a bottom dialog whose option clicks come back to onClick, while keep time and recording
 * mode are edited in other activities.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelRecordConfig;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimePolicy;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoKeepTimeBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.mine.share.BottomDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

public class DeviceVideoSetActivity extends BaseActivity {
    /**
     * Passed when opening DeviceSelectTimeActivity; onActivityResult matches it before reading the
     * chosen keep time.
     */
    public static final int REQUEST_CODE_KEEP_TIME_PAGE = 1001;
    /**
     * Set by setRecordingMode from the latest plan and passed to RecordModeSwitchActivity; it
     * stays 0 until a plan has arrived.
     */
    private int mRecordingMode = 0;
    private DeviceVideoSetViewModel mViewModel;
    private TextView mTvVideoTime;
    private TextView mTvVideoStream;
    private TextView mTvRecordPlanSummary;
    /**
     * Stream picked in the dialog; setStreamType sends it, and it is shown only after a reply with
     * no failed channels.
     */
    String mSelStreamType;
    /**
     * Created on first use by initPowerDetailMoreOptions and reused after that.
     */
    private BottomDialog mSelectStreamDialog;
    private String mDeviceID;
    private String mChannelID;
    /**
     * Null until a successful plan response arrives, and skipVideoPlayPage will not navigate while
     * it is null.
     */
    private ChannelBindRecordPlan mRecordPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_video_set);
        initTopBar();
        getIntentData();
        initView();
        // initMvvm must come before initData, which calls mViewModel; getIntentData must run first
        // so that the IDs are set.
        initMvvm();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The plan is fetched here rather than in initData, so the first resume covers the initial
        // load and later resumes refresh the summary after the screen returns to the front.
        getVideoPlayFromNet();
    }

    private void initTopBar() {
        getTopBarView().setTopBar(
                R.drawable.selector_back_icon, -1, getString(R.string.device_video_set), this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // These keys must match the ones written by startAction.
        mDeviceID = intent.getStringExtra("device_id");
        mChannelID = intent.getStringExtra("channel_id");
    }

    private void initView() {
        mTvVideoTime = findViewById(R.id.tv_video_time);
        mTvVideoStream = findViewById(R.id.tv_video_stream);
        mTvRecordPlanSummary = findViewById(R.id.tv_video_play_set);
        setListener();
    }
    private void setListener() {
        findViewById(R.id.rl_device_video_stream).setOnClickListener(v -> showSelectStreamDialog());
        findViewById(R.id.rl_device_video_time).setOnClickListener(v -> showSelectDeviceDialog());
        findViewById(R.id.rl_device_video_play_set).setOnClickListener(v -> skipVideoPlayPage());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.tv_first_option) {
            // This exact string is sent to the server and compared in setStreamName.
            mSelStreamType = "PRIMARY_STREAM";
            setStreamType();
            mSelectStreamDialog.dismiss();
        } else if (id == R.id.tv_second_option) {
            mSelStreamType = "SECONDARY_STREAM_1";
            setStreamType();
            mSelectStreamDialog.dismiss();
        } else if (id == R.id.tv_cancel) {
            mSelectStreamDialog.dismiss();
        } else {
            Timber.i("unknown view clicked.");
        }
    }

    private void initMvvm() {
        mViewModel = new ViewModelProvider(this, new DeviceVideoSetViewModelFactory())
                .get(DeviceVideoSetViewModel.class);
        mViewModel.getStreamTypeFromNetResp().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                setStreamName(data.getData().getStreamType());
            } else if(ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else {
                processCheckErrorReturnFalse(data);
            }
        });
        // The reply is handled only in the dismiss callback of dismissLoading, so the toast
        // appears after the loading dialog closes.
        mViewModel.getSetStreamTypeResp().observe(DeviceVideoSetActivity.this,
                data -> dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            VideoPlayResultBean result = data.getData();
                            if (result != null) {
                                // A failed count of zero or less counts as success. Otherwise the
                                // first channel's result code is shown, and setStreamType sends
                                // only one channel. A success reply with a null body shows
                                // nothing.
                                if (result.getFailedNum() <=  0) {
                                    ToastUtils.show(mActivity,
                                            getString(R.string.devset_success));
                                    setStreamName(mSelStreamType);
                                } else {
                                    List<VideoPlayResultBean.ChannelResult> channels = result.getChannels();
                                    String code = channels.get(0).getResult().getCode();
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(code));
                                }
                            }
                        } else if(ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                        } else {
                            processCheckErrorReturnFalse(data);
                        }
                    }
                }, 500));
        mViewModel.getKeepTimeFromNetResp().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                setKeepTimeData(data.getData());
            } else if(ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else {
                processCheckErrorReturnFalse(data);
            }
        });
        mViewModel.getVideoPlayFromNetResp().observe(this, new Observer<ResponseData<ChannelBindRecordPlan>>() {
            @Override
            public void onChanged(ResponseData<ChannelBindRecordPlan> data) {
                if (data.getCode() == ResponseCode.SUCCESS) {
                    ChannelBindRecordPlan recordPlan = data.getData();
                    // A success reply without a body shows a toast and keeps any earlier plan and
                    // mode.
                    if (recordPlan == null) {
                        ToastUtils.show(mActivity, R.string.query_record_plan_failed);
                    } else {
                        mRecordPlan = recordPlan;
                        setRecordingMode();
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                } else {
                    processCheckErrorReturnFalse(data);
                }
            }
        });
    }
    // Recording mode: 0 = none, 1 = full time, 2 = custom time sections
    private void setRecordingMode() {
        // The all-day flag wins over time sections. For example, all-day false with three sections
        // gives mode 2, while all-day false with null or empty sections gives mode 0.
        if (mRecordPlan.isAllDay()) {
            mTvRecordPlanSummary.setText(R.string.full_time_recording);
            mRecordingMode = 1;
        } else if (mRecordPlan.getTimeSections() == null || mRecordPlan.getTimeSections().size() == 0) {
            mTvRecordPlanSummary.setText(R.string.no_recording);
            mRecordingMode = 0;
        } else {
            mTvRecordPlanSummary.setText(R.string.custom_time_recording);
            mRecordingMode = 2;
        }
    }

    /**
     * Fallback for replies that are neither a success nor an IVM error; it only logs the code and
     * error code and shows nothing to the user.
     */
    final void processCheckErrorReturnFalse(ResponseData responseData) {
        Timber.i("may be token overdue, or account kicked out. " +
                "code: %s, error_code: %s", responseData.getCode(), responseData.getErrorCode());
    }

    final void setStreamName(String streamTypeStr) {
        // Any value other than "PRIMARY_STREAM", null included, is shown as the sub stream.
        if ("PRIMARY_STREAM".equals(streamTypeStr)) {
            mTvVideoStream.setText(getString(R.string.primary_stream));
        } else {
            mTvVideoStream.setText(getString(R.string.sub_stream));
        }
    }

    private void initData() {
        // Keep time and stream type are requested once per creation; their replies arrive through
        // the observers registered in initMvvm.
        mViewModel.getKeepTimeFromNet(mDeviceID, mChannelID);
        mViewModel.getStreamTypeFromNet(mDeviceID, mChannelID);
    }

    public void getVideoPlayFromNet() {
        mViewModel.getVideoPlayFromNet(mDeviceID, mChannelID);
    }

    /**
     * Entry point for callers; the extras it writes are read back in getIntentData.
     */
    public static void startAction(Activity act, String deviceId, String channelId) {
        Intent intent = new Intent(act, DeviceVideoSetActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        act.startActivity(intent);
    }

    private void showSelectStreamDialog() {
        // Skips opening the dialog while the activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        initPowerDetailMoreOptions();
        if (!mSelectStreamDialog.isShowing()) {
            mSelectStreamDialog.show();
        }
    }
    private void initPowerDetailMoreOptions() {
        // The view is inflated only once; the three option views send their clicks to this
        // activity's onClick.
        if (mSelectStreamDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.layout_select_stream, null);
            mSelectStreamDialog = new BottomDialog(mActivity, view, false, false);
            view.findViewById(R.id.tv_first_option).setOnClickListener(this);
            view.findViewById(R.id.tv_second_option).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        }
    }

    /**
     * Builds a body holding "channel_record_configs" with one entry of channel ID, device ID and
     * the selected stream type, and adds headers built from the stored token. The reply comes back
     * through getSetStreamTypeResp.
     */
    public void setStreamType() {
        loading(false);
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        ChannelRecordConfig channelListBeanTmp = new ChannelRecordConfig();
        channelListBeanTmp.setChannelId(mChannelID);
        channelListBeanTmp.setDeviceId(mDeviceID);
        channelListBeanTmp.setStreamType(mSelStreamType);

        List<Object> channelList = new ArrayList<>();
        channelList.add(channelListBeanTmp);

        params.put("channel_record_configs", channelList);
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        mViewModel.setStreamType(param);
    }

    /**
     * Only the first time policy is used. For example, 30 storage days shows "30", 0 shows the
     * permanent text, and -1, a null policy, or an empty or missing list hides the field.
     */
    public void setKeepTimeData(VideoKeepTimeBean body) {
        if (body == null) {
            mTvVideoTime.setVisibility(View.GONE);
            return;
        }
        List<TimePolicy> policyList = body.getTimePolicies();
        if (policyList == null || policyList.size() <= 0) {
            mTvVideoTime.setVisibility(View.GONE);
            return;
        }
        // A null first entry skips this block and reaches the hide at the end.
        TimePolicy policy = policyList.get(0);
        if (policy != null) {
            // Negative storage days: not supported; zero: kept permanently
            if (policy.getStorageDays() < 0) {
                mTvVideoTime.setVisibility(View.GONE);
                return;
            }
            if (policy.getStorageDays() == 0) {
                mTvVideoTime.setText(getString(R.string.permanent));
            } else {
                mTvVideoTime.setText(policy.getStorageDays() + "");
            }
            mTvVideoTime.setVisibility(View.VISIBLE);
            return;
        }
        mTvVideoTime.setVisibility(View.GONE);
    }

    /**
     * Despite the name, this opens the keep-time activity with REQUEST_CODE_KEEP_TIME_PAGE, so the
     * chosen value comes back in onActivityResult.
     */
    private void showSelectDeviceDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        DeviceSelectTimeActivity.startAction(mActivity, mDeviceID, mChannelID, REQUEST_CODE_KEEP_TIME_PAGE);
    }

    private void skipVideoPlayPage() {
        // The recording mode is only meaningful once a plan has arrived, so navigation waits for
        // it.
        if (mRecordPlan == null) {
            ToastUtils.show(mActivity, R.string.record_plan_info_not_acquired);
            return;
        }
        // The current mode is passed along; the summary is refreshed by the plan query in
        // onResume.
        RecordModeSwitchActivity.startAction(mActivity, mDeviceID, mChannelID, mRecordingMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent with a non-empty "keep_time" updates
        // the field.
        if (requestCode == REQUEST_CODE_KEEP_TIME_PAGE) {
            if (null != data) {
                String keepTime = data.getStringExtra("keep_time");
                if (!TextUtils.isEmpty(keepTime)) {
                    // Parsing and reformatting normalizes the text, so "007" is shown as "7".
                    int keepTimeInt = Integer.parseInt(keepTime);
                    mTvVideoTime.setText(String.valueOf(keepTimeInt));
                    mTvVideoTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
