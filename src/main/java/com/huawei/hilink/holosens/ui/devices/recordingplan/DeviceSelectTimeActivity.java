/*
 * Lets the user enter how many days plan recordings for one device channel are kept, validates the
 * entry and sends it to the server. onCreate sets up the top bar, reads the device and channel IDs
 * from the launch intent, attaches a text watcher and registers a view-model observer. Typing
 * enables or disables the finish button. A finish click validates the input and builds the
 * request. The observer reports the outcome and, on success, returns the entered days to the
 * caller and closes.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelTimePolicy;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimePolicy;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 选择事件录像保存时间
 */
public class DeviceSelectTimeActivity extends BaseActivity implements View.OnClickListener, HoloEditTextLayout.TextAfterWatcher {
    private TopBarLayout mTopBarView;
    private HoloEditTextLayout mName;
    private DeviceVideoSetViewModel mViewModel;
    /**
     * Both IDs come from the intent extras written by startAction and are sent unchanged in the
     * request.
     */
    private String mDeviceID;
    private String mChannelID;
    /**
     * Cleaned day count, set in onClick and then read by addTimeToServer and by the success branch
     * of the observer.
     */
    private String mKeepTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        initTopBar();
        getIntentData();
        initView();
        initMvvm();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Runs after the enter transition ends, so the keyboard opens with the day field focused.
        mName.getEditText().requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mName.getEditText(), 0);
    }

    private void initTopBar() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.device_video_play_set, this);
        mTopBarView.setRightTextResAndColor(R.string.finish, getColor(R.color.gray_8C8C8C));
        // The finish button starts disabled and only afterTextChanged re-enables it.
        findViewById(R.id.event_track_fl_right).setEnabled(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mDeviceID = intent.getStringExtra("device_id");
        mChannelID = intent.getStringExtra("channel_id");
    }

    private void initView() {
        mName = $(R.id.dev_group_name);
        mName.setTextAfterWatcher(this);
    }

    /**
     * keepTime is passed as the request code of startActivityForResult, not as an extra, so this
     * screen never receives it.
     */
    public static void startAction(Activity activity, String deviceID, String channelID, int keepTime) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceSelectTimeActivity.class);
        intent.putExtra("device_id", deviceID);
        intent.putExtra("channel_id", channelID);
        activity.startActivityForResult(intent, keepTime);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check is on untrimmed text, so input of only spaces still enables the button;
        // onClick rejects that case.
        if (TextUtils.isEmpty(editable)) {
            mTopBarView.setRightTextColor(R.color.gray_8C8C8C);
            findViewById(R.id.event_track_fl_right).setEnabled(false);
        } else {
            mTopBarView.setRightTextColor(R.color.customer_blue_1);
            findViewById(R.id.event_track_fl_right).setEnabled(true);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Every click other than the left back area is treated as the finish action.
        if (view.getId() == R.id.event_track_fl_left) {
            finish();
        } else {
            mKeepTime = mName.getText().trim();
            if (TextUtils.isEmpty(mKeepTime)) {
                ToastUtils.show(this, R.string.input_space_tip);
                return;
            } else {
                mKeepTime = mKeepTime.replaceAll(" +", "");
            }

            // The accepted range is 1 to 365: "0" gives tips2, "400" gives tips3 and "30" reaches
            // addTimeToServer.
            if (!RegularUtil.checkNum(mKeepTime)) {
                ToastUtils.show(this, R.string.dev_time_tips);
                return;
            } else if (Integer.parseInt(mKeepTime) < 1) {
                ToastUtils.show(this, R.string.dev_time_tips2);
                return;
            } else if (Integer.parseInt(mKeepTime) > 365) {
                ToastUtils.show(this, R.string.dev_time_tips3);
                return;
            }
            addTimeToServer();
        }
    }

    private void addTimeToServer() {
        // Shows the loading indicator, which the observer dismisses when any response arrives.
        loading(false);
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        TimePolicy timePolicy = new TimePolicy();
        // onClick calls this only after the range checks, so the parse here sees a numeric string
        // between 1 and 365.
        timePolicy.setStorageDays(Integer.parseInt(mKeepTime));
        timePolicy.setStorageType("PLAN_RECORD");

        ChannelTimePolicy channelTimePolicy = new ChannelTimePolicy();
        channelTimePolicy.setDeviceId(mDeviceID);
        channelTimePolicy.setChannelId(mChannelID);

        List<TimePolicy> list = new ArrayList<>();
        list.add(timePolicy);
        channelTimePolicy.setTimePolicyList(list);

        List<ChannelTimePolicy> polices = new ArrayList<>();
        polices.add(channelTimePolicy);

        // The body holds one channel entry, which carries one PLAN_RECORD policy, under
        // "channel_time_policies". The token from LocalStore goes in the headers.
        paramMap.put("channel_time_policies", polices);
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        mViewModel.addKeepTimeToServer(param);
    }

    private void initMvvm() {
        mViewModel = new ViewModelProvider(this, new DeviceVideoSetViewModelFactory()).get(DeviceVideoSetViewModel.class);
        // Tied to this activity's lifecycle, so responses are delivered only while it is active.
        mViewModel.getAddKeepTimeToServerResp().observe(this, response -> {
            dismissLoading();
            if (response.getCode() == ResponseCode.SUCCESS) {
                VideoPlayResultBean bean = response.getData();
                if (bean != null) {
                    // A success code alone is not enough; failedNum must also be zero or less,
                    // otherwise the first channel's result code is turned into a message.
                    if (bean.getFailedNum() <= 0) {
                        ToastUtils.show(mActivity, getString(R.string.devset_success));
                        Intent intent = new Intent();
                        // The cleaned string, such as "30", is returned under "keep_time" with
                        // RESULT_OK.
                        intent.putExtra("keep_time", mKeepTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String code = bean.getChannels().get(0).getResult().getCode();
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(code));
                    }
                } else {
                    ToastUtils.show(mActivity, R.string.set_failed);
                }
            } else {
                // Non-success responses show a message only for recognised IVM error codes; other
                // codes are only logged.
                if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                } else {
                    Timber.i("may be token overdue, or account kicked out. code: %s, error_code: %s",
                            response.getCode(), response.getErrorCode());
                }
            }
        });
    }
}
