package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.AlarmVoiceUploadAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceChannel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels an alarm voice is being shared to, with their upload state. While the share runs, the
 * list follows the "alarm_voice_upload_finish" events; once it has ended, the channels that failed
 * are read from the result stored under "alarm_voice_transmit_data" + device + channel + file.
 */
public class AlarmVoiceUploadListActivity extends BaseActivity {
    private AlarmVoiceUploadAdapter mAdapter;

    private String mFileName;

    private boolean mIsFailedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_voice_upload_list);
        mFileName = getIntent().getStringExtra("selected_filename");
        mIsFailedList = getIntent().getBooleanExtra("is_failed_list", false);
        String deviceId = getIntent().getStringExtra("device_id");
        int channelId = getIntent().getIntExtra("channel_id", 0);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                mIsFailedList ? R.string.distribute_failed : R.string.distributing, this);

        RecyclerView recyclerView = findViewById(R.id.rv_alarm_voice_upload);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmVoiceUploadAdapter();
        recyclerView.setAdapter(mAdapter);

        if (mIsFailedList) {
            String result = LocalStore.INSTANCE.getString("alarm_voice_transmit_data" + deviceId + channelId + mFileName);
            showChannels(TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, AlarmVoiceBean.class));
        } else {
            // Sticky, so the state posted before this page opened shows at once.
            LiveEventBus.get("alarm_voice_upload_finish", AlarmVoiceBean.class).observeSticky(this, bean -> {
                if (bean != null && TextUtils.equals(mFileName, bean.getFileName())) {
                    showChannels(bean);
                }
            });
        }
    }

    /**
     * The failed list keeps only the channels whose upload failed.
     */
    private void showChannels(AlarmVoiceBean bean) {
        List<AlarmVoiceChannel> channels = new ArrayList<>();
        if (bean != null && bean.getShareChannels() != null) {
            for (AlarmVoiceChannel channel : bean.getShareChannels()) {
                if (!mIsFailedList || channel.getUploadStatus() == AlarmVoiceChannel.FAILED) {
                    channels.add(channel);
                }
            }
        }
        mAdapter.setList(channels);
    }
}
