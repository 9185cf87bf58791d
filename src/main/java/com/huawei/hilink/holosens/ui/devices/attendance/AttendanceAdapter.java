/*
 * Adapter for the attendance record list: the first five rows are fixed placeholders hosting the
 * option, indicator, data-gram, absence and empty/record holders, and every later row is one
 * person's attendance summary. resetData installs those five placeholder items, so header rows
 * always sit at positions 0 to 4 and getDataSize subtracts them. Each header row's holder is
 * created on its first bind and then kept, which is why the height getters and setIndicatorTopView
 * need those rows bound first. showSignInRecord may be called before the empty/record row exists;
 * the value is then stored and applied on that row's first bind.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.model.peoplemg.SignInRecordPerson;
import com.huawei.hilink.holosens.ui.widget.IndicatorView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceAdapter extends BaseMultiItemQuickAdapter<SignInRecordPerson, BaseViewHolder> implements
        LoadMoreModule {
    /**
     * Number of placeholder rows created by initData, one per item type 0 to 4.
     */
    public static final int TYPE_COUNT = 5;

    AttendanceRecordViewModel mViewModel;

    private IndicatorViewHolder mIndicatorViewHolder;
    private OptionViewHolder mOptionViewHolder;
    private DataGramViewHolder mDataGramViewHolder;
    private AbsenceViewHolder mAbsenceViewHolder;
    private EmptyViewHolder mEmptyViewHolder;
    private boolean mNeedUpdate;
    private boolean mShow;
    private List<FaceGroup> mGroupList;

    public AttendanceAdapter(AttendanceRecordViewModel viewModel) {
        super();
        addItemType(0, R.layout.view_holder_option);
        addItemType(1, R.layout.view_holder_indicator);
        addItemType(2, R.layout.view_data_gram_attendance);
        addItemType(3, R.layout.view_holder_absence);
        addItemType(4, R.layout.view_holder_absence_record);
        // Type 5 has its own layout; convert treats any type other than 0 to 4 as a person row.
        addItemType(5, R.layout.item_attendance_exception);
        this.mViewModel = viewModel;
        resetData();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignInRecordPerson signInRecordPerson) {
        int type = baseViewHolder.getItemViewType();
        if (type == 0) {
            // Holders are created once per type; later binds of the same type reuse the first
            // holder and its constructor is not called again.
            if (mOptionViewHolder == null) {
                mOptionViewHolder = new OptionViewHolder(mViewModel, baseViewHolder);
            }
        } else if (type == 1) {
            if (mIndicatorViewHolder == null) {
                mIndicatorViewHolder = new IndicatorViewHolder(mViewModel, baseViewHolder);
            }
        } else if (type == 2) {
            if (mDataGramViewHolder == null) {
                mDataGramViewHolder = new DataGramViewHolder(mViewModel, baseViewHolder);
            }
        } else if (type == 3) {
            if (mAbsenceViewHolder == null) {
                mAbsenceViewHolder = new AbsenceViewHolder(mViewModel, baseViewHolder);
            }
        } else if (type == 4) {
            if (mEmptyViewHolder == null) {
                mEmptyViewHolder = new EmptyViewHolder(baseViewHolder.itemView);
            }
            // Applies a showSignInRecord value that arrived before this holder existed, then
            // clears the flag so it is applied only once.
            if (mNeedUpdate) {
                mNeedUpdate = false;
                mEmptyViewHolder.showSignInRecord(mShow);
            }
        } else {
            baseViewHolder.setText(R.id.tv_name, signInRecordPerson.getName());
            baseViewHolder.setText(R.id.tv_apartment, "");
            // Department text is cleared first and then set from the first group whose id equals
            // the person's group id; with no match or no group list it stays empty.
            if (mGroupList != null && mGroupList.size() > 0) {
                for (FaceGroup faceGroup : mGroupList) {
                    if (faceGroup.getId() == signInRecordPerson.getGroupId()) {
                        baseViewHolder.setText(R.id.tv_apartment, faceGroup.getName());
                        break;
                    }
                }
            }
            if (signInRecordPerson.getSignRecords() != null && signInRecordPerson.getSignRecords().size() > 0) {
                HashMap<String, Integer> map = getMap(signInRecordPerson);
                // Example: records absence, tardy, tardy_early give absence 1, so the format
                // receives 2 and 3; late shows tardy plus tardy_early = 2, and leave early shows
                // early plus tardy_early = 1.
                int shouldAttendance = signInRecordPerson.getSignRecords().size() - map.get("absence");
                int countAttendance = signInRecordPerson.getSignRecords().size();
                baseViewHolder.setText(R.id.tv_should_attendance, String.format(
                        AppUtils.getString(R.string.attendance_abs_stub), shouldAttendance, countAttendance))
                        .setText(R.id.tv_absence, String.valueOf(map.get("absence")))
                        .setText(R.id.tv_late, String.valueOf(map.get("tardy") + map.get("tardy_early")))
                        .setText(R.id.tv_leave_early, String.valueOf(map.get("early") + map.get("tardy_early")));
            } else {
                baseViewHolder.setText(R.id.tv_should_attendance, "0/0")
                        .setText(R.id.tv_absence, "0")
                        .setText(R.id.tv_late, "0")
                        .setText(R.id.tv_leave_early, "0");
            }
            // A new listener is set on every bind so a recycled item view opens the person now
            // bound to it, not one bound earlier.
            baseViewHolder.itemView.setOnClickListener(new AttendanceAdapter$1(this, signInRecordPerson));
        }
    }

    /**
     * Counts records per sign type. The five known keys start at 0 so the lookups in convert never
     * unbox null; a sign type outside them gets its own entry counted from 1.
     */
    private HashMap<String, Integer> getMap(SignInRecordPerson signInRecordPerson) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("normal", 0);
        map.put("absence", 0);
        map.put("tardy", 0);
        map.put("early", 0);
        map.put("tardy_early", 0);
        for (SignInRecordPerson.SignInRecordItem item: signInRecordPerson.getSignRecords()) {
            map.put(item.getSignType(), map.containsKey(item.getSignType())
                    ? 1 + map.get(item.getSignType()) : 1);
        }
        return map;
    }

    public int getAbsenceTop() {
        // Sum of the three header row heights plus an 8 dp gap converted to pixels; all three
        // holders must already exist.
        return mOptionViewHolder.getHeight()
                + mIndicatorViewHolder.getHeight()
                + mDataGramViewHolder.getHeight() + ScreenUtils.dip2px(8.0F);
    }

    public int getOptionsHeight() {
        return mOptionViewHolder.getHeight();
    }

    public void showSignInRecord(boolean signin) {
        // Before the empty/record holder exists, the value is stored for convert to apply on its
        // first bind; a later call before then overwrites it.
        if (mEmptyViewHolder == null) {
            mNeedUpdate = true;
            mShow = signin;
        } else {
            mEmptyViewHolder.showSignInRecord(signin);
        }
    }

    public void setIndicatorTopView(IndicatorView mIvDateSelectTop) {
        mIndicatorViewHolder.setIndicatorTopView();
    }

    public void setGroupList(List<FaceGroup> groupList) {
        this.mGroupList = groupList;
    }

    private List<SignInRecordPerson> initData() {
        List<SignInRecordPerson> list = new ArrayList<>();
        for (int i = 0; i < AttendanceAdapter.TYPE_COUNT; i++) {
            SignInRecordPerson recordPerson = new SignInRecordPerson();
            recordPerson.setItemType(i);
            list.add(recordPerson);
        }
        return list;
    }

    public int getDataSize() {
        // Counts only person rows; for example 5 placeholders plus 12 people gives 12.
        return getData().size() - AttendanceAdapter.TYPE_COUNT;
    }

    public void resetData() {
        // Clears and then replaces the list with fresh placeholders, so every reset starts with
        // the five header rows and no person rows.
        getData().clear();
        setNewInstance(initData());
    }
}
