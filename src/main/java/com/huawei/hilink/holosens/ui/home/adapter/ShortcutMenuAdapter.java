/*
 * Binds each ShortcutMenu to an item_shortcut_menu_list row, setting its title and icon and
 * showing the red dot only when isShowRedDot is true.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.home.ShortcutMenu;

/**
 * 快速设置选项
 *
 */
public class ShortcutMenuAdapter extends BaseQuickAdapter<ShortcutMenu, BaseViewHolder> {

    public ShortcutMenuAdapter() {
        super(R.layout.item_shortcut_menu_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShortcutMenu shortcutMenu) {
        holder.setText(R.id.text, shortcutMenu.getTitle())
            .setImageResource(R.id.img, shortcutMenu.getResId());
        // Both branches are needed because a recycled row may keep the dot from an earlier item;
        // setGone also removes it from the layout instead of just hiding it.
        if (shortcutMenu.isShowRedDot()) {
            holder.setVisible(R.id.red_dot, true);
        } else {
            holder.setGone(R.id.red_dot, true);
        }
    }
}
