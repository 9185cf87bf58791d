/*
 * A dialog fragment that lets the user pick a day, week, month or year and reports the choice
 * through OnCalendarSelectListener. The dimension given at construction or through setters decides
 * which widget is shown: CalendarView for day and week, or a ViewPager2 backed by
 * CalendarPageAdapter for month and year. onCreateView records today's date, then initView
 * configures the widgets and initEvent wires the listeners, so setters only take effect if called
 * before the view is created. Picks are delivered after a 300 ms delay, with the dialog dismissed
 * first; the quick button reports the current period at once. mYear and mMonth track the month
 * shown and drive the header title and the arrow enabled states.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import timber.log.Timber;

/**
 * 日历控件弹窗
 */
public class CalendarPickDialog2 extends DialogFragment
        implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener {
    // 选择维度：5 日，4 周，2 月，1 年
    private int mSelectDimension = 5;
    private View mRootView;
    private LinearLayout mLlHead;
    private View mIvLastYear;
    private View mIvLastMonth;
    private View mIvNextMonth;
    private View mIvNextYear;
    private TextView mTvDate;
    private CalendarView mCalendarView;
    private ViewPager2 mViewPager;
    private TextView mBtnQuickCurrent;
    private CalendarPageAdapter mCalendarPageAdapter;

    /**
     * Lower bound of the selectable range; mStartMonth is 0-based like java.util.Calendar, which
     * is why setRange receives mStartMonth + 1. Month and year pages also count their positions
     * from mStartYear.
     */
    private int mStartYear = 2009;
    private int mStartMonth = 0;
    private int mStartDay = 1;

    // 默认选中日期
    private Calendar mCalendar;
    /**
     * Preselected value for the month or year dimension. Only its YEAR field is read here, to
     * choose the first page, and it is also handed to CalendarPageAdapter.
     */
    private java.util.Calendar mMonthCalendar;
    private java.util.Calendar mYearCalendar;
    /**
     * End of the preselected week; mCalendar holds the matching start in week dimension.
     */
    private Calendar mWeekEndCalendar;

    /**
     * Today's date, captured in onCreateView with a 0-based month; it is the upper bound of the
     * day range and of the next arrows.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;
    /**
     * Year and month currently displayed by CalendarView. mMonth is compared with the 0-based
     * fields plus one, so it is treated as 1-based.
     */
    private int mYear;
    private int mMonth;
    private OnCalendarSelectListener mOnCalendarSelectListener;

    /**
     * Set when this dialog itself pushes a whole week into CalendarView, so the start callback
     * that follows is absorbed instead of expanding another week.
     */
    private boolean mMockSelectWeek;
    /**
     * Number of month pages skipped when the year arrows are used in day or week dimension.
     */
    private final int MONTH_NUM_PER_YEAR = 12;

    /**
     * 构造函数，控件已选中日期
     *
     * @param selectDimension 选中模式 日/月/年
     * @param calendar        已选中日期
     */
    public CalendarPickDialog2(int selectDimension, java.util.Calendar calendar) {
        mSelectDimension = selectDimension;
        if (selectDimension == 5) {
            mCalendar = DateUtil.calendarTransform(calendar);
        } else if (selectDimension == 2) {
            mMonthCalendar = calendar;
        } else if (selectDimension == 1) {
            mYearCalendar = calendar;
        } else {
            throw new IllegalArgumentException(
                "illegal selectDimension, dimension WEEK should constructor by "
                    + "CalendarPickDialog2(Calendar, Calendar)");
        }
    }

    /**
     * 构造函数，控件已选中日期
     *
     * @param startCalendar 周 开始日期
     * @param endCalendar   周 结束日期
     */
    public CalendarPickDialog2(java.util.Calendar startCalendar, java.util.Calendar endCalendar) {
        mSelectDimension = 4;
        mCalendar = DateUtil.calendarTransform(startCalendar);
        mWeekEndCalendar = DateUtil.calendarTransform(endCalendar);
    }

    /**
     * Leaves day dimension with no preselected date, so the calendar opens on the library's
     * current month.
     */
    public CalendarPickDialog2() {
    }

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = LayoutInflater.inflate(R.layout.dialog_calendar_pick_2, container);

        // Today must be known before initView, because setupCalendarView uses it for the range and
        // updateIcon uses it for the next arrows.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        mCurrentYear = calendar.get(java.util.Calendar.YEAR);
        mCurrentMonth = calendar.get(java.util.Calendar.MONTH);
        mCurrentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        initView();
        initEvent();

        return mRootView;
    }

    /**
     * Each setup method hides its widget unless the dimension matches, so for dimensions 1, 2, 4
     * and 5 exactly one of CalendarView and the pager stays visible.
     */
    private void initView() {
        mLlHead = mRootView.findViewById(R.id.ll_head);
        mIvLastYear = mRootView.findViewById(R.id.iv_last_year);
        mIvLastMonth = mRootView.findViewById(R.id.iv_last_month);
        mIvNextMonth = mRootView.findViewById(R.id.iv_next_month);
        mIvNextYear = mRootView.findViewById(R.id.iv_next_year);
        mTvDate = mRootView.findViewById(R.id.tv_date);
        mCalendarView = mRootView.findViewById(R.id.calendar_view);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        mBtnQuickCurrent = mRootView.findViewById(R.id.tv_quick_current);

        setupQuickBtn();
        setupCalendarView();
        setupMonthYearPicker();
    }

    private void initEvent() {
        mIvLastYear.setOnClickListener(this);
        mIvLastMonth.setOnClickListener(this);
        mIvNextMonth.setOnClickListener(this);
        mIvNextYear.setOnClickListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnYearChangeListener(this);

        mBtnQuickCurrent.setOnClickListener(this);
        // The root view fills the screen, so any down or up touch whose raw Y is above the top of
        // the head dismisses the dialog. With the head's top at y=800, a tap at y=500 dismisses,
        // while a tap at y=900 falls through.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float downY = event.getRawY();
                int action = event.getActionMasked();
                Timber.i("downY: %s, action: %s", downY, action);

                // 判断是否点击到指定位置：指定位置高度以上部位
                int[] headLocation = new int[2];
                mLlHead.getLocationOnScreen(headLocation);
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
                        && downY < headLocation[1]) {
                    CalendarPickDialog2.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置日历选择维度，默认日
     *
     * @param selectDimension 日期维度
     * @return Dialog
     */
    public CalendarPickDialog2 setDateDimension(int selectDimension) {
        mSelectDimension = selectDimension;
        return this;
    }

    /**
     * 设置默认选中日期
     *
     * @param calendar 选中日期
     * @return Dialog
     */
    public CalendarPickDialog2 setSelectedDate(java.util.Calendar calendar) {
        mCalendar = DateUtil.calendarTransform(calendar);
        return this;
    }

    /**
     * 设置默认选中日期
     *
     * @param startCalendar 开始日期
     * @param endCalendar   结束日期
     * @return Dialog
     */
    public CalendarPickDialog2 setSelectedWeek(java.util.Calendar startCalendar,
            java.util.Calendar endCalendar) {
        mCalendar = DateUtil.calendarTransform(startCalendar);
        mWeekEndCalendar = DateUtil.calendarTransform(endCalendar);
        return this;
    }

    /**
     * 设置默认选中月
     *
     * @param calendar 选中日期
     * @return Dialog
     */
    public CalendarPickDialog2 setSelectedMonth(java.util.Calendar calendar) {
        mMonthCalendar = calendar;
        return this;
    }

    /**
     * 设置默认选中年
     *
     * @param calendar 选中日期
     * @return Dialog
     */
    public CalendarPickDialog2 setSelectedYear(java.util.Calendar calendar) {
        mYearCalendar = calendar;
        return this;
    }

    /**
     * Changes both the lower date bound and the page numbering of the month and year pager, so
     * call it before the dialog is shown.
     */
    public void setStartYear(int startYear) {
        mStartYear = startYear;
    }

    private void setupQuickBtn() {
        // The today label also stays for any dimension not matched below.
        int btnTextId = R.string.today;
        if (mSelectDimension == 4) {
            btnTextId = R.string.current_week;
        } else if (mSelectDimension == 2) {
            btnTextId = R.string.current_month;
        } else if (mSelectDimension == 1) {
            btnTextId = R.string.current_year;
        }

        mBtnQuickCurrent.setText(btnTextId);
    }

    /**
     * 注意：月、年维度用同一个Adapter
     */
    private void setupMonthYearPicker() {
        if (mSelectDimension != 2 && mSelectDimension != 1) {
            mViewPager.setVisibility(View.GONE);
            return;
        }
        // The month arrows are hidden because in these dimensions the year arrows page the pager
        // one step at a time.
        mViewPager.setVisibility(View.VISIBLE);
        mIvLastMonth.setVisibility(View.GONE);
        mIvNextMonth.setVisibility(View.GONE);

        java.util.Calendar defaultCalendar = mSelectDimension == 2 ? mMonthCalendar
                : mYearCalendar;
        mCalendarPageAdapter = new CalendarPageAdapter(getContext(), mStartYear, mSelectDimension,
            defaultCalendar);
        // The clone gives the delayed callback its own copy of the picked value.
        mCalendarPageAdapter.setOnCalendarSelectListener(calendar -> {
            delayCallbackCalendar((java.util.Calendar) calendar.clone());
        });
        mViewPager.setAdapter(mCalendarPageAdapter);
        int position = getSelectedCalendarPosition(defaultCalendar);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The year arrows are disabled on the first and last pages.
                mIvNextYear.setEnabled(position != mCalendarPageAdapter.getItemCount() - 1);
                mIvLastYear.setEnabled(position != 0);

                updateTvDate();
            }
        });
        mViewPager.setCurrentItem(position, false);
        // Called directly as well, so the title is set without relying on the page callback.
        updateTvDate();
    }

    private void updateTvDate() {
        if (mSelectDimension == 5 || mSelectDimension == 4) {
            String dateStr = getString(R.string.calendar_picker_month_view_title, mYear, mMonth);
            mTvDate.setText(dateStr);
        } else if (mSelectDimension == 2) {
            int pos = mViewPager.getCurrentItem();
            // Month dimension shows one year per page: with start 2009 and page 5 the title shows
            // 2014.
            String dateStr = getString(R.string.year_str, mStartYear + pos);
            mTvDate.setText(dateStr);
        } else {
            // 展示年份范围
            int pos = mViewPager.getCurrentItem();
            String dateStr = getString(R.string.year_range, mCalendarPageAdapter.getStartYear(pos),
                mCalendarPageAdapter.getEndYear(pos));
            mTvDate.setText(dateStr);
        }
    }

    /**
     * Month pages hold one year each and year pages hold twelve. With start 2009 and year 2024,
     * month dimension gives position 15 and year dimension gives 15 / 12 = 1.
     */
    private int getSelectedCalendarPosition(java.util.Calendar calendar) {
        int year = calendar.get(java.util.Calendar.YEAR);
        int position = mSelectDimension == 2 ? year - mStartYear
                : (year - mStartYear) / 12;
        return position;
    }

    private void setupCalendarView() {
        if (mSelectDimension != 5 && mSelectDimension != 4) {
            mCalendarView.setVisibility(View.GONE);
            return;
        }
        mCalendarView.setVisibility(View.VISIBLE);

        // Week dimension widens the range to the first day of the week containing the start date
        // and to the last day of the current week, so whole weeks can be selected at both ends.
        if (mSelectDimension == 4) {
            java.util.Calendar exactStartCalendar = getExactStartCalendar();
            java.util.Calendar[] curWeekCalendar = DateUtil.getCurrentWeek();
            mCalendarView.setRange(exactStartCalendar.get(java.util.Calendar.YEAR),
                exactStartCalendar.get(java.util.Calendar.MONTH) + 1,
                exactStartCalendar.get(java.util.Calendar.DAY_OF_MONTH),
                curWeekCalendar[1].get(java.util.Calendar.YEAR),
                curWeekCalendar[1].get(java.util.Calendar.MONTH) + 1,
                curWeekCalendar[1].get(java.util.Calendar.DAY_OF_MONTH));
        } else {
            // The +1 converts the 0-based java.util.Calendar months to the 1-based months passed
            // to setRange.
            mCalendarView.setRange(mStartYear, mStartMonth + 1, mStartDay, mCurrentYear,
                mCurrentMonth + 1, mCurrentDay);
        }

        boolean scrollAnim = false;
        // Opens on the preselected date when there is one, otherwise on the library's current
        // month; either way mYear and mMonth are set before updateIcon and updateTvDate read them.
        if (mCalendar != null) {
            mYear = mCalendar.getYear();
            mMonth = mCalendar.getMonth();
            mCalendarView.scrollToCalendar(mYear, mMonth, mCalendar.getDay(), scrollAnim, false);
        } else {
            mYear = mCalendarView.getCurYear();
            mMonth = mCalendarView.getCurMonth();
        }

        if (mSelectDimension == 5) {
            mCalendarView.setSelectSingleMode();
            mCalendarView.setMonthView(HoloMonthView.class);
        } else {
            mCalendarView.setSelectRangeMode();
            mCalendarView.setMonthView(CustomRangeMonthView.class);
            // Highlights the preselected week when the calendar opens in week dimension.
            mCalendarView.setSelectCalendarRange(mCalendar, mWeekEndCalendar);
        }
        updateIcon();
        updateTvDate();
    }

    /**
     * Clears the time fields, then returns the first element of the week that DateUtil.getWeek
     * computes for the start date.
     */
    private java.util.Calendar getExactStartCalendar() {
        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
        startCalendar.set(mStartYear, mStartMonth, mStartDay, 0, 0, 0);
        startCalendar.set(java.util.Calendar.MILLISECOND, 0);
        java.util.Calendar[] week = DateUtil.getWeek(startCalendar);
        return week[0];
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * The window is configured here because the dialog window exists only after creation. A
     * full-screen, transparent, bottom-aligned window lets the root view receive the taps above
     * the head that dismiss the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        //在底部显示
        window.setGravity(Gravity.BOTTOM);

        // API 30 and above hide the status bar through the insets controller; older versions fall
        // back to the fullscreen flag.
        if (Build.VERSION.SDK_INT >= 30) {
            window.getInsetsController().hide(WindowInsets.Type.statusBars());
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //设置视图背景为透明
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Dispatches on view id; ids not handled are only logged.
     */
    @IgnoreClick
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_last_month) {
            mCalendarView.scrollToPre(true);
        } else if (id == R.id.iv_next_month) {
            mCalendarView.scrollToNext(true);
        } else if (id == R.id.iv_last_year) {
            scrollToPreYear();
        } else if (id == R.id.iv_next_year) {
            scrollToNextYear();
        } else if (id == R.id.tv_quick_current) {
            quickSelectCallback();
        } else {
            Timber.d("unknown condition");
        }
    }

    private void scrollToNextYear() {
        if (mSelectDimension == 5 || mSelectDimension == 4) {
            // 选中某一年的某个月
            MonthViewPager viewPager = mCalendarView.getMonthViewPager();
            // In day or week dimension each page is one month, so adding 12 moves to the same
            // month of the next year: from the March 2023 page at index i to index i + 12, March
            // 2024.
            int nextMonthIndex = viewPager.getCurrentItem() + MONTH_NUM_PER_YEAR;
            viewPager.setCurrentItem(nextMonthIndex);
        } else {
            // 选中某一年
            int itemSize = mCalendarPageAdapter.getItemCount();
            int pagePos = mViewPager.getCurrentItem();
            if (pagePos < itemSize) {
                // Month and year dimensions move the pager one page, with animation.
                mViewPager.setCurrentItem(pagePos + 1, true);
            }
        }
    }

    private void scrollToPreYear() {
        if (mSelectDimension == 5 || mSelectDimension == 4) {
            // 选中某一年的某个月
            MonthViewPager viewPager = mCalendarView.getMonthViewPager();
            int preMonthIndex = viewPager.getCurrentItem() - MONTH_NUM_PER_YEAR;
            viewPager.setCurrentItem(preMonthIndex);
        } else {
            // Stays on page 0 instead of moving below it.
            int pagePos = mViewPager.getCurrentItem();
            if (pagePos > 0) {
                mViewPager.setCurrentItem(pagePos - 1, true);
            }
        }
    }

    /**
     * Without a listener it returns without dismissing. Day, month and year all report the current
     * moment, and the listener reads the field that fits the dimension; week reports the current
     * week's start and end. Unlike a normal pick, it dismisses without delay.
     */
    private void quickSelectCallback() {
        if (mOnCalendarSelectListener == null) {
            return;
        }

        if (mSelectDimension == 5) {
            mOnCalendarSelectListener.onCalendarSelect(java.util.Calendar.getInstance(),
                mSelectDimension);
        } else if (mSelectDimension == 4) {
            java.util.Calendar[] curWeek = DateUtil.getCurrentWeek();
            mOnCalendarSelectListener.onCalendarRangeSelect(curWeek[0], curWeek[1]);
        } else if (mSelectDimension == 2) {
            mOnCalendarSelectListener.onCalendarSelect(java.util.Calendar.getInstance(),
                mSelectDimension);
        } else if (mSelectDimension == 1) {
            mOnCalendarSelectListener.onCalendarSelect(java.util.Calendar.getInstance(),
                mSelectDimension);
        } else {
            Timber.w("unknown condition.");
        }

        dismiss();
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (!isClick) {
            return;
        }

        delayCallbackCalendar(DateUtil.calendarTransform(calendar));
    }

    /**
     * 处理范围选择逻辑
     * 点击某个日期时模拟选中该日期所在的整周，mMockSelectWeek 标记此次模拟选择
     */
    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        if (isEnd) {
            java.util.Calendar startCalendar = DateUtil.calendarTransform(mCalendar);
            java.util.Calendar endCalendar = DateUtil.calendarTransform(calendar);
            delayCallbackCalendarRange((java.util.Calendar) startCalendar.clone(),
                (java.util.Calendar) endCalendar.clone());
        } else {
            if (mMockSelectWeek) {
                mMockSelectWeek = false;
                mCalendar = calendar;
                return;
            }

            mMockSelectWeek = true;
            java.util.Calendar[] weekCalendar = DateUtil
                .getWeek(DateUtil.calendarTransform(calendar));
            Calendar startCalendar = DateUtil.calendarTransform(weekCalendar[0]);
            Calendar endCalendar = DateUtil.calendarTransform(weekCalendar[1]);
            Timber.i("start: %s, end: %s", startCalendar.toString(), endCalendar.toString());

            mCalendarView.setSelectCalendarRange(startCalendar, endCalendar);
        }
    }

    /**
     * Posting with a 300 ms delay leaves the dialog on screen briefly after the pick. dismiss runs
     * before the listener, and the listener is read when the runnable runs, so it may be null by
     * then.
     */
    private void delayCallbackCalendar(java.util.Calendar selectedCalendar) {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (mOnCalendarSelectListener != null) {
                    mOnCalendarSelectListener.onCalendarSelect(selectedCalendar, mSelectDimension);
                }
            }
        }, 300);
    }

    /**
     * Same delay and order as delayCallbackCalendar, used for week ranges.
     */
    private void delayCallbackCalendarRange(java.util.Calendar start, java.util.Calendar end) {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (mOnCalendarSelectListener != null) {
                    mOnCalendarSelectListener.onCalendarRangeSelect(start, end);
                }
            }
        }, 300);
    }

    /**
     * Out-of-range picks are ignored, so nothing is reported and the dialog stays open.
     */
    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    /**
     * Called when the month page changes; the arrows and title follow the newly shown month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        this.mYear = year;
        this.mMonth = month;

        updateIcon();
        updateTvDate();
    }

    /**
     * Only the year changes here; mMonth keeps its last value for updateIcon.
     */
    @Override
    public void onYearChange(int year) {
        this.mYear = year;

        updateIcon();
        updateTvDate();
    }

    /**
     * With start January 2009, month 1 of 2009 disables the previous month arrow (1 > 1 is false),
     * while month 2 enables it. With today in June 2024 (mCurrentMonth 5), month 6 of 2024
     * disables the next month arrow because 6 < 6 is false.
     */
    private void updateIcon() {
        mIvLastYear.setEnabled(mYear > mStartYear);
        mIvLastMonth.setEnabled(
            mYear > mStartYear || (mYear == mStartYear && mMonth > mStartMonth + 1));

        mIvNextYear.setEnabled(mYear < mCurrentYear);
        mIvNextMonth.setEnabled(
            mYear < mCurrentYear || (mYear == mCurrentYear && mMonth < mCurrentMonth + 1));
    }

    /**
     * The listener is read when a pick is delivered, so it can be set or replaced while the dialog
     * is open.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
    }

    /**
     * onCalendarSelect serves day, month and year picks with the dimension code, and
     * onCalendarRangeSelect serves week picks.
     */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(java.util.Calendar calendar, int selectDimension);

        void onCalendarRangeSelect(java.util.Calendar start, java.util.Calendar end);
    }
}
