/*
 * Drives the line-crossing statistics screen through its day, week, month and year tabs for the
 * channel 前门, and checks each chart against counts the test fetches itself through
 * SendCmdInterfaceUtils. The shared check shows() works in five steps. It subscribes to the device
 * request and sums the "in" list. It finds the page fragment of the given class and waits for its
 * chart to hold one entry per period unit. It compares the page's total text with the sum. It
 * requires every bar that starts after the server's current time to be zero. A channel must be
 * picked before shows() is called, and a tab selected before its page is checked.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.StatisticBean;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.DayFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.MonthFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.WeekFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.YearFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** J61 line-crossing statistics. */
public class J61LineStatisticsTest extends MineTestBase {
    /**
     * Mine → applications → line statistics → the front camera's channel (agreeing to target
     * identification); today, then the week, month and year tabs each chart the "in" counts the
     * device answers for that period (one bar per hour, day or month) and show their total; the
     * hours, days and months after now (the server's clock, UTC+8) have no count.
     */
    @Test
    public void eachPeriodChartsTheDevicesCounts() {
        Activity line = openApplication(R.id.tv_line_statistics);
        assertEquals(LineStatisticsActivity.class, line.getClass());
        pickChannel(line, "前门", true);
        // The test asks the device for the same period itself, so the expected total does not
        // depend on what the screen displays.
        SendCmdInterfaceUtils device = SendCmdInterfaceUtils.getInstanse();
        LocalDate today = LocalDate.now();
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        // Day page: 24 bars, one per hour, counted from today's midnight.
        shows(line, DayFragment.class, device.getDayData(today.format(day), StandIn.IPC_DEVICE, 0), 24,
                today.atStartOfDay(), ChronoUnit.HOURS);

        TabLayout tabs = line.findViewById(R.id.tb_ll_time);
        tabs.getTabAt(1).select();
        // Week page: Monday through Sunday of the current week. On a Wednesday, for example,
        // with(MONDAY) moves back two days and with(SUNDAY) moves forward four, giving seven daily
        // bars.
        shows(line, WeekFragment.class, device.getRangData(today.with(DayOfWeek.MONDAY).format(day),
                today.with(DayOfWeek.SUNDAY).format(day), StandIn.IPC_DEVICE, 0), 7,
                today.with(DayOfWeek.MONDAY).atStartOfDay(), ChronoUnit.DAYS);
        tabs.getTabAt(2).select();
        // Month page: the 1st through the last day, so a 30-day month expects 30 bars.
        shows(line, MonthFragment.class, device.getRangData(today.withDayOfMonth(1).format(day),
                today.withDayOfMonth(today.lengthOfMonth()).format(day), StandIn.IPC_DEVICE, 0), today.lengthOfMonth(),
                today.withDayOfMonth(1).atStartOfDay(), ChronoUnit.DAYS);
        tabs.getTabAt(3).select();
        // Year page: 12 monthly bars starting on January 1 of the current year.
        shows(line, YearFragment.class, device.getYearData(String.valueOf(today.getYear()), StandIn.IPC_DEVICE, 0), 12,
                today.withDayOfYear(1).atStartOfDay(), ChronoUnit.MONTHS);
    }

    /**
     * The period's page charts as many bars as the period has (from first, one a unit), none after
     * now above zero, and totals the device's answer for it.
     */
    private void shows(Activity line, Class<? extends Fragment> page,
            Observable<ResponseData<CmdResult<StatisticBean>>> deviceAnswer, int bars,
            LocalDateTime first, ChronoUnit unit) {
        // Holds the answer set by the subscriber callback so that the await condition can read it
        // once it arrives.
        AtomicReference<ResponseData<CmdResult<StatisticBean>>> answer = new AtomicReference<>();
        deviceAnswer.subscribe(answer::set);
        await("the device's counts", () -> answer.get() != null);
        // The expected total is the plain sum of the "in" counts; for an answer of [3, 0, 5] the
        // page must show "8".
        int total = answer.get().getData().getResult().getIn().stream().mapToInt(Integer::intValue).sum();
        // Lets a second of main-looper time pass so the newly selected tab's page is attached
        // before it is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Takes the first attached fragment of the requested page class; get() throws if that page
        // is not attached.
        View view = ((FragmentActivity) line).getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get().requireView();
        BarChart chart = view.findViewById(R.id.bc_line_statistics);
        // Waiting for the exact bar count means the chart has been filled for this period, not
        // merely created.
        await("the chart", () -> chart.getData() != null && chart.getData().getEntryCount() == bars);
        assertEquals(String.valueOf(total), ((TextView) view.findViewById(R.id.total_num)).getText().toString());
        for (int i = 0; i < bars; i++) {
            // Each bar's start is the local period start plus i units, compared with now on the
            // UTC+8 clock. With server time 14:20, the day bar for 15:00 starts later and must be
            // zero, while the 14:00 bar is left unchecked. Bars that started in the past are
            // covered only through the total.
            if (first.plus(i, unit).isAfter(LocalDateTime.now(ZoneOffset.ofHours(8)))) {
                assertEquals(0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0f);
            }
        }
    }

    /** J61: turning the phone on the month tab rebuilds the statistics screen from its saved state; the month charts again. */
    @Test
    public void turnedScreenChartsTheMonthAgain() {
        Activity line = openApplication(R.id.tv_line_statistics);
        pickChannel(line, "前门", true);
        ((TabLayout) line.findViewById(R.id.tb_ll_time)).getTabAt(2).select();
        // Lets the month tab load before the screen is rotated.
        idle();
        // The rebuilt activity is then checked exactly like a freshly opened month tab.
        Activity turned = turned(line, LineStatisticsActivity.class);
        LocalDate today = LocalDate.now();
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        shows(turned, MonthFragment.class, SendCmdInterfaceUtils.getInstanse().getRangData(today.withDayOfMonth(1).format(day),
                today.withDayOfMonth(today.lengthOfMonth()).format(day), StandIn.IPC_DEVICE, 0), today.lengthOfMonth(),
                today.withDayOfMonth(1).atStartOfDay(), ChronoUnit.DAYS);
    }

    /** J61: the week tab, stepped back to the first week that starts in the year before, charts that week's seven days. */
    @Test
    public void weekOfTheYearBeforeChartsItsDays() {
        Activity line = openApplication(R.id.tv_line_statistics);
        pickChannel(line, "前门", true);
        ((TabLayout) line.findViewById(R.id.tb_ll_time)).getTabAt(1).select();
        idle();
        // The week page is looked up once; later clicks on its back arrow change the data of this
        // same chart.
        View page = ((FragmentActivity) line).getSupportFragmentManager().getFragments().stream()
                .filter(WeekFragment.class::isInstance).findFirst().get().requireView();
        BarChart chart = page.findViewById(R.id.bc_line_statistics);
        await("this week", () -> chart.getData() != null);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // Steps back one week per pass while the tracked Monday still lies in the current year, so
        // the loop stops on the first Monday that falls in the year before. For example, if this
        // Monday is the year's second Monday and the first one fell on day 1, two clicks are made.
        while (monday.getYear() == LocalDate.now().getYear()) {
            Object shown = chart.getData();
            page.findViewById(R.id.iv_pre_date).performClick();
            // Compares object identity: the wait ends only when the chart holds a new data object
            // after the back click.
            await("the week before", () -> chart.getData() != shown);
            monday = monday.minusWeeks(1);
        }
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        // The week shown is that Monday plus six days, charted as seven daily bars.
        shows(line, WeekFragment.class, SendCmdInterfaceUtils.getInstanse().getRangData(monday.format(day),
                monday.plusDays(6).format(day), StandIn.IPC_DEVICE, 0), 7, monday.atStartOfDay(), ChronoUnit.DAYS);
    }
}
