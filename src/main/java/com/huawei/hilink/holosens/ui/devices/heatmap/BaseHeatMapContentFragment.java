/*
 * Base for the heat map tab pages. It holds the selected period for one time dimension (day, week,
 * month or year) and shows it in a date label with previous and next arrows and a calendar dialog.
 * It also turns that period into a formatted start time for subclass requests. Every period
 * change, whether from an arrow or a dialog callback, goes through updateDate. updateDate relabels
 * the view, re-enables the arrows, recomputes mStartTime, and calls the subclass's refreshData
 * once device and channel ids are known. Those ids arrive through a sticky bus event, and if the
 * page is not resumed the refresh waits for onResume.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.widget.calendar.CalendarPickDialog2;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * 热力图内容TabFragment基类
 *
 */
public abstract class BaseHeatMapContentFragment extends BaseFragment implements View.OnClickListener, CalendarPickDialog2.OnCalendarSelectListener {
    /**
     * Taken from the app database singleton in the constructor and used by
     * noAvailableHistoryChannel.
     */
    protected ChannelDao mChannelDao;

    protected Channel mChannel;

    /**
     * Set only by the "device_channel_id" bus event; while this or mChannelId is empty, updateDate
     * skips refreshData.
     */
    protected String mDeviceId;

    protected String mChannelId;

    /**
     * 历史预览通道id
     */
    protected String mHistoryChannelId;

    /**
     * 历史预览设备id
     */
    protected String mHistoryDeviceId;

    /**
     * Scoped to this fragment through the factory in initView, so each tab page gets its own
     * instance.
     */
    protected HeatMapViewModel mViewModel;

    private ImageView mIvPreDate;

    private TextView mTvDate;

    private ImageView mIvNextDate;

    private CalendarPickDialog2 mCalendarPickDialog;

    /**
     * The selected day, month or year in every mode except week. computeStartTime rewrites its
     * fields to the start of the period, so after each update it holds the normalized value.
     */
    protected Calendar mCalendar;

    /**
     * Assigned only in week mode (constructor, onCreate or the range callback) and otherwise null,
     * so the week branches rely on the dimension being 4.
     */
    protected Calendar mWeekStartCalendar;

    protected Calendar mWeekEndCalendar;

    /**
     * Today's year, month and day, captured once in initView; together they bound the next arrow.
     */
    private int mCurrentYear;

    private int mCurrentMonth;

    private int mCurrentDay;

    /**
     * 时间维度：5-日，4-周，2-月，1-年
     */
    protected int mDateDimension;

    /**
     * Formatted start of the selected period, rebuilt on each update; it stays null when the
     * dimension code is not 5, 4, 2 or 1.
     */
    protected String mStartTime;

    /**
     * date字符串格式化
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+08:00", Locale.ROOT);

    /**
     * 时间维度名称
     */
    protected Map<Integer, String> mHeatMapDimensionMap;

    /**
     * 是否已有热力图图片
     */
    protected boolean mHasHeatMapImage = false;

    /**
     * fragment未处于resume状态时收到通道变化，需要在onResume中刷一次数据
     */
    private boolean mIsNeedRefreshWhenResume;

    /**
     * 切换通道时的type
     */
    protected int mSwitchType;

    /**
     * 最早可查找时间
     */
    private final int LATEST_YEAR = 2009;

    /**
     * Together with LATEST_YEAR and the FIRST_* values, these give computeLatestDate the first
     * millisecond of January 1st in LATEST_YEAR, the lower bound for the week arrow.
     */
    private final int LATEST_MONTH = Calendar.JANUARY;

    private final int LATEST_DAY = 1;

    private final int FIRST_HOUR_OF_DAY = 0;

    private final int FIRST_MINUTE_OF_HOUR = 0;

    private final int FIRST_SECOND_OF_MINUTE = 0;

    private final int FIRST_MILLISECOND = 0;

    /**
     * 最早可查找日期
     */
    private Date mLatestDate;

    /**
     * The order matters: the week calendars (week mode only) and mCalendar must be assigned before
     * computeStartTime, which reads and normalizes them. Codes outside 5/4/2/1 leave mStartTime
     * null and are only logged. The dimension is also kept in the arguments for a recreated page.
     */
    public BaseHeatMapContentFragment(int dateDimension) {
        mDateDimension = dateDimension;
        if (dateDimension == 4) {
            Calendar[] currentWeek = DateUtil.getCurrentWeek();
            mWeekStartCalendar = currentWeek[0];
            mWeekEndCalendar = currentWeek[1];
        }
        mCalendar = Calendar.getInstance();
        computeStartTime();
        mHeatMapDimensionMap = new HashMap<>();
        mHeatMapDimensionMap.put(5, "day");
        mHeatMapDimensionMap.put(4, "week");
        mHeatMapDimensionMap.put(2, "month");
        mHeatMapDimensionMap.put(1, "year");
        computeLatestDate();
        mChannelDao = AppDatabase.getInstance().getChannelDao();
        Bundle args = new Bundle();
        args.putInt("date_dimension", dateDimension);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system recreated was built by its class's no-arg constructor; it takes its
        // own dimension back from the arguments and redoes what the constructor computed from it.
        int dateDimension = requireArguments().getInt("date_dimension");
        if (dateDimension != mDateDimension) {
            mDateDimension = dateDimension;
            if (dateDimension == 4) {
                Calendar[] currentWeek = DateUtil.getCurrentWeek();
                mWeekStartCalendar = currentWeek[0];
                mWeekEndCalendar = currentWeek[1];
            }
            computeStartTime();
        }
    }

    /**
     * 计算最早可查找时间
     */
    private void computeLatestDate() {
        Calendar calendar = Calendar.getInstance();
        // The six-field set leaves the milliseconds of the current time in place, so the next line
        // clears them.
        calendar.set(LATEST_YEAR, LATEST_MONTH, LATEST_DAY, FIRST_HOUR_OF_DAY, FIRST_MINUTE_OF_HOUR,
                FIRST_SECOND_OF_MINUTE);
        calendar.set(Calendar.MILLISECOND, FIRST_MILLISECOND);
        mLatestDate = calendar.getTime();
    }

    /**
     * 根据时间的维度，获取当前状态下的请求的开始时间
     */
    private void computeStartTime() {
        switch (mDateDimension) {
            case 5:
                computeDayStartTime();
                break;
            case 4:
                computeWeekStartTime();
                break;
            case 2:
                // Month mode keeps the selected month and moves to its 1st; year mode moves to
                // January 1st. For example, a month-mode calendar on the 20th at 15:10 becomes the
                // 1st of the same month at 00:00:00.000.
                computeMonthYearStartTime(mCalendar.get(Calendar.MONTH), 1);
                break;
            case 1:
                computeMonthYearStartTime(Calendar.JANUARY, 1);
                break;
            default:
                Timber.w("unknown date dimension.");
                break;
        }
    }

    /**
     * 根据所传参，计算为月/年切换时，计算开始时间
     *
     * @param month 月
     * @param day   日
     */
    private void computeMonthYearStartTime(int month, int day) {
        // The year is read from the calendar itself, so only the month, the day and the time of
        // day change.
        mCalendar.set(mCalendar.get(Calendar.YEAR), month, day, 0, 0, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mStartTime = sdf.format(mCalendar.getTime());
    }

    /**
     * 计算为Week切换时，计算开始时间
     */
    private void computeWeekStartTime() {
        // Only the time of day is reset, and the date stays, so mStartTime becomes midnight at the
        // start of the selected week. mWeekEndCalendar is not touched here.
        mWeekStartCalendar.set(mWeekStartCalendar.get(Calendar.YEAR), mWeekStartCalendar.get(Calendar.MONTH),
                mWeekStartCalendar.get(Calendar.DATE), 0, 0, 0);
        mWeekStartCalendar.set(Calendar.MILLISECOND, 0);
        mStartTime = sdf.format(mWeekStartCalendar.getTime());
    }

    /**
     * 计算天切换时，开始时间
     */
    private void computeDayStartTime() {
        // Day mode keeps the date and drops only the time.
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mStartTime = sdf.format(mCalendar.getTime());
    }

    @Override
    protected void initView(View view) {
        mViewModel = new ViewModelProvider(this, new HeatMapViewModelFactory()).get(HeatMapViewModel.class);
        mIvPreDate = view.findViewById(R.id.iv_pre_date);
        mTvDate = view.findViewById(R.id.tv_date);
        mIvNextDate = view.findViewById(R.id.iv_next_date);
        // This fresh instance reflects today, not the selected period.
        Calendar instance = Calendar.getInstance();
        mCurrentYear = instance.get(Calendar.YEAR);
        mCurrentMonth = instance.get(Calendar.MONTH);
        mCurrentDay = instance.get(Calendar.DAY_OF_MONTH);
        // Listeners come first, then the label, arrows and start time, and then the observer. The
        // ids are set only by that observer, so on a fresh fragment this first updateDate finds
        // them empty and sends no request.
        initEvent();
        updateDate();
        observeDeviceChannelId();
    }

    private void updateArrowIcon() {
        int year = 0;
        int month = 0;
        int day = 0;
        // Week mode reads only the week calendars, so the zero values are never passed on in that
        // case.
        if (mDateDimension != 4) {
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
        }
        switch (mDateDimension) {
            case 5:
                updateDayIcon(year, month, day);
                break;
            case 4:
                updateWeekIcon();
                break;
            case 2:
                updateMonthIcon(year, month);
                break;
            case 1:
                updateYearIcon(year);
                break;
            default:
                Timber.w("unknown date dimension.");
                break;
        }
    }

    private void updateYearIcon(int year) {
        // For example, at LATEST_YEAR the back arrow turns off, and in the current year the
        // forward arrow turns off.
        boolean preEnable = year > LATEST_YEAR;
        boolean nextEnable = year < mCurrentYear;
        doUpdateIcon(preEnable, nextEnable);
    }

    private void updateMonthIcon(int year, int month) {
        boolean preEnable = year > LATEST_YEAR || month > LATEST_MONTH;
        boolean nextEnable = year < mCurrentYear || month < mCurrentMonth;
        doUpdateIcon(preEnable, nextEnable);
    }

    private void doUpdateIcon(boolean preEnable, boolean nextEnable) {
        // The selected state and the clickability are set together, so an arrow that shows as off
        // also ignores taps.
        mIvPreDate.setSelected(preEnable);
        mIvPreDate.setClickable(preEnable);
        mIvNextDate.setSelected(nextEnable);
        mIvNextDate.setClickable(nextEnable);
    }

    private void updateWeekIcon() {
        // 上一周的结束时间不早于最早可查找时间，才置为可点状态
        boolean preEnabled = DateUtil.getLastWeek(mWeekStartCalendar)[1].getTime().getTime() >= mLatestDate.getTime();
        // 下一周的开始时间不晚于当前时间，才置为可点状态
        boolean nextEnabled = DateUtil.getNextWeek(mWeekStartCalendar)[0].getTime().getTime() <= new Date().getTime();
        doUpdateIcon(preEnabled, nextEnabled);
    }

    private void updateDayIcon(int year, int month, int day) {
        boolean preEnable = year > LATEST_YEAR || month > LATEST_MONTH || day > LATEST_DAY;
        boolean nextEnable = year < mCurrentYear || month < mCurrentMonth || day < mCurrentDay;
        doUpdateIcon(preEnable, nextEnable);
    }

    protected void initEvent() {
        mTvDate.setOnClickListener(this);
        mIvPreDate.setOnClickListener(this);
        mIvNextDate.setOnClickListener(this);
    }

    private void observeDeviceChannelId() {
        // A sticky observer also receives the last posted value when it registers, so a page
        // created after a channel was chosen still gets it. The observer follows this fragment's
        // lifecycle.
        LiveEventBus.get("device_channel_id", String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // device_id/channel_id/switch_type
                if (!TextUtils.isEmpty(s)) {
                    String[] split = s.split("/");
                    mDeviceId = split[0];
                    mChannelId = split[1];
                    // The third part is optional; when it is missing, mSwitchType keeps its
                    // previous value.
                    if (split.length > 2) {
                        mSwitchType = Integer.parseInt(split[2]);
                    }
                    // A resumed page refreshes at once; otherwise the flag hands the work to
                    // onResume.
                    if (isResumed()) {
                        refreshData();
                    } else {
                        // 未处于resume状态时，在onResume时刷新数据
                        mIsNeedRefreshWhenResume = true;
                    }
                }
            }
        });
    }

    /**
     * Takes no arguments, so the request has to be built from the protected state: ids, mStartTime
     * and mDateDimension. It is called from updateDate, the bus observer and onResume.
     */
    protected abstract void refreshData();

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pre_date:
                preCalendar();
                break;
            case R.id.iv_next_date:
                nextCalendar();
                break;
            case R.id.tv_date:
                showCalendarDialog();
                break;
            default:
                Timber.w("unknown view clicked.");
                break;
        }
    }

    private void nextCalendar() {
        switch (mDateDimension) {
            case 5:
                // updateDate then calls computeStartTime, which sets the shifted calendar back to
                // midnight.
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                // 一周以后的范围的开始&结束时间
                mWeekStartCalendar.add(Calendar.DAY_OF_MONTH, 7);
                mWeekEndCalendar.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 2:
                // After normalization the month calendar sits on the 1st, so one step lands on the
                // 1st of the neighbouring month.
                mCalendar.add(Calendar.MONTH, 1);
                break;
            case 1:
                mCalendar.add(Calendar.YEAR, 1);
                break;
            default:
                Timber.w("unknown date dimension.");
                break;
        }
        // Every arrow step ends here, so the label, the arrows, the start time and the data stay
        // in step.
        updateDate();
    }

    private void preCalendar() {
        switch (mDateDimension) {
            case 5:
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 4:
                // 一周以前的范围的开始&结束时间
                mWeekStartCalendar.add(Calendar.DAY_OF_MONTH, -7);
                mWeekEndCalendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 2:
                mCalendar.add(Calendar.MONTH, -1);
                break;
            case 1:
                mCalendar.add(Calendar.YEAR, -1);
                break;
            default:
                Timber.w("unknown date dimension.");
                break;
        }
        updateDate();
    }

    private void showCalendarDialog() {
        // Week mode hands the dialog the current range, and the other modes pass the dimension and
        // the single calendar. The choice comes back through onCalendarRangeSelect or
        // onCalendarSelect.
        if (mDateDimension == 4) {
            mCalendarPickDialog = new CalendarPickDialog2(mWeekStartCalendar, mWeekEndCalendar);
        } else {
            mCalendarPickDialog = new CalendarPickDialog2(mDateDimension, mCalendar);
        }
        mCalendarPickDialog.setOnCalendarSelectListener(this);
        // A new dialog is built on each open; mActivity is inherited from BaseFragment.
        mCalendarPickDialog.show(mActivity.getSupportFragmentManager(), "");
    }

    private void updateDate() {
        if (mDateDimension == 5) {
            setDate();
        } else if (mDateDimension == 4) {
            setWeekDate();
        } else if (mDateDimension == 2) {
            setMonthDate();
        } else if (mDateDimension == 1) {
            setYearDate();
        } else {
            Timber.i("unknown date dimension.");
        }
        // The arrows follow the label. The start time is recomputed before the refresh so the
        // request uses the new period.
        updateArrowIcon();
        computeStartTime();
        // Without both ids there is no channel to query, so only the view is updated.
        if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(mChannelId)) {
            refreshData();
        }
    }

    private void setYearDate() {
        if (DateUtil.isCurrentYear(mCalendar)) {
            mTvDate.setText(getString(R.string.current_year));
        } else {
            mTvDate.setText(getString(R.string.device_single_num, mCalendar.get(Calendar.YEAR)));
        }
    }

    private void setWeekDate() {
        if (DateUtil.isCurrentWeek(mWeekStartCalendar)) {
            mTvDate.setText(getString(R.string.current_week));
        } else {
            // Calendar months count from 0, hence the +1. For example, a week starting in March
            // shows 3 as its start month.
            mTvDate.setText(getString(R.string.week_date_range, mWeekStartCalendar.get(Calendar.MONTH) + 1,
                    mWeekStartCalendar.get(Calendar.DAY_OF_MONTH), mWeekEndCalendar.get(Calendar.MONTH) + 1,
                    mWeekEndCalendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    private void setDate() {
        if (DateUtil.isCurrentDay(mCalendar)) {
            mTvDate.setText(getString(R.string.today));
        } else {
            mTvDate.setText(getString(R.string.date_str, +mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    private void setMonthDate() {
        if (DateUtil.isCurrentMonth(mCalendar)) {
            mTvDate.setText(getString(R.string.current_month));
        } else {
            mTvDate.setText(getString(R.string.month_date, +mCalendar.get(Calendar.YEAR),
                    +mCalendar.get(Calendar.MONTH) + 1));
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, int dimension) {
        // The dialog's own calendar object becomes mCalendar, and updateDate then normalizes it in
        // place.
        mCalendar = calendar;
        updateDate();
    }

    @Override
    public void onCalendarRangeSelect(Calendar firstCalendar, Calendar lastCalendar) {
        // Both ends are taken from the dialog; updateDate normalizes only the start, through
        // computeWeekStartTime.
        mWeekStartCalendar = firstCalendar;
        mWeekEndCalendar = lastCalendar;
        updateDate();
    }

    @PageTrackPoint
    @Override
    public void onResume() {
        super.onResume();
        if (mIsNeedRefreshWhenResume) {
            // The flag is cleared before the refresh, so a later resume without a new channel
            // event does not request again.
            mIsNeedRefreshWhenResume = false;
            refreshData();
        }
    }

    /**
     * 判断有无可用通道
     *
     * @return 是否有可用通道
     */
    protected boolean noAvailableHistoryChannel() {
        // Looks up the device-channel id stored under "heat_map_device"; the result is true when
        // the DAO returns no row.
        return mChannelDao.loadByDeviceChannelId(
                LocalStore.INSTANCE.getString("heat_map_device")) == null;
    }
}
