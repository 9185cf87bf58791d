/*
 * List adapter for event-type filter items. Each row shows a type's label with its selected state,
 * and a tap passes that row's bean to the callback given at construction.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.PerimeterConst;
import com.huawei.hilink.holosens.ui.home.live.CommonOnClickListener;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterTypeBean;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import rx.functions.Action1;

/**
 * 周界布防-事件类型筛选Adapter.
 *
 */
public class PerimeterTypeAdapter extends BaseQuickAdapter<PerimeterTypeBean, BaseViewHolder> {
    /**
     * Action1<PerimeterTypeBean> callback
     */
    final Action1<PerimeterTypeBean> mCallback;

    public PerimeterTypeAdapter(Action1<PerimeterTypeBean> callback) {
        super(R.layout.view_item_perimeter);
        this.mCallback = callback;
    }

    /**
     * convert
     *
     * @param helper helper
     * @param item   item
     */
    @Override
    protected void convert(BaseViewHolder helper, PerimeterTypeBean item) {
        TextView type = helper.getView(R.id.tv_perimeter_type);
        // Copies the bean's flag onto the view on every bind, because a recycled row would
        // otherwise keep the previous item's selected state.
        type.setSelected(item.isSelected());
        type.setText(PerimeterConst.PERIMETER_TYPES_MAP.get(item.getType()));
        // A new listener is built on each bind, so a recycled row reports the item now bound to it
        // and not an earlier one.
        helper.itemView.setOnClickListener(new CommonOnClickListener<PerimeterTypeBean>(item) {
            @SingleClick
            @Override
            public void onClick(View view) {
                // When the callback is null, taps do nothing.
                if (mCallback != null) {
                    PerimeterTypeBean data = this.getData();
                    mCallback.call(data);
                }
            }
        });
    }
}
