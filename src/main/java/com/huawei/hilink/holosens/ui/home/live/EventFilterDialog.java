/*
 * Shows a bottom, full-screen dialog listing alarm event types from the "alarm_types" argument,
 * each with a checkbox, and passes the selection to callbacks set by the caller. The list is read
 * in onActivityCreated, after onCreateView has built the views, so notifyDataSetChange can push it
 * into the EventAdapter and update the confirm label and select-all box. Row toggles and the
 * select-all row both change the beans in allAlarmTypes and then call notifyDataSetChange; confirm
 * and reset only invoke their callbacks, and close dismisses.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.adapter.EventAdapter;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.Locale;

import rx.functions.Action1;

/**
 * 告警筛选窗
 *
 */
public class EventFilterDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Mirrors whether every alarm type is checked; the select-all row flips it and copies its new
     * state to all types.
     */
    CheckBox mCbAll;
    ArrayList<AlarmEventViewBean> allAlarmTypes;
    private TextView mTvConfirm;
    private EventAdapter mAdapter;
    /**
     * Receives the adapter's event list when confirm is tapped; the dialog does not dismiss itself
     * afterwards.
     */
    private Action1<ArrayList<AlarmEventViewBean>> mConfirmCallback;
    private LinearLayout mSelectAll;
    /**
     * Raw Action1 invoked with null on reset; the dialog itself clears no checks.
     */
    private Action1 mResetCallback;
    private TextView mResetButton;

    /**
     * The bundle must carry a parcelable list under "alarm_types", the key getAlarmTypes reads.
     */
    public static EventFilterDialog newInstance(Bundle bundle) {
        EventFilterDialog dialog = new EventFilterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setConfirmCallback(Action1<ArrayList<AlarmEventViewBean>> callback) {
        mConfirmCallback = callback;
    }

    public void setResetCallback(Action1 callback) {
        mResetCallback = callback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mAdapter, mTvConfirm and mCbAll already exist when
        // notifyDataSetChange uses them.
        allAlarmTypes = getAlarmTypes();
        notifyDataSetChange();
    }

    /**
     * Recounts checked types on each call: 2 of 5 checked gives "确定(2)" and an unchecked
     * select-all box, 5 of 5 checks the box, 0 shows the plain label, and an empty list leaves the
     * box checked because 0 equals the size.
     */
    final void notifyDataSetChange() {
        int selectedSize = 0;
        for (AlarmEventViewBean event : allAlarmTypes) {
            if (event.isChecked()) {
                selectedSize++;
            }
        }
        mAdapter.setEvents(allAlarmTypes);
        if (selectedSize > 0) {
            mTvConfirm.setText(String.format(Locale.ROOT, "确定(%s)", selectedSize));
        } else {
            mTvConfirm.setText("确定");
        }
        mCbAll.setChecked(selectedSize == allAlarmTypes.size());
    }

    private ArrayList<AlarmEventViewBean> getAlarmTypes() {
        Bundle arguments = getArguments();
        ArrayList<AlarmEventViewBean> parcelableArrayList = arguments.getParcelableArrayList("alarm_types");
        return parcelableArrayList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and sets the bottom-up animation before inflating; gravity and size
        // are applied later in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.DialogBottomUp);
        View view = inflater.inflate(R.layout.dialog_event_list, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.rv_events);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);
        // The adapter reports a toggle by position, which indexes allAlarmTypes directly, so
        // adapter rows must follow that list's order.
        mAdapter = new EventAdapter((position, isSelected) -> {
            allAlarmTypes.get(position).setChecked(isSelected);
            notifyDataSetChange();
        });
        rv.setAdapter(mAdapter);
        mTvConfirm = view.findViewById(R.id.event_track_tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mResetButton = view.findViewById(R.id.event_track_tv_reset);
        mResetButton.setOnClickListener(this);
        mCbAll = view.findViewById(R.id.cb_all);
        mSelectAll = view.findViewById(R.id.ll_select_all);
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                // Flips the box first, then copies its new state to every type: from 3 of 5
                // checked (box unchecked) one tap checks all 5.
                mCbAll.setChecked(!mCbAll.isChecked());
                for (int i = 0; i < allAlarmTypes.size(); i++) {
                    allAlarmTypes.get(i).setChecked(mCbAll.isChecked());
                }
                notifyDataSetChange();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // Passing this works because DialogFragment implements DialogInterface.OnDismissListener.
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // Despite bottom gravity the window fills the screen, with a white status bar and dark
        // status icons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.event_track_tv_confirm) {
            if (mConfirmCallback != null) {
                // Hands over whatever list the adapter holds, last set from allAlarmTypes by
                // notifyDataSetChange.
                mConfirmCallback.call(mAdapter.getEvents());
            }
        } else if (id == R.id.event_track_tv_reset) {
            if (mResetCallback != null) {
                mResetCallback.call(null);
            }
        }
    }

}
