/*
 * Builds a settings screen with entries for alarm sound and alarm light, hiding either group when
 * the launching intent does not ask for it. onCreate reads two boolean flags, binds the option
 * views, then registers this activity as their click listener. Each handled click opens a list
 * screen through an intent that carries device details copied from the launching intent, so the
 * next screen gets the same device and channel.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class AlarmVoiceSetActivity extends BaseActivity {
    private boolean mShowAlarmSound;
    private boolean mShowAlarmLight;

    private OptionItemView mOivAlarmVoice;
    private OptionItemView mOivAlarmLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_voice_set);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.dev_edit_alarm_voice, this);
        // Order matters: initView reads the flags set here, and setListener uses the views that
        // initView assigns, so calling them earlier would see false flags or null fields.
        parserIntent();
        initView();
        setListener();
    }

    /**
     * 解析传递信息，是否显示声音与灯光设置
     */
    private void parserIntent() {
        // A missing extra counts as false, so both groups are hidden unless the caller passes
        // true.
        mShowAlarmSound = getIntent().getBooleanExtra("show_alarm_sound", false);
        mShowAlarmLight = getIntent().getBooleanExtra("show_alarm_light", false);
    }

    private void initView() {
        mOivAlarmVoice = findViewById(R.id.event_track_oiv_alarm_voice_set);
        mOivAlarmLight = findViewById(R.id.event_track_oiv_alarm_light_set);
        if (!mShowAlarmSound) {
            findViewById(R.id.tv_sound).setVisibility(View.GONE);
            findViewById(R.id.event_track_oiv_alarm_voice).setVisibility(View.GONE);
            mOivAlarmVoice.setVisibility(View.GONE);
        }
        if (!mShowAlarmLight) {
            findViewById(R.id.tv_light).setVisibility(View.GONE);
            mOivAlarmLight.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mOivAlarmVoice.setOnClickListener(this);
        mOivAlarmLight.setOnClickListener(this);
        findViewById(R.id.event_track_oiv_alarm_voice).setOnClickListener(this);
    }

    /**
     * [注解单击]
     * 包含双击过滤功能（默认双击间隔为1秒，可根据需求来修改）
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.event_track_oiv_alarm_voice_set) {
            // The sound and light entries open the same list screen and differ only by this extra,
            // which the light entry leaves absent.
            Intent alarmSoundIntent = getIntent(AlarmVoiceLightListActivity.class);
            alarmSoundIntent.putExtra("is_alarm_voice_set", true);
            startActivity(alarmSoundIntent);
        } else if (id == R.id.event_track_oiv_alarm_light_set) {
            startActivity(getIntent(AlarmVoiceLightListActivity.class));
        } else if (id == R.id.event_track_oiv_alarm_voice) {
            Intent alarmVoiceIntent = getIntent(AlarmVoiceListActivity.class);
            startActivity(alarmVoiceIntent);
        } else {
            // do nothing
        }
    }

    /**
     * Overloads the no-argument getIntent, whose calls inside read the intent that started this
     * screen. Absent string extras pass on as null, and a missing channel_id becomes 0.
     */
    private Intent getIntent(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("device_model", getIntent().getStringExtra("device_model"));
        intent.putExtra("DEVICE_FIRMWARE", getIntent().getStringExtra("DEVICE_FIRMWARE"));
        intent.putExtra("nick_name", getIntent().getStringExtra("nick_name"));
        intent.putExtra("parent_device_type", getIntent().getStringExtra("parent_device_type"));
        intent.putExtra("device_id", getIntent().getStringExtra("device_id"));
        intent.putExtra("channel_id", getIntent().getIntExtra("channel_id", 0));
        intent.putExtra("device_type", getIntent().getStringExtra("device_type"));
        return intent;
    }
}
