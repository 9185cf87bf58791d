/*
 * Base page that draws one bar chart of counts for a device channel and switches between loading,
 * chart and empty layouts. Subclasses first call this class's updateChartData to store the switch
 * type, device and channel, then send a request whose response goes to handleResponse.
 * handleResponse checks the network and device error codes in turn, picks the in or out list,
 * converts it with response2ChartDate and shows either the chart or the empty view. The date
 * dimension passed to the constructor selects the x-axis and marker formatters in initBarChart.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.heatmap.BaseHeatMapContentFragment;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.StatisticBean;
import com.huawei.hilink.holosens.ui.mine.linestatistics.formatter.ValueFormatterFactory;
import com.huawei.hilink.holosens.ui.widget.ChartPopoverView;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能:基础时间视图
 *
 */
public abstract class DateBaseFragment extends BaseHeatMapContentFragment implements OnChartValueSelectedListener {
    protected BarChart mBcLineStatistics;

    protected TextView mTotalNum;

    private RelativeLayout mRlEmptyView;

    private RelativeLayout mRlLoading;

    private ImageView mIvLoading;

    /**
     * Can be set before the view exists, for example by the adapter. initView uses it once to show
     * the empty layout and then resets it.
     */
    private boolean mUnSelectedDevice;

    public DateBaseFragment(int dateDimension) {
        super(dateDimension);
    }

    /**
     * Requires mBcLineStatistics to be found already, so initView calls this only after
     * findViewById.
     */
    private void initBarChart(View view) {
        mBcLineStatistics.setOnChartValueSelectedListener(this);

        // if more than 32 entries are displayed in the chart, no values will be
        // drawn
        mBcLineStatistics.setMaxVisibleValueCount(32);
        mBcLineStatistics.setPinchZoom(false); // scaling can now only be done on x- and y-axis separately
        mBcLineStatistics.setDrawGridBackground(false);
        mBcLineStatistics.setDrawBarShadow(false);
        mBcLineStatistics.getDescription().setEnabled(false);
        mBcLineStatistics.getLegend().setEnabled(false);
        mBcLineStatistics.setScaleEnabled(false);
        ValueFormatterFactory factory = new ValueFormatterFactory();
        // Calendar.MONTH is zero-based, so adding 1 gives March as 3 for the x-axis formatter.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        ValueFormatter xAxisFormat = factory.getFormatter(mDateDimension, month);
        XAxis xAxis = mBcLineStatistics.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A step of 1 gives one label per whole bar index, which suits the formatters that cast
        // the axis value to an int.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormat);
        YAxis yLeftAxis = mBcLineStatistics.getAxisLeft();
        yLeftAxis.setGranularity(1f);
        YAxis yRightAxis = mBcLineStatistics.getAxisRight();
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Pins the y-axis at zero so bars rise from the base even when all counts are large.
        yLeftAxis.setAxisMinimum(0f);
        yRightAxis.setEnabled(false);
        // The marker formatter is asked for with month -1, unlike the x-axis formatter, which gets
        // the current month.
        ValueFormatter markerFormat = factory.getFormatter(mDateDimension, -1);
        ChartPopoverView mv = new ChartPopoverView(mContext, markerFormat);
        mv.setChartView(mBcLineStatistics); // For bounds control
        mBcLineStatistics.setMarker(mv);
    }

    public boolean isUnSelectedDevice() {
        return mUnSelectedDevice;
    }

    public void setUnSelectedDevice(boolean unSelectedDevice) {
        mUnSelectedDevice = unSelectedDevice;
    }

    /**
     * setFitBars pads the x-range so the first and last bars are drawn whole. invalidate forces a
     * redraw with the new data.
     */
    protected void setBarChartData(BarData barData) {
        mBcLineStatistics.setData(barData);
        mBcLineStatistics.setFitBars(true);
        mBcLineStatistics.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Returns null for a null list, and handleResponse then shows the empty view. Each value
     * becomes a bar at its position, and the sum is written to mTotalNum as a side effect. For [2,
     * 5, 0] this gives bars at x 0, 1 and 2 with heights 2, 5 and 0, and a total of "7". An empty
     * list still returns BarData with no entries, with a total of 0.
     */
    protected BarData response2ChartDate(List<Integer> result) {
        if (result == null) {
            return null;
        }
        BarData barData;
        ArrayList<BarEntry> yVals = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < result.size(); i++) {
            yVals.add(new BarEntry(i, result.get(i)));
            sum += result.get(i);
        }
        mTotalNum.setText(sum + "");
        BarDataSet barDataSet = new BarDataSet(yVals, null);
        // Bars are drawn at alpha 127 (about half opaque), while the highlight uses alpha 255 so a
        // selected bar stands out.
        barDataSet.setColors(new int[]{mContext.getColor(R.color.customer_blue_1)}, 127);
        barDataSet.setHighLightColor(mContext.getColor(R.color.customer_blue_1));
        barDataSet.setHighLightAlpha(255);
        // Turns off the numbers drawn above each bar, so values appear only through the marker.
        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        barData = new BarData(dataSets);
        return barData;
    }

    /**
     * Views must be looked up before initBarChart and before the pending empty flag is applied,
     * because both touch these views. super.initView runs last.
     */
    @Override
    protected void initView(View view) {
        mBcLineStatistics = view.findViewById(R.id.bc_line_statistics);
        mTotalNum = view.findViewById(R.id.total_num);
        mRlEmptyView = view.findViewById(R.id.rl_empty_view);
        mRlLoading = view.findViewById(R.id.rl_loading);
        mIvLoading = view.findViewById(R.id.iv_loading);
        mIvLoading.setImageDrawable(new ProgressBar(mContext, mIvLoading));
        initBarChart(view);
        // Applies an empty-state request that arrived before the view existed, then clears the
        // flag so it is applied only once.
        if (mUnSelectedDevice) {
            showEmptyView();
            mUnSelectedDevice = false;
        }
        super.initView(view);
    }

    /**
     * Only stores the values. Subclasses override this method, call it first and then send their
     * request, and their refreshData passes the stored values back in.
     */
    public void updateChartData(int switchType, String deviceId, String channelId) {
        mSwitchType = switchType;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    /**
     * Shows the loading view first, and every branch then ends in either the empty view or the
     * chart view. type is the switch type: 0 charts the in list, and any other value charts the
     * out list.
     */
    protected void handleResponse(ResponseData<CmdResult<StatisticBean>> response, int type) {
        showLoadingView();
        // A toast appears only when ErrorUtil recognizes the failure code. The empty view is shown
        // either way.
        if (response.getCode() != ResponseCode.SUCCESS) {
            if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
            }
            showEmptyView();
            return;
        }
        if (response.getData() == null) {
            showEmptyView();
            return;
        }
        // A missing error object counts as a failure. The device result code is shown as a toast
        // only if DevErrorUtil recognizes it.
        if (response.getData().getError() == null) {
            if (DevErrorUtil.INSTANCE.checkError(response.getData().getCode())) {
                ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(response.getData().getCode()));
            }
            showEmptyView();
            return;
        }
        // Any nonzero device error code shows a toast and the empty view. Only zero reaches the
        // chart.
        if (response.getData().getError().getErrorCode() != 0) {
            ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(response.getData().getError().getErrorCode()));
            showEmptyView();
            return;
        }
        StatisticBean statisticBean = response.getData().getResult();
        if (statisticBean == null) {
            showEmptyView();
            return;
        }
        BarData barData;
        if (type == 0) {
            barData = response2ChartDate(statisticBean.getIn());
        } else {
            barData = response2ChartDate(statisticBean.getOut());
        }
        if (barData == null) {
            showEmptyView();
            return;
        }
        setBarChartData(barData);
        showChartView();
    }

    /**
     * Pads one-digit numbers to two digits, so 7 gives "07" and 12 stays "12". Used to build
     * yyyyMMdd request dates.
     */
    protected String getDateStr(int date) {
        return String.valueOf(date).length() == 1 ? ("0" + date) : String.valueOf(date);
    }

    /**
     * The null checks let these view switches run before initView has found the views.
     */
    protected void showChartView() {
        if (mRlEmptyView != null) {
            mRlEmptyView.setVisibility(View.GONE);
        }
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
        if (mBcLineStatistics != null) {
            mBcLineStatistics.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingView() {
        if (mRlEmptyView != null) {
            mRlEmptyView.setVisibility(View.GONE);
        }
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.VISIBLE);
        }
        if (mBcLineStatistics != null) {
            mBcLineStatistics.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (mRlEmptyView != null) {
            mRlEmptyView.setVisibility(View.VISIBLE);
        }
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
        if (mBcLineStatistics != null) {
            mBcLineStatistics.setVisibility(View.GONE);
        }
    }
}
