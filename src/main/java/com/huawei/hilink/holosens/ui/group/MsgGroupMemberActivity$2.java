/*
 * Click listener that opens SelectVideoSpotActivity with operate_type 1, the group id and the
 * group's channel list. It starts the picker for result under request code 1002, so the owning
 * activity reloads the group when the picker returns OK with data.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.view.View;

import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.Serializable;

class MsgGroupMemberActivity$2 implements View.OnClickListener {
	final MsgGroupMemberActivity activity;
	
	MsgGroupMemberActivity$2(MsgGroupMemberActivity activity) {
		this.activity = activity;
	}
	
	@SingleClick
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, SelectVideoSpotActivity.class);
		intent.putExtra("operate_type", 1);
		intent.putExtra("id", this.activity.groupId);
		intent.putExtra("data", (Serializable) this.activity.mConversationBean.getChannelList());
		this.activity.startActivityForResult(intent, 1002);
	}
}
