/*
 * Click handler given to the video spot adapter by GroupBaseInfoActivity: it opens
 * SelectVideoSpotActivity with operate type 1, the activity's group id and its current channel
 * list, under request code 1002.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.view.View;

import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;

import java.io.Serializable;

class AddVideoSpotClickListener implements View.OnClickListener {
    final GroupBaseInfoActivity activity;

    AddVideoSpotClickListener(GroupBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectVideoSpotActivity.class);
        intent.putExtra("operate_type", 1);
        intent.putExtra("id", activity.mGroupId);
        // The cast needs the list's runtime type to implement Serializable.
        intent.putExtra("data", (Serializable) activity.mConversationBean.getChannelList());
        activity.startActivityForResult(intent, 1002);
    }
}
