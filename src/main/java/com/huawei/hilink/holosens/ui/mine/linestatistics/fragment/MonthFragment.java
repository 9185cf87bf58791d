/*
 * Page that charts one month. Before each refresh it rebuilds the x-axis labels for the month in
 * mCalendar, then requests statistics for a start-to-end date range worked out from that month.
 * The response goes to the shared handler in DateBaseFragment.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.fragment;

import android.view.View;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.StatisticBean;
import com.huawei.hilink.holosens.ui.mine.linestatistics.formatter.ValueFormatterFactory;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.functions.Action1;

/**
 * 功能:月视图页面
 *
 */
public class MonthFragment extends DateBaseFragment {
    public MonthFragment() {
        super(2);
    }

    public MonthFragment(int dateDimension) {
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
        // initBarChart sets the x-axis formatter only once, with the month at that time.
        // Rebuilding it here keeps the labels in step with the month in mCalendar. It passes 2,
        // the same dimension the no-argument constructor uses, rather than mDateDimension.
        ValueFormatterFactory factory = new ValueFormatterFactory();
        int month = mCalendar.get(Calendar.MONTH) + 1;
        ValueFormatter xAxisFormat = factory.getFormatter(2, month);
        mBcLineStatistics.getXAxis().setValueFormatter(xAxisFormat);
        updateChartData(mSwitchType, mDeviceId, mChannelId);
    }

    @Override
    public void updateChartData(int switchType, String deviceId, String channelId) {
        super.updateChartData(switchType, deviceId, channelId);
        // DateUtil.getMonthStartEnd gets the zero-based Calendar.MONTH together with a yyyyMMdd
        // formatter. Its first two entries are used as the range start and end.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String[] time = DateUtil.getMonthStartEnd(formatter, mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH));
        // channelId must parse as an integer, or parseInt throws before the request is made.
        // switchType is carried into handleResponse to choose between the in list and the out
        // list.
        SendCmdInterfaceUtils.getInstanse()
                .getRangData(time[0], time[1], deviceId, Integer.parseInt(channelId))
                .subscribe(new Action1<ResponseData<CmdResult<StatisticBean>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<StatisticBean>> response) {
                        handleResponse(response, switchType);
                    }
                });
    }
}
