/*
 * Click listener whose only action is a toast of the group member limit message, using the owning
 * activity both as the toast context and to resolve the string.
 */
package com.huawei.hilink.holosens.ui.group;

import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

class MsgGroupMemberActivity$4 implements View.OnClickListener {
	final MsgGroupMemberActivity activity;
	
	MsgGroupMemberActivity$4(MsgGroupMemberActivity activity) {
		this.activity = activity;
	}
	
	@SingleClick
	@Override
	public void onClick(View view) {
		MsgGroupMemberActivity activity = this.activity;
		ToastUtils
		.show(activity, activity.getString(R.string.group_member_limit_tip));
	}
}
