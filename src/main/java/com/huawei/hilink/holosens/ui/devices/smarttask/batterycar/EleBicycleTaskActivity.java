/*
 * Shows and toggles the alarm task for electric bikes entering the elevator, for one device
 * channel. startAction passes the device and channel ids as extras, and onCreate reads them, wires
 * the config entry and the switch, and registers both observers on the view model. Each onResume
 * shows loading and requests the task state. The task-list observer sets the switch from the first
 * task's business status, and the set-mode observer confirms or undoes a user toggle. Every
 * observer path ends by dismissing the loading indicator.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.batterycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.TaskListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterAreaConfigActivity2;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 电动车入梯任务
 */
public class EleBicycleTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the last successful task list; only the first task's business status is ever read from
     * it.
     */
    private TaskListBean mTaskListBean;

    private AlarmConfigViewModel mAlarmConfigViewModel;

    private String mDeviceId;

    private int mChannelId;

    /**
     * Its selected state is both the displayed task state and the source of the value sent when
     * the user toggles it.
     */
    private ImageView mEleBicycleSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_bicycle_task);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.smart_task_config, this);
        mDeviceId = getIntent().getStringExtra("device_id");
        // Defaults to 0 when the extra is missing; requests send it as a decimal string, so 2
        // becomes "2".
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // The provider is scoped to this activity, so the same view model outlives configuration
        // changes and feeds both observers below.
        mAlarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory())
                .get(AlarmConfigViewModel.class);
        findViewById(R.id.ele_bicycle_config).setOnClickListener(this);
        mEleBicycleSwitch = findViewById(R.id.ele_bicycle_switch);
        mEleBicycleSwitch.setOnClickListener(this);
        findViewById(R.id.ele_bicycle_config).setVisibility(View.VISIBLE);
        // Observers are added once here while the fetch happens in onResume, so each return to
        // this screen refreshes the switch without stacking observers.
        observeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loading(false);
        // Refetching on every resume, including after coming back from the area config screen,
        // keeps the switch matched to the device.
        mAlarmConfigViewModel.requestSdcWorkModeInfo(mDeviceId, String.valueOf(mChannelId));
    }

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void startAction(Context context, String deviceId, int channelId) {
        Intent intent = new Intent(context, EleBicycleTaskActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    private void observeData() {
        mAlarmConfigViewModel.getTaskList().observe(this, new Observer<ResponseData<TaskListBean>>() {
            @Override
            public void onChanged(ResponseData<TaskListBean> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    mTaskListBean = responseData.getData();
                    // The switch is left unchanged unless the bean is non-null, the list is
                    // non-empty and the first task has a status object.
                    if (mTaskListBean != null && mTaskListBean.getTaskList() != null && !mTaskListBean.getTaskList()
                            .isEmpty() && mTaskListBean.getTaskList().get(0).getBussinessStatus() != null) {
                        // Only a value of exactly 1 selects the switch; 0 or any other value
                        // clears it.
                        if (mTaskListBean.getTaskList().get(0).getBussinessStatus()
                                .getElectroMobileInvadeElevator() == 1) {
                            mEleBicycleSwitch.setSelected(true);
                        } else {
                            mEleBicycleSwitch.setSelected(false);
                        }
                    } else {
                        dismissLoading();
                        return;
                    }
                } else {
                    // 显示错误提示信息
                    if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
                dismissLoading();
            }
        });

        // 订阅设置电动车任务
        mAlarmConfigViewModel.getSetSdcWorkMode().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, getString(R.string.opration_success));
                } else {
                    // Inverting undoes the click's flip: selected true, then click sets false,
                    // then a failed response sets true again.
                    mEleBicycleSwitch.setSelected(!mEleBicycleSwitch.isSelected());
                    // 显示错误提示信息
                    if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // The config entry opens the shared perimeter area screen with the "ele_bicycle" type key
        // and this task's title, passing the same device and channel.
        if (i == R.id.ele_bicycle_config) { // 进入
            // 电动车入梯配置
            PerimeterAreaConfigActivity2.startAction(this, getString(R.string.alarm_setting_perimeter_ele_bicycle),
                    "ele_bicycle", mDeviceId, mChannelId);
        } else if (i == R.id.ele_bicycle_switch) { // 开关
            // 设置电动车入梯任务
            loading(false);
            // The switch flips locally before the request completes, and the new state is what
            // gets sent. The result observer shows a toast and reverts the switch on failure.
            boolean enable = false;
            if (mEleBicycleSwitch.isSelected()) {
                mEleBicycleSwitch.setSelected(false);
            } else {
                mEleBicycleSwitch.setSelected(true);
                enable = true;
            }
            // enable always equals the switch's new selected state, so clicking a selected switch
            // sends false.
            mAlarmConfigViewModel.setSdcWorkModeInfo(mDeviceId, String.valueOf(mChannelId), enable);
        }
    }
}
