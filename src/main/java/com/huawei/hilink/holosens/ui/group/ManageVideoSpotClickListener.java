/*
 * Click handler given to the video spot adapter: it opens SelectVideoSpotActivity with operate
 * type 2, the group id and the current channel list, under request code 1003. Only the operate
 * type and request code differ from the add handler.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.view.View;

import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;

import java.io.Serializable;

class ManageVideoSpotClickListener implements View.OnClickListener {
    final GroupBaseInfoActivity activity;

    ManageVideoSpotClickListener(GroupBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectVideoSpotActivity.class);
        intent.putExtra("operate_type", 2);
        intent.putExtra("id", activity.mGroupId);
        intent.putExtra("data", (Serializable) activity.mConversationBean.getChannelList());
        activity.startActivityForResult(intent, 1003);
    }
}
