/*
 * Binds a channel node to its row in the share-selection list. Each bind reads the search keyword
 * from the owning DevChooseToShareAdapter and highlights matches in the channel name. It hides the
 * row when a keyword is set and the channel does not match. It then fills the check state, the
 * serial number line and the cached thumbnail from the channel bean.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.provider;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.mine.share.adapter.DevChooseToShareAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceChannelNode;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.SpanStringUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 分享管理-新建分享设备-通道选择Provider
 */
public class DevChooseChannelToShareProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 marks channel rows; device rows from the section provider use type 0.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_channel;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        DeviceChannelNode data = (DeviceChannelNode) item;
        ViewChannelBean bean = data.getBean();
        SpannableString name = SpanStringUtil.matchSearchText(getKeyWord(), bean.getChannelName(), "#129BFF");
        if (TextUtils.isEmpty(getKeyWord()) || bean.matchKeyWord(getKeyWord())) {
            setVisibility(helper, true);
        } else {
            setVisibility(helper, false);
        }
        helper.setText(R.id.tv_share_channel_item_name, name);
        ToggleButton channelCb = helper.findView(R.id.share_channel_check_btn);
        // The check state is set on every bind because row views are reused and would otherwise
        // show a previous channel's state.
        channelCb.setChecked(bean.isChecked());
        // NVR channels show the indent spacer and hide the serial number line; other types do the
        // opposite, so exactly one of the two views is visible.
        helper.findView(R.id.share_device_empty_space).setVisibility(
                DeviceType.isNvr(bean.getDeviceType()) ? View.VISIBLE : View.GONE);
        helper.findView(R.id.tv_share_channel_sn).setVisibility(
                !DeviceType.isNvr(bean.getDeviceType()) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_share_channel_sn,
                App.getContext().getResources().getString(
                        R.string.device_sn_number, bean.getDeviceId()));
        ImageView imageView = helper.findView(R.id.iv_share_video_item_url);
        AppUtils.readImageFromLocalCache(bean.getDeviceId(), bean.getChannelId(), imageView);
    }

    /**
     * 获取搜索词
     */
    private String getKeyWord() {
        // Returns null both when the adapter is not a DevChooseToShareAdapter and when its keyword
        // is empty, so callers only need TextUtils.isEmpty to detect that there is no search.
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
        // The cast assumes the row sits in a RecyclerView. Hiding sets GONE and zeroes width and
        // height so the row takes no space. Showing restores wrap-content height and full width,
        // which a reused row needs if it was collapsed earlier.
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
