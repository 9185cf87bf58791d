/*
 * Binds one row per person's sign-in records in a load-more list: it shows the name, looks up the
 * group name by matching the row's group id against the group list given at construction, and
 * tallies the records by sign type to fill the attendance, absence, late and leave-early counts.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.model.peoplemg.SignInRecordPerson;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 考勤记录adapter
 */
public class SignInRecordAdapter extends BaseQuickAdapter<SignInRecordPerson, BaseViewHolder> implements LoadMoreModule {
    private List<FaceGroup> mGroupList;

    public SignInRecordAdapter(List<FaceGroup> list) {
        // Starts on an empty list that rows are added to later; the group list is only read by
        // this adapter, never changed.
        super(R.layout.item_attendance_exception, new ArrayList<>());
        this.mGroupList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInRecordPerson item) {
        helper.setText(R.id.tv_name, item.getName());
        // Cleared first because row views are reused, so a row whose group id matches no group
        // doesn't keep a previous row's group name.
        helper.setText(R.id.tv_apartment, "");
        if (this.mGroupList != null && this.mGroupList.size() > 0) {
            Iterator<FaceGroup> groupIterator = this.mGroupList.iterator();

            while (groupIterator.hasNext()) {
                FaceGroup group = groupIterator.next();
                // The first matching group wins, and any later group with the same id is ignored.
                if (group.getId() == item.getGroupId()) {
                    helper.setText(R.id.tv_apartment, group.getName());
                    break;
                }
            }
        }

        if (item.getSignRecords() != null && item.getSignRecords().size() > 0) {
            HashMap<String, Integer> count = getMap(item);
            // Attended equals records minus absences; for example, 5 records with 1 absence gives
            // actual 4 of should 5.
            int actual = item.getSignRecords().size() - count.get("absence");
            int should = item.getSignRecords().size();
            // A tardy_early record counts as both late and leave-early: tardy 1, early 2 and
            // tardy_early 1 show late 2 and leave early 3.
            helper.setText(R.id.tv_should_attendance, String.format(AppUtils.getString(R.string.attendance_abs_stub), actual, should)).setText(R.id.tv_absence, String.valueOf(count.get("absence"))).setText(R.id.tv_late, String.valueOf(count.get("tardy") + count.get("tardy_early"))).setText(R.id.tv_leave_early, String.valueOf(count.get("early") + count.get("tardy_early")));
        } else {
            helper.setText(R.id.tv_should_attendance, "0/0").setText(R.id.tv_absence, "0").setText(R.id.tv_late, "0").setText(R.id.tv_leave_early, "0");
        }

    }

    /**
     * Seeds the five known sign types with zero so the unboxing gets in convert never meet null;
     * any other sign type gets its own key counted from 1.
     */
    private HashMap<String, Integer> getMap(SignInRecordPerson item) {
        HashMap<String, Integer> count = new HashMap<String, Integer>();
        count.put("normal", 0);
        count.put("absence", 0);
        count.put("tardy", 0);
        count.put("early", 0);
        count.put("tardy_early", 0);
        Iterator<SignInRecordPerson.SignInRecordItem> recordIterator = item.getSignRecords().iterator();

        while (recordIterator.hasNext()) {
            SignInRecordPerson.SignInRecordItem date = recordIterator.next();
            int value = 1;
            if (count.containsKey(date.getSignType())) {
                value += count.get(date.getSignType());
            }

            count.put(date.getSignType(), value);
        }

        return count;
    }
}
