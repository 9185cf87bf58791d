/*
 * Shows the time heat map as a line chart for the channel remembered in local storage. initView
 * caches resources and theme. initChart then sets up the chart, both axes, the x-axis formatter
 * shared with the marker, and a renderer that draws a bitmap highlight circle. refreshData looks
 * up the stored device/channel pair, updates the formatter's month when needed, and sends one
 * heatmap_time request through the view model. The observer registered in observeData turns the
 * reply either into chart entries with a limit line at the peak, or into a toast plus the empty
 * layout. setChartData reuses the existing dataset when the chart already has one, and otherwise
 * builds a styled, filled bezier dataset.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.heatmap.data.model.CMDHeatMapParam;
import com.huawei.hilink.holosens.ui.devices.heatmap.data.model.CMDHeatMapTimeRes;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 时间热力图内容
 */
public class TimeHeatMapContentFragment extends BaseHeatMapContentFragment implements OnChartValueSelectedListener {
    private LineChart mLineChart;
    private YAxis mLeftYAxis;
    /**
     * The same instance is passed to the x axis and to the marker view, so the month set in
     * refreshData reaches both.
     */
    private XAxisTimeValueFormatter mTimeValueFormatter;
    /**
     * Cached in initView before initChart, since every setup method reads its colours through
     * these two.
     */
    private Resources resources;
    private Resources.Theme theme;
    private RelativeLayout mRlEmpty;

    /**
     * Used when the system recreates the page: it starts as a day page and onCreate gives it its
     * own dimension back from the arguments.
     */
    public TimeHeatMapContentFragment() {
        super(5);
    }

    /**
     * 构造方法
     *
     * @param dimension 维度
     */
    public TimeHeatMapContentFragment(int dimension) {
        super(dimension);
    }

    @Override
    protected void initView(View parent) {
        mLineChart = parent.findViewById(R.id.line_chart);
        mRlEmpty = parent.findViewById(R.id.rl_empty);
        if (noAvailableHistoryChannel()) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
        // The chart stays invisible until showEmptyView either reveals it or replaces it with the
        // empty layout.
        mLineChart.setVisibility(View.INVISIBLE);
        resources = getResources();
        theme = mContext.getTheme();
        // initChart creates mTimeValueFormatter and mLeftYAxis, which refreshData and setLimitLine
        // later read, so it must run before any data arrives.
        initChart();
        super.initView(parent);
        observeData();
    }

    private void initChart() {
        setupChart();
        setupXAxis();
        // The marker is built after setupXAxis because it needs the formatter that method creates.
        mLineChart.setMarker(new TimeHeatMapMarkerView(mContext, mTimeValueFormatter, mLineChart));
        setupYAxis();
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Only the left axis is used; its minimum is pinned at 0, and the fill formatter in
     * setChartData reads that minimum as the bottom of the filled area.
     */
    private void setupYAxis() {
        mLeftYAxis = mLineChart.getAxisLeft();
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        mLeftYAxis.setAxisMinimum(0);
        mLeftYAxis.setDrawAxisLine(false);
        mLeftYAxis.setDrawZeroLine(false);
        mLeftYAxis.setTextColor(resources.getColor(R.color.black_73, theme));
        mLeftYAxis.setTextSize(12);
        mLeftYAxis.setGridColor(resources.getColor(R.color.home_add_popup_underline, theme));
        mLeftYAxis.setGridLineWidth(1f);
        mLeftYAxis.setValueFormatter(new YAxisHeatValueFormatter());
    }

    /**
     * 设置y轴警戒线
     *
     * @param limit 警戒线值
     */
    private void setLimitLine(float limit) {
        // Any previous limit line is removed first, so repeated refreshes never stack lines. A
        // peak of 0 draws none; otherwise a dashed orange line sits at the peak, behind the curve,
        // e.g. values 3, 7, 2 put it at 7.
        mLeftYAxis.removeAllLimitLines();
        if ((int) limit == 0) {
            return;
        }
        LimitLine limitLine = new LimitLine(limit, "");
        limitLine.setLineWidth(2f);
        limitLine.setLineColor(resources.getColor(R.color.orange_FF8D12, theme));
        limitLine.enableDashedLine(15, 15, 0);
        mLeftYAxis.setDrawLimitLinesBehindData(true);
        mLeftYAxis.addLimitLine(limitLine);
    }

    private void setupXAxis() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAxisLineColor(resources.getColor(R.color.gray_E2E2E2, theme));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(resources.getColor(R.color.black_73, theme));
        xAxis.setTextSize(12);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X values are point indices starting at 0, and a granularity of 1 keeps axis labels on
        // whole indices.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        mTimeValueFormatter = new XAxisTimeValueFormatter(mDateDimension, mContext);
        xAxis.setValueFormatter(mTimeValueFormatter);
    }

    private void setupChart() {
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setPinchZoom(false);
        mLineChart.setExtraBottomOffset(10f);
        mLineChart.setExtraTopOffset(40f);
        mLineChart.setExtraRightOffset(0f);
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        // The highlight circle drawable is painted once into an ARGB bitmap at its minimum size
        // and handed to ImageLineChartRenderer; a drawable with zero minimum width or height would
        // make createBitmap throw.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.line_chart_highlight_circle);
        Bitmap bmp = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        mLineChart.setRenderer(new ImageLineChartRenderer(
                mLineChart, mLineChart.getAnimator(), mLineChart.getViewPortHandler(), bmp));
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_time_heat_map_content;
    }

    @Override
    protected void refreshData() {
        // For dimension value 2 the formatter is given the month of mCalendar. Calendar.MONTH
        // counts from 0, so March (2) becomes 3. The chart is redrawn at once so the existing
        // labels pick up the change.
        if (mDateDimension == 2) {
            mTimeValueFormatter.setMonth(mCalendar.get(Calendar.MONTH) + 1);
            mLineChart.invalidate();
        }
        loading(false);
        String heatMapDevice = LocalStore.INSTANCE.getString("heat_map_device");
        // Same slash-joined device/channel value as on the space page; without a slash the earlier
        // history ids stay in place.
        if (!TextUtils.isEmpty(heatMapDevice)) {
            String[] heatMapDeviceArr = heatMapDevice.split("/");
            if (heatMapDeviceArr.length > 1) {
                mHistoryDeviceId = heatMapDeviceArr[0];
                mHistoryChannelId = heatMapDeviceArr[1];
            }
        }
        // Without a matching channel no request is sent, and the empty layout replaces the chart.
        mChannel = mChannelDao.loadByDeviceAndChannelId(mHistoryDeviceId, mHistoryChannelId);
        if (mChannel != null) {
            loading(false);
            getTimeHeatMap();
        } else {
            showEmptyView(true);
        }
    }

    private void observeData() {
        mViewModel.getTimeHeatMap().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> response) {
                // Every reply ends the loading indicator, whatever its outcome.
                dismissLoading();
                int code = response.getCode();
                if (code == ResponseCode.SUCCESS) {
                    // On a success code the device reply can still carry a nonzero error code, a
                    // device code without an error object, or no result; each of these ends in a
                    // toast plus the empty layout.
                    if ((response.getData() != null) && (response.getData().getError() != null)) {
                        int errorCode = response.getData().getError().getErrorCode();
                        if (errorCode != 0) {
                            if (DevErrorUtil.INSTANCE.checkError(errorCode)) {
                                toastAndDisplayEmpty(DevErrorUtil.INSTANCE.getErrorValue(errorCode));
                            } else {
                                toastAndDisplayEmpty(getString(R.string.heat_data_not_obtained));
                            }
                            return;
                        }
                        // 成功
                        if (response.getData().getResult() == null) {
                            toastAndDisplayEmpty(getString(R.string.heat_data_not_obtained));
                            return;
                        }
                        // A result that does not match CMDHeatMapTimeRes makes Gson throw
                        // JsonSyntaxException, which is logged and shown as missing data.
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(response.getData().getResult());
                            CMDHeatMapTimeRes cmdHeatMapTimeRes = gson.fromJson(json, CMDHeatMapTimeRes.class);
                            ArrayList<Entry> chartData = new ArrayList<>();
                            int max = 0;
                            ArrayList<Integer> dataList = cmdHeatMapTimeRes.getData();
                            // A result without a data list goes to the not-obtained message
                            // instead of drawing an empty chart.
                            if (dataList != null) {
                                // Each value becomes a point with its index as x, and the running
                                // maximum sets the limit line. For example, data 4, 9, 6 gives
                                // points (0,4), (1,9), (2,6) and a line at 9. An empty list gives
                                // no points and a max of 0, so no line is drawn.
                                for (int i = 0; i < dataList.size(); i++) {
                                    int j = dataList.get(i);
                                    chartData.add(new Entry(i, j));
                                    max = Math.max(max, j);
                                }
                                setLimitLine(max);
                                setChartData(chartData);
                            } else {
                                toastAndDisplayEmpty(getString(R.string.heat_data_not_obtained));
                            }
                        } catch (JsonSyntaxException e) {
                            Timber.e("Exception occurred: %s", e.getMessage());
                            toastAndDisplayEmpty(getString(R.string.heat_data_not_obtained));
                        }
                    } else {
                        // Reached when there is no error object or no data at all; the device code
                        // is only checked when data exists.
                        if ((response.getData() != null) && DevErrorUtil.INSTANCE
                                .checkError(response.getData().getCode())) {
                            toastAndDisplayEmpty(DevErrorUtil.INSTANCE.getErrorValue(response.getData().getCode()));
                        } else {
                            toastAndDisplayEmpty(getString(R.string.heat_data_not_obtained));
                        }
                        return;
                    }
                } else {
                    // Only codes known to ErrorUtil produce a message; the one code checked below
                    // returns silently, and unknown codes change nothing on screen.
                    if (ErrorUtil.INSTANCE.checkError(code)) {
                        if (code == 22001) {
                            return;
                        }
                        toastAndDisplayEmpty(ErrorUtil.INSTANCE.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * Every failure path in the observer goes through here, so each toast comes together with the
     * chart being replaced by the empty layout.
     */
    private void toastAndDisplayEmpty(String msg) {
        ToastUtils.show(mActivity, msg);
        showEmptyView(true);
    }

    private void showEmptyView(boolean show) {
        if (show) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mLineChart.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mLineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chart is made visible first. If a dataset already exists, only its values are swapped.
     * The dataset, the LineData and the chart are then notified in that order so ranges are
     * recomputed, and a synthetic down event at the chart's origin is fed to its touch handler. On
     * the first load a new dataset is styled and set instead.
     */
    private void setChartData(ArrayList<Entry> values) {
        showEmptyView(false);
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            // 模拟触摸
            mLineChart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        } else {
            Resources resources = getResources();
            Resources.Theme theme = mContext.getTheme();
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColor(resources.getColor(R.color.blue_minor_btn, theme));
            set1.setLineWidth(2f);
            set1.setCircleRadius(6f);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            // 手指轴线
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(resources.getColor(R.color.blue_139FFF, theme));
            set1.setHighlightLineWidth(1f);
            set1.setValueTextSize(16);
            set1.setValueTextColor(resources.getColor(R.color.black_73, theme));
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum, which setupYAxis fixes at 0.
                    return mLineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // drawable Background
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.time_heat_map_fade_blue);
            set1.setFillDrawable(drawable);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            mLineChart.setData(data);
        }
    }

    /**
     * Same request layout as the space page, but with method heatmap_time and sent through
     * requestTimeHeatMap; mChannelId must parse as a decimal integer or parseInt throws before
     * sending.
     */
    private void getTimeHeatMap() {
        CMDHeatMapParam cmdHeatMapParam = new CMDHeatMapParam();
        cmdHeatMapParam.setChannelId(Integer.parseInt(mChannelId));
        cmdHeatMapParam.setType(mHeatMapDimensionMap.get(mDateDimension));
        cmdHeatMapParam.setStartTime(mStartTime);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "heatmap_time");
        param.put("param", new Gson().toJsonTree(cmdHeatMapParam));
        requestParam.putAll(param);
        String token = LocalStore.INSTANCE.getString("token");
        requestParam.putAllHeader(HeaderUtil.createHeader(token));
        mViewModel.requestTimeHeatMap(requestParam, mDeviceId, mChannelId);
    }

    /**
     * Selecting or clearing a point needs no extra handling here beyond what the chart's highlight
     * and marker draw themselves.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
