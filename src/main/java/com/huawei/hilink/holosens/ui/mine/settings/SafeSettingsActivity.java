/*
 * Shows a settings screen with one toggle whose checked state is kept in LocalStore under the key
 * "safe_setting". onCreate sets up the top bar and loads the stored value into the toggle, and
 * onClick either goes back or flips the toggle and saves the new state.
 */
package com.huawei.hilink.holosens.ui.mine.settings;

import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

/**
 * 安全设置页面，控制日志收集开关
 */
public class SafeSettingsActivity extends BaseActivity {
    /**
     * Bound in onCreate; onClick relies on it being set.
     */
    private OptionItemView mLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_settings);
        getTopBarView().setTopBarBackgroundResource(R.color.white);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.safe_settings, this);
        getTopBarView().setTitleColor(getResources().getColor(R.color.subtitle, getTheme()));
        mLog = $(R.id.log_collect);
        // The toggle is restored from storage each time the screen is created.
        mLog.setChecked(LocalStore.INSTANCE.getBoolean("safe_setting"));
        mLog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.log_collect:
                // The view is flipped first and its new state is then saved, so storage matches
                // the screen: checked true becomes false, and false is stored.
                mLog.setChecked(!mLog.isChecked());
                LocalStore.INSTANCE.putBoolean("safe_setting", mLog.isChecked());
                break;
            default:
                break;
        }
    }
}
