/*
 * Builds the home-screen popup menu, sized to its content, from home_popup_dialog. In the personal
 * version it hides the account-switch and add-group entries and shows the switch-view and
 * mark-all-read entries. Otherwise the layout's own visibility applies.
 */
package com.huawei.hilink.holosens.ui.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.AppUtils;

public class HomePopupWindow extends PopupWindow {
    public HomePopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable, together with a background drawable, lets a tap
        // outside the popup or the back key dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        // Color 0 is fully transparent, so the background gives the popup no visible frame.
        setBackgroundDrawable(new ColorDrawable(0));
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_popup_dialog, null, false);
        if (AppUtils.isPersonalVersion()) {
            inflate.findViewById(R.id.home_to_switch_account).setVisibility(View.GONE);
            inflate.findViewById(R.id.iv_home_to_switch_account).setVisibility(View.GONE);
            inflate.findViewById(R.id.home_to_add_group).setVisibility(View.GONE);
            inflate.findViewById(R.id.iv_home_to_switch_view).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.home_to_switch_view).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.home_to_all_read).setVisibility(View.VISIBLE);
        }
        setContentView(inflate);
    }
}
