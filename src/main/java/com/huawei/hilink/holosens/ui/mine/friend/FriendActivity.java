/*
 * Shows the friend screen layout under a top bar with a back icon and the my_friend title, and
 * returns to the previous screen when the top bar's left area is tapped.
 */
package com.huawei.hilink.holosens.ui.mine.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

/**
 * 好友
 *
 */
public class FriendActivity extends BaseActivity implements View.OnClickListener {
    public static void startAction(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        // Passing this as the listener routes top-bar taps to onClick.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.my_friend, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left top-bar area is handled; other ids are ignored.
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the superclass; no results are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
