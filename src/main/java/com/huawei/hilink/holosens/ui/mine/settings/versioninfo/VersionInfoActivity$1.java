/*
 * Observes the version list result for VersionInfoActivity. On a SUCCESS code it stores the list
 * and hands the same list to the adapter; any other code is ignored, which leaves the earlier data
 * on screen.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;

import java.util.List;

class VersionInfoActivity$1 implements Observer<ResponseData<List<VersionInfoBean>>>
{

	final VersionInfoActivity activity;

	VersionInfoActivity$1(VersionInfoActivity versioninfoactivity)
	{
		activity = versioninfoactivity;
	}

	@Override
	public void onChanged(ResponseData<List<VersionInfoBean>> responseData)
	{
		if (responseData.getCode() == ResponseCode.SUCCESS)
		{
			// respData has to be set along with the adapter, because the row click listener
			// indexes respData by adapter position.
			activity.respData = responseData.getData();
			activity.versionInfoAdapter.setData(activity.respData);
		}
	}
}
