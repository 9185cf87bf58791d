/*
 * Binds a device node to its collapsible row in the share-selection list. Each bind reads the
 * search keyword from the owning DevChooseToShareAdapter and highlights it in the device name. The
 * row is shown only when no keyword is set, or when the device or one of its channels matches. It
 * also draws the expand arrow, serial number, channel count, check state, button drawable and a
 * product picture chosen by device type, and a click toggles expansion.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.provider;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.ui.mine.share.adapter.DevChooseToShareAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceSectionNode;
import com.huawei.hilink.holosens.utils.SpanStringUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 分享管理-分享设备-设备选择Provider
 */
public class DevChooseSectionToShareProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 0 marks device rows; channel rows use type 1.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_device;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // Each click toggles the device between expanded and collapsed, which shows or hides its
        // channel rows.
        getAdapter().expandOrCollapse(position);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        DeviceSectionNode data = (DeviceSectionNode) item;
        SpannableString name = SpanStringUtil.matchSearchText(getKeyWord(), data.getBean().getDeviceName(), "#129BFF");
        if (data.getBean() != null) {
            helper.setText(R.id.tv_share_device_item_name, name);
        }
        // matchKeyWord also writes its result onto each channel bean's visibility, so binding a
        // device row changes its channels' visibility flags as well.
        setVisibility(helper, TextUtils.isEmpty(getKeyWord()) || data.matchKeyWord(getKeyWord()));
        helper.setImageResource(R.id.share_collapse_iv, data.isExpanded() ? R.drawable.selector_tree_up :
                R.drawable.selector_tree_down);
        helper.setText(R.id.tv_share_device_item_sn,
                App.getContext().getResources().getString(R.string.device_sn_number, data.getBean().getDeviceId()));
        // The count is wrapped in parentheses; for example, a total of 4 shows as (4).
        helper.setText(R.id.tv_share_device_count, String.format("(%s)", data.getBean().getChannelTotal()));
        // The drawable comes from the node; after a partial check it is the half-selected style.
        helper.setBackgroundResource(R.id.share_device_check_btn, data.getCheckBtnResource());

        ToggleButton deviceCb = helper.findView(R.id.share_device_check_btn);
        // Set on every bind because row views are reused.
        deviceCb.setChecked(data.isChecked());

        // The image is cleared first so a reused row does not keep a previous device's picture.
        // NVR-only and DVR devices then get a background, IVS devices get an image, and other
        // types get no image.
        helper.setImageResource(R.id.share_device_iv, 0);
        if (DeviceType.isNvrOnly(data.getBean().getDeviceType())
                || DeviceType.isDvr(data.getBean().getDeviceType())) {
            helper.setBackgroundResource(R.id.share_device_iv, R.mipmap.product_pic_nvr_default);
        } else if (DeviceType.isIvs(data.getBean().getDeviceType())) {
            helper.setImageResource(R.id.share_device_iv, R.mipmap.product_pic_ivs_default);
        }
    }

    /**
     * 获取搜索词
     */
    private String getKeyWord() {
        // Same lookup as in the channel provider: null when the adapter is not a
        // DevChooseToShareAdapter or when the keyword is empty.
        BaseNodeAdapter mAdapter = getAdapter();
        if (!(mAdapter instanceof DevChooseToShareAdapter)) {
            return null;
        }
        DevChooseToShareAdapter shareAdapter = (DevChooseToShareAdapter) mAdapter;
        if (!TextUtils.isEmpty(shareAdapter.getKeyword())) {
            return shareAdapter.getKeyword();
        }
        return null;
    }

    /**
     * 设置当前view是否显示
     */
    private void setVisibility(@NonNull BaseViewHolder helper, boolean isVisible) {
        // Hiding zeroes the row's size as well as setting GONE, so the row takes no space in the
        // list. Showing restores wrap-content height and full width for a reused row.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            helper.itemView.setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        helper.itemView.setLayoutParams(params);
    }
}
