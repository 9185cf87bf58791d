/*
 * Shows the storage mode screen: inflates its layout and sets a top bar with back and more icons
 * and the storage_mode title, with this activity passed to the top bar as its listener.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.os.Bundle;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;

/**
 * desc   : Storage Mode
 **/
public class StorageModeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_mode);
        TopBarLayout topBarView = getTopBarView();
        topBarView.setTopBar(R.drawable.ic_login_back_normal, R.mipmap.ic_more_dark,
                R.string.storage_mode, this);
    }
}
