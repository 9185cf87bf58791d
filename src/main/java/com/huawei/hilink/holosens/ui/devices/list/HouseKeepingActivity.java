/*
 * Shows the housekeeping control screen and keeps the device info passed in the intent's
 * "dev_info_bean" extra. The title bar and both settings rows send their clicks to onClick.
 * onClick finishes the screen only for the title bar view and ignores the other views.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;

/**
 * 家务管理管控界面
 *
 */
public class HouseKeepingActivity extends BaseActivity {
    private DevInfoBean mDevInfo;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_keeping);
        findViewById(R.id.ll_area_settings).setOnClickListener(this);
        findViewById(R.id.ll_message).setOnClickListener(this);
        parseIntent();
    }

    /**
     * 界面跳转参数处理
     */
    private void parseIntent() {
        // The cast is unchecked: an extra of another Serializable type throws ClassCastException
        // here, and a missing extra leaves mDevInfo null.
        mDevInfo = (DevInfoBean) getIntent().getSerializableExtra("dev_info_bean");
    }
}
