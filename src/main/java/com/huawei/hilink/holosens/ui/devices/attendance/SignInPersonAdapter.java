/*
 * Binds each sign-in record of one person to a timeline row. A row shows the month header,
 * weekday, day number and both sign times, with colors and badges set by the record's sign type.
 * The current day's row is marked, and the connecting lines are hidden at the ends of the list and
 * at each month start. The adapter begins with an empty list, and through LoadMoreModule it can
 * take further pages.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.SignInRecordPerson;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.util.ArrayList;

public class SignInPersonAdapter extends BaseQuickAdapter<SignInRecordPerson.SignInRecordItem, BaseViewHolder> implements LoadMoreModule {
    public SignInPersonAdapter() {
        super(R.layout.item_sign_in_person, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, SignInRecordPerson.SignInRecordItem item) {
        // Empty times are replaced on the item itself, so the placeholder stays in the data and
        // later binds skip this step.
        if(TextUtils.isEmpty(item.getSignIn())){
            item.setSignIn("-- --");
        }
        if(TextUtils.isEmpty(item.getSignBack())){
            item.setSignBack("-- --");
        }
        try{
            // The month header is hidden when the row above has the same month, so only the first
            // row of each month shows it, and row 0 always does.
            holder.setText(R.id.tv_month, item.getMonth())
                    .setGone(R.id.tv_month, holder.getLayoutPosition() > 0
                            && TextUtils.equals(getItem(holder.getLayoutPosition() - 1).getMonth(), item.getMonth()));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // Dates are read as yyyyMMdd; "E" gives the short weekday name and "d" the day of month
        // without padding.
        holder.setText(R.id.tv_week, DateUtil.string2String(item.getDate(), "yyyyMMdd", "E"))
            .setText(R.id.tv_day, DateUtil.string2String(item.getDate(), "yyyyMMdd", "d"))
            .setText(R.id.tv_sign_in_time, item.getSignIn())
            .setText(R.id.tv_sign_back_time, item.getSignBack());
        // "absence" colors both times as absent and uses the late badge to show the absence text,
        // with the early badge hidden.
        if (TextUtils.equals(item.getSignType(), "absence")) {
            holder.setTextColorRes(R.id.tv_sign_in_title, R.color.menu_delete)
                    .setTextColorRes(R.id.tv_sign_in_time, R.color.menu_delete)
                    .setTextColorRes(R.id.tv_sign_back_title, R.color.menu_delete)
                    .setTextColorRes(R.id.tv_sign_back_time, R.color.menu_delete)
                    .setTextColorRes(R.id.tv_late, R.color.menu_delete)
                    .setText(R.id.tv_late, R.string.absence_from_duty)
                    .setBackgroundResource(R.id.tv_late, R.color.menu_delete_10)
                    .setGone(R.id.tv_late, false)
                    .setGone(R.id.tv_leave_early, true);
        } else if (TextUtils.equals(item.getSignType(), "tardy_early")) {
            // "tardy_early" shows both the late badge and the early badge, with both times in the
            // warning color.
            holder.setTextColorRes(R.id.tv_sign_in_title, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_in_time, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_back_title, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_back_time, R.color.message_vip)
                    .setTextColorRes(R.id.tv_late, R.color.message_vip)
                    .setText(R.id.tv_late, R.string.late)
                    .setBackgroundResource(R.id.tv_late, R.color.message_vip_10)
                    .setGone(R.id.tv_late, false)
                    .setGone(R.id.tv_leave_early, false);
        } else if (TextUtils.equals(item.getSignType(), "tardy")) {
            // "tardy" shows only the late badge, and only the sign-in side is in the warning
            // color.
            holder.setTextColorRes(R.id.tv_sign_in_title, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_in_time, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_back_title, R.color.local_dev_text_color)
                    .setTextColorRes(R.id.tv_sign_back_time, R.color.black_50)
                    .setTextColorRes(R.id.tv_late, R.color.message_vip)
                    .setText(R.id.tv_late, R.string.late)
                    .setBackgroundResource(R.id.tv_late, R.color.message_vip_10)
                    .setGone(R.id.tv_late, false)
                    .setGone(R.id.tv_leave_early, true);
        } else if (TextUtils.equals(item.getSignType(), "early")) {
            // "early" hides the late badge and shows the early badge, and only the sign-back side
            // is in the warning color.
            holder.setTextColorRes(R.id.tv_sign_in_title, R.color.local_dev_text_color)
                    .setTextColorRes(R.id.tv_sign_in_time, R.color.black_50)
                    .setTextColorRes(R.id.tv_sign_back_title, R.color.message_vip)
                    .setTextColorRes(R.id.tv_sign_back_time, R.color.message_vip)
                    .setTextColorRes(R.id.tv_late, R.color.message_vip)
                    .setText(R.id.tv_late, R.string.late)
                    .setBackgroundResource(R.id.tv_late, R.color.message_vip_10)
                    .setGone(R.id.tv_late, true)
                    .setGone(R.id.tv_leave_early, false);
        } else {
            // Any other or missing type resets all colors and hides both badges, so a recycled row
            // keeps none of the earlier styling.
            holder.setTextColorRes(R.id.tv_sign_in_title, R.color.local_dev_text_color)
                    .setTextColorRes(R.id.tv_sign_in_time, R.color.black_50)
                    .setTextColorRes(R.id.tv_sign_back_title, R.color.local_dev_text_color)
                    .setTextColorRes(R.id.tv_sign_back_time, R.color.black_50)
                    .setTextColorRes(R.id.tv_late, R.color.message_vip)
                    .setText(R.id.tv_late, R.string.late)
                    .setBackgroundResource(R.id.tv_late, R.color.message_vip_10)
                    .setGone(R.id.tv_late, true)
                    .setGone(R.id.tv_leave_early, true);
        }
        // The current day replaces the weekday with the today label, and this runs after the
        // weekday is set so it overrides it.
        if (TextUtils.equals(DateUtil.getCurrentDate("yyyyMMdd"), item.getDate())) {
            holder.setText(R.id.tv_week, R.string.today)
                    .setTextColorRes(R.id.tv_day, R.color.main2)
                    .setBackgroundResource(R.id.tv_day, R.drawable.shape_today);
        } else {
            holder.setTextColorRes(R.id.tv_day, R.color.black_50)
                    .setBackgroundResource(R.id.tv_day, R.drawable.shape_day);
        }
        // A single row has nothing to connect, so both lines are hidden.
        if(getItemCount() == 1){
            holder.setGone(R.id.line_vertical_top, true)
                    .setGone(R.id.line_vertical_bottom, true);
        } else {
            // This reads the month header's visibility set earlier in this call, so a row that
            // starts a month has no top line, and the last row has no bottom line.
            holder.setGone(R.id.line_vertical_top, holder.getLayoutPosition() == 0
                            || holder.getView(R.id.tv_month).getVisibility() == View.VISIBLE)
                    .setGone(R.id.line_vertical_bottom, holder.getLayoutPosition() == getItemCount() - 1);
        }
    }
}
