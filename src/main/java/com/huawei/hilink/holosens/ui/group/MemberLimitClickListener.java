/*
 * Click handler, the fourth listener given to the video spot adapter, which only shows the group
 * member limit tip as a toast and starts no screen.
 */
package com.huawei.hilink.holosens.ui.group;

import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ToastUtils;

class MemberLimitClickListener implements View.OnClickListener {
    final GroupBaseInfoActivity activity;

    MemberLimitClickListener(GroupBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(activity, activity.getString(R.string.group_member_limit_tip));
    }
}
