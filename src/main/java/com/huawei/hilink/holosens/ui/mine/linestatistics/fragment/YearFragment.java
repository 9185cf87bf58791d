/*
 * Page that charts one year. It requests yearly statistics for the year in mCalendar and passes
 * the response to the shared handler in DateBaseFragment.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.fragment;

import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.StatisticBean;

import java.util.Calendar;

import rx.functions.Action1;

/**
 * 功能:年视图页面
 *
 */
public class YearFragment extends DateBaseFragment {
    public YearFragment() {
        super(1);
    }

    public YearFragment(int dateDimension) {
        super(dateDimension);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_passenger_flow;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void refreshData() {
        // Uses the switch type, device and channel saved by the previous updateChartData call.
        updateChartData(mSwitchType, mDeviceId, mChannelId);
    }

    @Override
    public void updateChartData(int switchType, String deviceId, String channelId) {
        super.updateChartData(switchType, deviceId, channelId);
        // Only the year is sent, as its decimal string, with no month or day part.
        String year = String.valueOf(mCalendar.get(Calendar.YEAR));
        // Requires a numeric channelId, because parseInt throws otherwise. switchType is passed
        // through so handleResponse charts the in list for 0 and the out list for any other value.
        SendCmdInterfaceUtils.getInstanse()
            .getYearData(year, deviceId, Integer.parseInt(channelId))
            .subscribe(new Action1<ResponseData<CmdResult<StatisticBean>>>() {
                @Override
                public void call(ResponseData<CmdResult<StatisticBean>> response) {
                    handleResponse(response, switchType);
                }
            });
    }
}
