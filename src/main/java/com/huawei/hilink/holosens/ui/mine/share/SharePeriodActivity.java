/*
 * Shows the share period screen: a top bar with a back icon, the share_period title and a red
 * delete label on the right, where only the left back area reacts to taps.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 分享期限页
 */
public class SharePeriodActivity extends BaseActivity {
    private TopBarLayout mTopBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_period);
        initView();
    }

    private void initView() {
        mTopBarView = getTopBarView();
        // Registers this activity as the top bar's click listener, which routes taps to onClick
        // below.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.share_period, this);
        mTopBarView.setRightTextResAndColor(R.string.delete, getColor(R.color.red_1));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the left back area is handled; a tap on the right delete label does nothing here.
        if (view.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
