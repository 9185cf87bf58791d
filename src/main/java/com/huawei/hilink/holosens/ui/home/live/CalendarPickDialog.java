/*
 * A month calendar lets the user pick one day and marks the days that have recordings; it slides
 * up from the bottom in portrait or in from the end edge in landscape. A newInstance factory packs
 * the start date, layout mode, record mask and calendar data into arguments; onCreateView reads
 * them, initView builds the calendar and buttons, and initData then marks days with records. The
 * year and month fields track the page shown and are shared by the month listener, the arrow
 * states and the record marking. The host sets the callback and direction before the view is
 * created; it then gets the chosen day on confirm, a request for new record dates on each month
 * change, and a notice on dismiss.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.data.model.PbCalendarData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.widget.DateTextColorDecorator;
import com.huawei.hilink.holosens.ui.home.widget.EventDecorator;
import com.huawei.hilink.holosens.ui.home.widget.MySelectorDecorator;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

/**
 * 日历选择弹框
 */
public class CalendarPickDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Rule codes accepted by addDecoratorRule; each is passed as-is to a DateTextColorDecorator,
     * which decides how it colours days.
     */
    private static final int DISABLE_NOT_AVAILABLE = 101;

    private static final int DISABLE_LOCAL_RECORD = 102;

    private static final int HEAD_OR_TAIL_WEEK = 103;

    private MaterialCalendarView materialCalendarView;

    private boolean today = true;

    private View ivLastYear;

    private View ivLastMonth;

    private View ivNextYear;

    private View ivNextMonth;

    private View mRootView;

    private TextView mTvDate;

    private TextView mTvToday;

    private TextView mTvSure;

    private TextView mTvCancel;

    /**
     * True limits the calendar to today and earlier, false to today and later; initView reads it,
     * so setAvailableDirection must run before the view is created.
     */
    private boolean mUsedForward = true;

    private CallBack mCallBack;

    /**
     * Year and month of the page now shown, set from the start date and then by each month change;
     * month is zero-based, since the title shows month + 1 (a stored 2 is displayed as 3).
     */
    private int year;

    private int month;

    private int day;

    private CalendarDay mSelectedDate;

    private boolean isLand;

    private boolean mShowStatusBar;

    /**
     * Decorators collected by addDecoratorRule and pushed to the calendar in one batch by
     * addAllDecoratorRules during initView.
     */
    private final List<DayViewDecorator> mDecoratorRules = new ArrayList<>();

    /**
     * 添加decoder rule可选项有：
     * {@link #DISABLE_NOT_AVAILABLE}
     * {@link #DISABLE_LOCAL_RECORD}
     * {@link #HEAD_OR_TAIL_WEEK}
     * 若需要添加新的原则，在decorateRule 添加即可
     *
     * @param rule rule
     */
    public void addDecoratorRule(@DecorateRule int rule) {
        // Unknown codes are dropped, and a repeated code adds a second decorator. A rule added
        // after initView is never applied, because the list is only pushed to the calendar there.
        switch (rule) {
            case DISABLE_NOT_AVAILABLE:
            case DISABLE_LOCAL_RECORD:
            case HEAD_OR_TAIL_WEEK:
                mDecoratorRules.add(new DateTextColorDecorator(rule));
                break;
            default:
                break;
        }
    }

    /**
     * 获取实例
     *
     * @param selectedDate         初始显示的日期，会以该日期的年月作为初始显示内容
     * @param playBackCalendarData 本地录像日期
     * @param now                  是否横屏显示
     * @param recordMask           录像的mask, 短时，云录or本地对应位被置1
     * @return fm
     */
    public static CalendarPickDialog newInstance(PlayBackDate selectedDate, PbCalendarData playBackCalendarData,
        boolean now, int recordMask) {
        // The boolean is stored under is_land and the mask under source; getSelectedDate,
        // onCreateView and initData read these keys back.
        Bundle bundle = new Bundle();
        bundle.putInt("year", selectedDate.getYear());
        bundle.putInt("month", selectedDate.getMonth());
        bundle.putInt("day", selectedDate.getDay());
        bundle.putBoolean("is_land", now);
        bundle.putInt("source", recordMask);
        bundle.putParcelable("data", playBackCalendarData);
        CalendarPickDialog dayPickFragment = new CalendarPickDialog();
        dayPickFragment.setArguments(bundle);
        return dayPickFragment;
    }

    /**
     * 获取实例
     *
     * @param selectedDate         初始显示的日期，会以该日期的年月作为初始显示内容
     * @param playBackCalendarData 本地录像日期
     * @param showStatusBar        是否显示状态栏
     * @return fm
     */
    public static CalendarPickDialog newInstance(PlayBackDate selectedDate, PbCalendarData playBackCalendarData,
        boolean showStatusBar) {
        // No is_land or source key is stored here, so the dialog opens in the portrait layout and
        // setRecordMask runs with mask 0.
        Bundle bundle = new Bundle();
        bundle.putInt("year", selectedDate.getYear());
        bundle.putInt("month", selectedDate.getMonth());
        bundle.putInt("day", selectedDate.getDay());
        bundle.putParcelable("data", playBackCalendarData);
        bundle.putBoolean("show_status_bar", showStatusBar);
        CalendarPickDialog dayPickFragment = new CalendarPickDialog();
        dayPickFragment.setArguments(bundle);
        return dayPickFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This must happen before the returned view becomes the dialog's content, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isLand is read first because the animation and the layout chosen below both depend on
        // it.
        isLand = getArguments().getBoolean("is_land");
        mShowStatusBar = getArguments().getBoolean("show_status_bar", false);
        int animId = getWindowAnimation();
        int rootId = getLayoutResId();
        getDialog().getWindow().setWindowAnimations(animId);
        mRootView = inflater.inflate(rootId, container);
        // initView must run before initData, since setRecordMask needs year, month and the
        // calendar view that initView sets up.
        initView();
        initData();
        return mRootView;
    }

    private int getLayoutResId() {
        if (isLand) {
            return R.layout.dialog_calendar_pick_land;
        }
        return R.layout.dialog_calendar_pick;
    }

    private int getWindowAnimation() {
        if (isLand) {
            return R.style.DialogRightLeft;
        }
        return R.style.DialogBottomUp;
    }

    private void initData() {
        PbCalendarData playBackCalendarData = getArguments().getParcelable("data");
        setRecordMask(getArguments().getInt("source", 0), playBackCalendarData);
    }

    /**
     * Returns if the calendar view has not been found yet; otherwise the whole list is added in
     * one call.
     */
    private void addAllDecoratorRules() {
        if (materialCalendarView == null) {
            return;
        }
        materialCalendarView.addDecorators(mDecoratorRules);
    }

    /**
     * Returns with no change on null data. Otherwise it probes days 1 to 31 of year/month with
     * hasRecord; days past the month's end simply report no record. For example, records on the
     * 3rd and 17th give a two-day set that is marked in the main colour.
     */
    private void setRecordMask(int source, PbCalendarData playBackCalendarData) {
        if (playBackCalendarData == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        HashSet<CalendarDay> dates = new HashSet<>();
        Timber.d("calendar source : %s, year %s, month : %s", source, year, month);
        for (int date = 1; date < 32; ++date) {
            if (playBackCalendarData.hasRecord(source, year, month, date)) {
                sb.append(year).append("-").append(month).append("-").append(date).append(", ");
                dates.add(CalendarDay.from(year, month, date));
            }
        }
        Timber.d("calendar dialog %s", sb.toString());
        // Marking is skipped when no day matched, or when the calendar has since moved to another
        // page, so dates fetched for an old month are not drawn on a new one.
        if (!dates.isEmpty() && sameYearAndMonth()) {
            EventDecorator decor = new EventDecorator(getResources().getColor(R.color.hilink_main), dates);
            materialCalendarView.addDecorators(decor);
        }
    }

    /**
     * Compares the calendar's current page with the year/month fields.
     */
    private boolean sameYearAndMonth() {
        CalendarDay currentDate = materialCalendarView.getCurrentDate();
        return currentDate.getYear() == year && currentDate.getMonth() == month;
    }

    private void initView() {
        // year and month start from the argument date, so the title and the first record query
        // both use the start month.
        mSelectedDate = getSelectedDate();
        year = mSelectedDate.getYear();
        month = mSelectedDate.getMonth();
        materialCalendarView = mRootView.findViewById(R.id.mcv_picker);
        materialCalendarView.addDecorators(new MySelectorDecorator(getContext()));
        ivLastYear = mRootView.findViewById(R.id.iv_last_year);
        ivLastMonth = mRootView.findViewById(R.id.iv_last_month);
        ivNextMonth = mRootView.findViewById(R.id.iv_next_month);
        ivNextYear = mRootView.findViewById(R.id.iv_next_year);
        mTvDate = mRootView.findViewById(R.id.tv_date);
        mTvDate.setText(getString(R.string.str_date_title, year, month + 1));
        mTvToday = mRootView.findViewById(R.id.tv_today);
        mTvCancel = mRootView.findViewById(R.id.tv_cancel);
        mTvSure = mRootView.findViewById(R.id.tv_sure);
        mTvToday.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        ivLastYear.setOnClickListener(this);
        ivLastMonth.setOnClickListener(this);
        ivNextMonth.setOnClickListener(this);
        ivNextYear.setOnClickListener(this);
        // Dates outside the min/max range stay visible instead of being hidden.
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        materialCalendarView.offsetLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_26));
        materialCalendarView.setSelectionColor(Color.parseColor("#0A59F7"));
        materialCalendarView.setHeaderTextAppearance(R.style.calender_title_text_style);
        materialCalendarView.setWeekDayTextAppearance(R.style.calender_week_day_text_style);
        materialCalendarView.setTitleFormatter(
            new MonthArrayTitleFormatter(getResources().getTextArray(R.array.array_calendar_month)));
        materialCalendarView.setWeekDayFormatter(
            new ArrayWeekDayFormatter(getResources().getTextArray(R.array.array_calendar_week)));
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Setting both the page and the selection opens on the start date's month with that day
        // already selected.
        materialCalendarView.setCurrentDate(mSelectedDate);
        materialCalendarView.setSelectedDate(mSelectedDate);
        // The Today button is hidden when the chosen date is already today; the date listener
        // below repeats this check on each selection.
        if (mSelectedDate.getYear() == CalendarDay.today().getYear()
            && mSelectedDate.getMonth() == CalendarDay.today().getMonth()
            && mSelectedDate.getDay() == CalendarDay.today().getDay()) {
            mTvToday.setVisibility(View.GONE);
        } else {
            mTvToday.setVisibility(View.VISIBLE);
        }
        // The built-in top bar is hidden; the date title and the four arrow views take its place.
        materialCalendarView.setTopbarVisible(false);
        materialCalendarView.setPagingEnabled(true);
        // 判断用于回看和预览的日历可显示范围
        if (mUsedForward) {
            // In past-only mode today is the maximum date and later days get the not-available
            // rule. The other branch makes today the minimum and uses the local-record rule. The
            // head/tail-week rule is added in both cases.
            materialCalendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY)
                .setMaximumDate(CalendarDay.today())
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();
            addDecoratorRule(DISABLE_NOT_AVAILABLE);
        } else {
            materialCalendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.today())
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();
            addDecoratorRule(DISABLE_LOCAL_RECORD);
        }
        updateIcon();
        addDecoratorRule(HEAD_OR_TAIL_WEEK);
        // Applies every rule collected so far.
        addAllDecoratorRules();
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                boolean selected) {
                if (date.getYear() == CalendarDay.today().getYear()
                    && date.getMonth() == CalendarDay.today().getMonth()
                    && date.getDay() == CalendarDay.today().getDay()) {
                    mTvToday.setVisibility(View.GONE);
                } else {
                    mTvToday.setVisibility(View.VISIBLE);
                }
            }
        });
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Keeps year/month in step with the page, then refreshes the title and arrow
                // states. It also asks the callback for the new month's record dates, which can
                // come back through resetRecordDates.
                year = date.getYear();
                month = date.getMonth();
                mTvDate.setText(getString(R.string.str_date_title, year, month + 1));
                updateIcon();
                requestNewCalender(CalendarDay.from(year, month, day));
            }
        });
        // The window fills the screen (see onStart), so this root view also receives taps beside
        // the calendar. A down event there is consumed so that the matching up event arrives, and
        // the up then dismisses. In portrait, with a 2000 px screen and an 800 px calendar, a tap
        // at rawY 900 is under 1200 and closes the dialog. Touches inside the calendar area return
        // false.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isLand) {
                            if (event.getRawX() < ScreenUtils.sHeightPixels
                                - materialCalendarView.getWidth()) {
                                return true;
                            }
                        } else {
                            if (event.getRawY() < ScreenUtils.sHeightPixels
                                - materialCalendarView.getHeight()) {
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isLand) {
                            if (event.getRawX() < ScreenUtils.sHeightPixels
                                - materialCalendarView.getWidth()) {
                                dismiss();
                                return true;
                            }
                        } else {
                            if (event.getRawY() < ScreenUtils.sHeightPixels
                                - materialCalendarView.getHeight()) {
                                dismiss();
                                return true;
                            }
                        }
                        break;
                    default:
                        Timber.d("unknown condition");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * In past-only mode the next-year arrow is disabled while the current year is shown, and
     * next-month while the current month is shown; in future-only mode the previous arrows are
     * disabled the same way. Only one pair is changed here.
     */
    private void updateIcon() {
        boolean isThisYear = year == CalendarDay.today().getYear();
        boolean isThisMonth = (year == CalendarDay.today().getYear())
            && (month == CalendarDay.today().getMonth());
        if (mUsedForward) {
            ivNextYear.setEnabled(!isThisYear);
            ivNextMonth.setEnabled(!isThisMonth);
        } else {
            ivLastYear.setEnabled(!isThisYear);
            ivLastMonth.setEnabled(!isThisMonth);
        }
    }

    /**
     * Builds the start day from the three argument ints.
     */
    private CalendarDay getSelectedDate() {
        Bundle args = getArguments();
        return CalendarDay.from(args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // A tap outside closes the dialog, and the dismissal is routed to onDismiss below, which
        // tells the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Landscape anchors the panel to the end edge and portrait to the bottom, matching the
        // animations chosen in getWindowAnimation.
        window.setGravity(isLand ? Gravity.END : Gravity.BOTTOM);
        // 隐藏状态栏
        if (!mShowStatusBar) {
            // Android 11 and later hide the status bar through the insets controller; older
            // versions use the fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars());
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // The window is full-screen with a transparent background; the content sits at the gravity
        // edge and the rest of the screen is dimmed by 0.2.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_today:
                // Jumps the page to today's month and selects today.
                materialCalendarView.setCurrentDate(CalendarDay.today());
                materialCalendarView.setSelectedDate(CalendarDay.today());
                break;
            case R.id.iv_next_month:
                materialCalendarView.goToNext();
                break;
            case R.id.iv_next_year:
                // Moves the page one year on, keeping month and day, but only when the calendar
                // allows paging forward.
                if (materialCalendarView.canGoForward()) {
                    CalendarDay currentDate = materialCalendarView.getCurrentDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(currentDate.getYear() + 1, currentDate.getMonth(), currentDate.getDay());
                    materialCalendarView.setCurrentDate(calendar);
                }
                break;
            case R.id.iv_last_month:
                materialCalendarView.goToPrevious();
                break;
            case R.id.iv_last_year:
                // Moves the page one year back, keeping month and day.
                CalendarDay currentDate = materialCalendarView.getCurrentDate();
                Calendar calendar = Calendar.getInstance();
                calendar.set(currentDate.getYear() - 1, currentDate.getMonth(), currentDate.getDay());
                materialCalendarView.setCurrentDate(calendar);
                break;
            case R.id.tv_sure:
                if (mCallBack != null) {
                    // Hands the calendar's selected day to the callback before closing.
                    mCallBack.onDateChangedListener(materialCalendarView.getSelectedDate());
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * refresh calendar data
     *
     * @param recordMask recordMask
     * @param playBackCalendarData cloudDate
     */
    public void resetRecordDates(int recordMask, PbCalendarData playBackCalendarData) {
        // Public entry for record data fetched after a month change. Days are marked only if the
        // calendar still shows the year/month stored by the last month change.
        setRecordMask(recordMask, playBackCalendarData);
    }

    private void requestNewCalender(CalendarDay calendarDay) {
        if (mCallBack != null) {
            mCallBack.requestLocalDates(calendarDay);
        }
    }

    /**
     * 设置监听
     *
     * @param callBack callBack
     * @return CalendarPickDialog
     */
    public CalendarPickDialog setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * 设置可用方向，判断是向前看，还是往后看
     *
     * @param usedForward 是否是往前
     */
    public void setAvailableDirection(boolean usedForward) {
        mUsedForward = usedForward;
    }

    /**
     * 获取当前显示日历的年月
     *
     * @return 时间 int[year,month]
     */
    public int[] getDisplayingCalendarYearAndMonth() {
        // Returns the page year and the zero-based month kept by the month listener.
        return new int[] {year, month};
    }

    /**
     * 时间选择回调接口
     */
    public interface CallBack {
        /**
         * 日期改变后的回调
         *
         * @param PlayBackDate 选择的时间
         */
        void onDateChangedListener(CalendarDay PlayBackDate);

        /**
         * 关闭当前dialog时调，在最下面有cancel时可不用回调
         */
        default void onDismissListener() {
        }

        /**
         * 由于日历切换月份需要更新当前月份可选记录
         *
         * @param calendarDay 虚拟数据对象，因为同时使用同一个接口，若有数据，则获取对象中的year、month字段，作为要查询记录日期的切换月份
         */
        void requestLocalDates(CalendarDay calendarDay);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Notifies the callback after the framework's own dismiss handling; this also runs for
        // outside taps and the Cancel button.
        super.onDismiss(dialog);
        if (mCallBack != null) {
            mCallBack.onDismissListener();
        }
    }

    /**
     * 取消掉前多少个和后面多少，可同时组合，加入即可
     */
    @IntDef({DISABLE_NOT_AVAILABLE, DISABLE_LOCAL_RECORD, HEAD_OR_TAIL_WEEK})
    @Retention(RetentionPolicy.SOURCE)
    private @interface DecorateRule {
    }
}
