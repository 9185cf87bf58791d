/*
 * Page that charts one week. It builds yyyyMMdd strings from mWeekStartCalendar and
 * mWeekEndCalendar and requests statistics for that range. The response goes to the shared handler
 * in DateBaseFragment, which shows the result.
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
 * 功能:周视图页面
 *
 */
public class WeekFragment extends DateBaseFragment {
    public WeekFragment() {
        super(4);
    }

    public WeekFragment(int dateDimension) {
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
        // Repeats the last request using the values stored by the base updateChartData.
        updateChartData(mSwitchType, mDeviceId, mChannelId);
    }

    @Override
    public void updateChartData(int switchType, String deviceId, String channelId) {
        super.updateChartData(switchType, deviceId, channelId);
        // Each end takes the year, month and day from mWeekStartCalendar or mWeekEndCalendar,
        // padded to yyyyMMdd.
        String dateStr1 = mWeekStartCalendar.get(Calendar.YEAR) + getDateStr(mWeekStartCalendar.get(Calendar.MONTH) + 1)
                + getDateStr(mWeekStartCalendar.get(Calendar.DAY_OF_MONTH));
        // The int year joins the padded strings as text because the next operand is a String, so
        // no arithmetic addition happens.
        String dateStr2 = mWeekEndCalendar.get(Calendar.YEAR) + getDateStr(mWeekEndCalendar.get(Calendar.MONTH) + 1)
                + getDateStr(mWeekEndCalendar.get(Calendar.DAY_OF_MONTH));
        // The two strings are sent as the range start and end. parseInt throws on a channelId that
        // is not numeric before the request is made.
        SendCmdInterfaceUtils.getInstanse()
                .getRangData(dateStr1, dateStr2, deviceId, Integer.parseInt(channelId))
                .subscribe(new Action1<ResponseData<CmdResult<StatisticBean>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<StatisticBean>> response) {
                        handleResponse(response, switchType);
                    }
                });
    }
}
