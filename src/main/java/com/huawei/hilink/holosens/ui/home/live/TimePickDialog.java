/*
 * Shows a full-window picker of hour, minute and optionally second wheels, seeded entirely from
 * the arguments Bundle, and reports the chosen time through a callback. The caller creates it with
 * newInstance, then sets the callback. onCreateView reads the Bundle, picks a layout and
 * animation, and fills the wheels through one of two init paths. onStart sizes and positions the
 * window. onClick turns the wheels' current positions back into a colon-joined string from the
 * same label lists the wheels display.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action3;

/**
 * 时间选择对话框
 *
 */
public class TimePickDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Both init paths look up all five wheels; in hour-minute mode the minute-second separator and
     * the second wheel are hidden rather than absent.
     */
    @SuppressWarnings("PMD.ShortVariable")
    private WheelView wvHour;

    @SuppressWarnings("PMD.ShortVariable")
    private WheelView wvComma;

    @SuppressWarnings("PMD.ShortVariable")
    private WheelView wvMin;

    @SuppressWarnings("PMD.ShortVariable")
    private WheelView wvCommaMin;

    @SuppressWarnings("PMD.ShortVariable")
    private WheelView wvSec;

    /**
     * Label lists backing the wheels; onClick indexes them with wheel positions, so they must stay
     * the same lists given to the adapters.
     */
    private ArrayList<String> mHours;

    private ArrayList<String> mMinutes;

    private ArrayList<String> mSeconds;

    private boolean mIsLand;

    /**
     * Receives the dialog, whether the user confirmed, and the formatted time or null on cancel;
     * the dialog never dismisses itself here, so the callback must.
     */
    private Action3<DialogFragment, Boolean, String> mCallback;

    /**
     * Chooses both which init path runs and whether onClick emits "h:m" or "h:m:s".
     */
    private boolean mOnlyHourAndMin;

    private LinearLayout llWheelTime;

    public static TimePickDialog newInstance(Bundle args) {
        TimePickDialog fragment = new TimePickDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置回调
     *
     * @param callback 回调函数
     */
    public void setCallback(Action3<DialogFragment, Boolean, String> callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        // Must be read before getWindowAnimation and getLayoutResId, which both branch on mIsLand.
        mIsLand = getArguments().getBoolean("is_land", false);
        int style = getWindowAnimation();
        int layoutId = getLayoutResId();
        getDialog().getWindow().setWindowAnimations(style);
        // Inflating with the container and no attach flag attaches the content to the container
        // when one is given.
        View viewContent = inflater.inflate(layoutId, container);
        // A missing key reads as false, which selects the hour-minute-second layout.
        mOnlyHourAndMin = args.getBoolean("only_hour_minute");

        if (mOnlyHourAndMin) {
            initHourMinView(viewContent);
        } else {
            initHourMinSecView(viewContent);
        }
        return viewContent;
    }

    private int getLayoutResId() {
        if (mIsLand) {
            return R.layout.dialog_time_pick_land;
        } else {
            return R.layout.dialog_time_pick;
        }
    }

    private int getWindowAnimation() {
        if (mIsLand) {
            return R.style.DialogRightLeft;
        } else {
            return R.style.DialogBottomUp;
        }
    }

    private void initHourMinSecView(View viewContent) {
        Bundle args = getArguments();
        // These are wheel positions, not clock values, but since the lists below start at 0 with
        // step 1 they coincide, so hour 13 selects the fourteenth entry, the label for 13.
        int hourPos = args.getInt("hour");
        int minPos = args.getInt("minute");
        int secPos = args.getInt("second");
        wvHour = viewContent.findViewById(R.id.wv_hour);
        wvComma = viewContent.findViewById(R.id.wv_comma);
        wvMin = viewContent.findViewById(R.id.wv_min);
        wvCommaMin = viewContent.findViewById(R.id.wv_comma_min);
        wvSec = viewContent.findViewById(R.id.wv_sec);
        llWheelTime = viewContent.findViewById(R.id.ll_wheel_time);

        llWheelTime.setPadding(ScreenUtils.dip2px(40.0F), 0, ScreenUtils.dip2px(40.0F), 0);
        // Fixed full ranges here: 24 hours and 60 each of minutes and seconds.
        mHours = new ArrayList<>(24);
        mMinutes = new ArrayList<>(60);
        int hourAndMinSeparator = 1;
        // A single ":" entry reused as the adapter data of both separator wheels.
        List<String> commaHour = new ArrayList<>(hourAndMinSeparator);
        mSeconds = new ArrayList<>(60);
        for (int i = 0; i < 24; i++) {
            mHours.add(DateUtil.formatIndex(i));
        }
        for (int i = 0; i < 60; i++) {
            mMinutes.add(DateUtil.formatIndex(i));
        }

        for (int i = 0; i < 60; i++) {
            mSeconds.add(DateUtil.formatIndex(i));
        }
        commaHour.add(":");
        wvHour.setCyclic(false);
        wvHour.setAdapter(new ArrayWheelAdapter<>(mHours));
        wvComma.setCyclic(false);
        wvComma.setAdapter(new ArrayWheelAdapter<>(commaHour));
        wvMin.setCyclic(false);
        wvMin.setAdapter(new ArrayWheelAdapter<>(mMinutes));
        wvCommaMin.setCyclic(false);
        wvCommaMin.setAdapter(new ArrayWheelAdapter<>(commaHour));
        wvSec.setCyclic(false);
        wvSec.setAdapter(new ArrayWheelAdapter<>(mSeconds));
        wvHour.setCurrentItem(hourPos);
        wvMin.setCurrentItem(minPos);
        wvSec.setCurrentItem(secPos);
        viewContent.findViewById(R.id.tv_cancel).setOnClickListener(this);
        viewContent.findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    private void initHourMinView(View viewContent) {
        Bundle args = getArguments();
        // Unlike the other mode, the selectable values come from the caller, so the wheels may
        // show only some hours or minutes; both arrays must be present.
        int[] xAxisHours = args.getIntArray("hours");
        int[] xAxisMinutes = args.getIntArray("minutes");
        int realTime = Calendar.getInstance().get(Calendar.HOUR);

        wvHour = viewContent.findViewById(R.id.wv_hour);
        wvComma = viewContent.findViewById(R.id.wv_comma);
        wvMin = viewContent.findViewById(R.id.wv_min);
        wvCommaMin = viewContent.findViewById(R.id.wv_comma_min);
        wvSec = viewContent.findViewById(R.id.wv_sec);
        llWheelTime = viewContent.findViewById(R.id.ll_wheel_time);
        // Wider side padding than the three-wheel mode so two wheels stay centred.
        llWheelTime.setPadding(ScreenUtils.dip2px(72.0F), 0, ScreenUtils.dip2px(72.0F), 0);
        wvCommaMin.setVisibility(View.GONE);
        wvSec.setVisibility(View.GONE);

        mHours = new ArrayList<>(xAxisHours.length);
        mMinutes = new ArrayList<>(xAxisMinutes.length);
        int hourAndMinSeparator = 1;
        List<String> commaHour = new ArrayList<>(hourAndMinSeparator);
        // Each label is formatted from the supplied value, so list order follows the array order
        // given by the caller.
        for (int i = 0; i < xAxisHours.length; i++) {
            if (realTime == xAxisHours[i]) {
                realTime = i;
            }
            mHours.add(DateUtil.formatIndex(xAxisHours[i]));
        }
        for (int xAxisMinute : xAxisMinutes) {
            mMinutes.add(DateUtil.formatIndex(xAxisMinute));
        }
        commaHour.add(":");

        wvHour.setCyclic(false);
        wvHour.setAdapter(new ArrayWheelAdapter<>(mHours));
        wvMin.setCyclic(false);
        wvMin.setAdapter(new ArrayWheelAdapter<>(mMinutes));
        wvComma.setCyclic(false);
        wvComma.setAdapter(new ArrayWheelAdapter<>(commaHour));

        // Positions index into the supplied arrays, not clock values: with hours {8, 9, 10} and
        // hour 1 the wheel shows the label for 9.
        int hourPos = args.getInt("hour");
        int minPos = args.getInt("minute");
        wvHour.setCurrentItem(hourPos);
        wvMin.setCurrentItem(minPos);

        viewContent.findViewById(R.id.tv_cancel).setOnClickListener(this);
        viewContent.findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    /**
     * Runs after the view exists, so window settings here override the theme defaults for each
     * showing.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // The fragment itself is the dismiss listener, so DialogFragment's own dismiss handling
        // keeps running.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // Landscape hides the system bars: through the insets controller on API 30 and later,
        // otherwise with the fullscreen window flag.
        if (mIsLand) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars());
                window.getInsetsController().hide(WindowInsets.Type.navigationBars());
            } else {
                // 全屏模式
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // The window covers the whole screen with a transparent background, so the visible panel
        // comes from the layout and the outside-touch area is the transparent rest.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                // Cancel still notifies with false and a null time when a callback exists.
                if (mCallback != null) {
                    mCallback.call(this, false, null);
                }
                break;
            }
            case R.id.tv_complete: {
                // Without a callback, confirming does nothing, and nothing dismisses the dialog.
                if (mCallback == null) {
                    break;
                }
                if (mOnlyHourAndMin) {
                    int posHour = wvHour.getCurrentItem();
                    int posMin = wvMin.getCurrentItem();

                    // The wheel positions are mapped back through the same lists, so with hours
                    // {8, 9, 10} at position 2 and minute position 0 the result joins the labels
                    // for 10 and the first minute with ":".
                    mCallback.call(this, true, mHours.get(posHour) + ":" + mMinutes.get(posMin));
                } else {
                    int posHour = wvHour.getCurrentItem();
                    int posMin = wvMin.getCurrentItem();
                    int posSec = wvSec.getCurrentItem();

                    // Same lookup with seconds added, giving three labels joined by two colons.
                    mCallback.call(this, true,
                            mHours.get(posHour) + ":" + mMinutes.get(posMin) + ":" + mSeconds.get(posSec));
                }

                break;
            }
            default: {
            }
        }
    }
}
