/*
 * Shows a bottom-sheet wheel of log-collection durations and, on completion, turns the chosen one
 * into stored start and end times. Only durations that fit between the start time and the
 * enterTime argument are offered. The start time is the one DateTimePickDialog stored, unless the
 * selected_start_time_before_duration flag is false, in which case UtilForEndTime derives it from
 * enterTime. Completion writes the start and end times to LocalStore and then passes the duration
 * label to the Action3 callback; cancel passes false and null.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rx.functions.Action3;

import timber.log.Timber;

public class DurationPickDialog extends DialogFragment implements View.OnClickListener {
    private WheelView wvDuration;
    /**
     * Reference moment from the arguments, parsed with yyyy-MM-dd HH:mm:ss; both setDurations and
     * onClick derive start times from it.
     */
    private String mEnterTime;
    /**
     * Filled once by setDurations, longest duration first; it can stay empty.
     */
    private List<String> mDurations;
    private Action3<DialogFragment, Boolean, String> mCallback;

    public static DurationPickDialog newInstance(@Nullable Bundle bundle) {
        DurationPickDialog dialog = new DurationPickDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(Action3<DialogFragment, Boolean, String> mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.DialogBottomUp);
        View view = inflate.inflate(R.layout.dialog_duration_pick, container);
        Bundle bundle = getArguments();
        initDurationView(view);
        return view;
    }

    private void initDurationView(@NonNull View view) {
        Bundle bundle = getArguments();
        String initDuration = bundle.getString("initDuration");
        mEnterTime = bundle.getString("enterTime");
        wvDuration = (WheelView) view.findViewById(R.id.wv_duration);
        LinearLayout llWheelTime = (LinearLayout) view.findViewById(R.id.ll_duration);
        llWheelTime.setPadding(ScreenUtils.dip2px(40), 0, ScreenUtils.dip2px(40), 0);
        mDurations = new ArrayList<>();
        // Must run after mEnterTime is read above, because setDurations parses it.
        setDurations();
        wvDuration.setCyclic(false);
        wvDuration.setAdapter(new ArrayWheelAdapter<>(mDurations));
        // Preselects the entry whose label equals the initDuration argument.
        wvDuration.setCurrentItem(mDurations.indexOf(initDuration));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(-1, -1);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (mCallback != null) {
                mCallback.call(this, false, null);
            }
        } else if (id == R.id.tv_complete) {
            // An empty list means fewer than ten minutes were available; completing then does
            // nothing and the callback is not called.
            if (mDurations.isEmpty()) {
                return;
            }
            int durationPosition = wvDuration.getCurrentItem();
            UtilForEndTime utilForEndTime = new UtilForEndTime();

            String startTime = LocalStore.INSTANCE.getString("collect_device_log_start_time");
            // Without a user-picked start time, the start is recomputed from enterTime and the
            // chosen duration and stored, overwriting any earlier value, before the end time is
            // derived from it.
            if (!LocalStore.INSTANCE.getBoolean("selected_start_time_before_duration", false)) {
                startTime = utilForEndTime.calculateMaxStartTime(mEnterTime, mDurations.get(durationPosition));
                LocalStore.INSTANCE.putString("collect_device_log_start_time", startTime);
            }
            // The end time depends on the start time settled just above, so this step must come
            // after that block.
            String endTime = utilForEndTime.translateToEndTime(startTime, mDurations.get(durationPosition));
            LocalStore.INSTANCE.putString("collect_device_log_end_time", endTime);
            if (mCallback != null) {
                mCallback.call(this, true, mDurations.get(durationPosition));
            }
        }
    }

    // Offers only the durations that fit between the start time and the enter time
    private void setDurations() {
        String startTime = LocalStore.INSTANCE.getString("collect_device_log_start_time");
        if (!LocalStore.INSTANCE.getBoolean("selected_start_time_before_duration", false)) {
            // Without a user-picked start, the span is measured against the start computed for the
            // longest option, 24 hours.
            startTime = new UtilForEndTime().calculateMaxStartTime(mEnterTime, "24小时");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if either string fails to parse, which leaves the duration list empty.
        long dateTime = 0;
        try {
            Date dateEnter = format.parse(mEnterTime);
            Date dateStart = format.parse(startTime);
            dateTime = Objects.requireNonNull(dateEnter).getTime() - Objects.requireNonNull(dateStart).getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }
        // Converts milliseconds to whole minutes, truncating. A 150-minute span adds 2小时, 1小时,
        // 30分钟, 20分钟 and 10分钟, but not 3小时, since 150 < 180.
        long minutes = (dateTime / (1000 * 60));
        if (minutes >= 60 * 24) {
            mDurations.add("24小时");
        }
        if (minutes >= 60 * 12) {
            mDurations.add("12小时");
        }
        if (minutes >= 60 * 6) {
            mDurations.add("6小时");
        }
        if (minutes >= 60 * 3) {
            mDurations.add("3小时");
        }
        if (minutes >= 60 * 2) {
            mDurations.add("2小时");
        }
        if (minutes >= 60) {
            mDurations.add("1小时");
        }
        if (minutes >= 30) {
            mDurations.add("30分钟");
        }
        if (minutes >= 20) {
            mDurations.add("20分钟");
        }
        if (minutes >= 10) {
            mDurations.add("10分钟");
        }
    }
}
