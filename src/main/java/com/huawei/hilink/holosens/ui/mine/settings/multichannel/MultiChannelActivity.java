/*
 * Shows a settings screen with one toggle row for the multi-channel setting. The row starts
 * checked according to AppUtils.isCollapseView(), and taps go to MultiChannelClickListener, which
 * flips the stored setting and refreshes the row.
 */
package com.huawei.hilink.holosens.ui.mine.settings.multichannel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.AppUtils;

public class MultiChannelActivity extends BaseActivity {
    /**
     * Package-private so MultiChannelClickListener can update its checked state after each toggle.
     */
    OptionItemView optionItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because findViewById looks up the row
        // inside it.
        setContentView(R.layout.activity_multi_channel);
        initTopBarView();
        initView();
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.multi_channel, this);
    }

    private void initView() {
        optionItemView = findViewById(R.id.oiv_multi_channel);
        optionItemView.setOnClickListener(new MultiChannelClickListener(this));
        optionItemView.setChecked(AppUtils.isCollapseView());
    }

    /**
     * 启动页
     *
     * @param context Context
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MultiChannelActivity.class);
        context.startActivity(intent);
    }
}
