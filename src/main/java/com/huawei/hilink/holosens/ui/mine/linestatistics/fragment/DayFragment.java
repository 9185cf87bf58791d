/*
 * Page that charts a single day. It requests the day's statistics for the date held in mCalendar
 * and passes the response to the shared handler in DateBaseFragment.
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
 * 功能:小时视图页面
 *
 */
public class DayFragment extends DateBaseFragment {
    public DayFragment() {
        super(5);
    }

    public DayFragment(int dateDimension) {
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
        // Re-sends the request with the switch type, device and channel stored by the last
        // updateChartData call.
        updateChartData(mSwitchType, mDeviceId, mChannelId);
    }

    @Override
    public void updateChartData(int switchType, String deviceId, String channelId) {
        super.updateChartData(switchType, deviceId, channelId);
        // The date is the year followed by a two-digit month and a two-digit day, so month 3, day
        // 7 gives the year followed by "0307". Calendar.MONTH is zero-based, which is why 1 is
        // added.
        int year = mCalendar.get(Calendar.YEAR);
        String month = getDateStr(mCalendar.get(Calendar.MONTH) + 1);
        String day = getDateStr(mCalendar.get(Calendar.DATE));
        // channelId must be a decimal integer string, because parseInt throws
        // NumberFormatException before any request is sent. The response handler receives
        // switchType, so 0 charts the in list.
        SendCmdInterfaceUtils.getInstanse()
                .getDayData(year + month + day, deviceId, Integer.parseInt(channelId))
                .subscribe(new Action1<ResponseData<CmdResult<StatisticBean>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<StatisticBean>> response) {
                        handleResponse(response, switchType);
                    }
                });
    }
}
