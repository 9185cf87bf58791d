/*
 * Manages a two-level tree of device sections and channel nodes used to pick channels to share,
 * with a cap of 100 checked channels. Bulk check and uncheck walk the flat data list. Standalone
 * non-NVR channels are toggled directly, and each section is handed to setChildChecked, which
 * returns the remaining quota and whether the section should be expanded. A keyword set through
 * setKeyword limits which nodes the search variants touch. isResultAllSelected reports whether
 * every matching channel is checked and whether anything matched at all.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceChannelNode;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceSectionNode;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.SearchResultBean;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.SetChildCheckResult;
import com.huawei.hilink.holosens.ui.mine.share.adapter.provider.DevChooseChannelToShareProvider;
import com.huawei.hilink.holosens.ui.mine.share.adapter.provider.DevChooseSectionToShareProvider;

import java.util.ArrayList;
import java.util.List;

public class DevChooseToShareAdapter extends BaseNodeAdapter {
    /**
     * Upper bound on checked channels. Callers pass how many are already checked, and the
     * remaining quota is this value minus that count.
     */
    public static final int MAX_DEVICE_COUNT = 100;
    public static final String HIGHLIGHT_COLOR = "#129BFF";
    private String keyword;

    public DevChooseToShareAdapter() {
        addFullSpanNodeProvider(new DevChooseSectionToShareProvider());
        addNodeProvider(new DevChooseChannelToShareProvider());
    }



    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof DeviceSectionNode) {
            return 0;
        } else if (node instanceof DeviceChannelNode) {
            return 1;
        }
        return -1;
    }

    /**
     * 设置列表全选
     * @param isChecked 是否选中
     * @param coverCount 已选中的通道数
     */
    public void setAll(boolean isChecked, int coverCount) {
        // Remaining quota: with coverCount 95, five more channels can be checked before the loop
        // stops.
        int leftCount = MAX_DEVICE_COUNT - coverCount;
        List<BaseNode> setExpand = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            // Unchecking never stops early, because it only gives quota back.
            if (isChecked && leftCount == 0) {
                break;
            }
            BaseNode node = getData().get(i);
            // A channel node with an NVR device type fails both checks and is left untouched.
            if (node instanceof DeviceChannelNode && !DeviceType.isNvr(((DeviceChannelNode) node).getBean().getDeviceType())) {
                ((DeviceChannelNode) node).getBean().setChecked(isChecked);
                if (isChecked) {
                    // The quota counts down when checking and up when unchecking, mirroring each
                    // toggle made here.
                    leftCount--;
                } else {
                    leftCount++;
                }
                continue;
            }
            if (node instanceof DeviceSectionNode) {
                // The section checks or unchecks its children within the quota. A positive
                // expanded value marks the section to be expanded once the walk is done.
                SetChildCheckResult result = ((DeviceSectionNode) node).setChildChecked(isChecked, leftCount);
                if (result.getExpanded() > 0) {
                    setExpand.add(node);
                }
                leftCount = result.getRemainCount();
            }
        }
        // Expanding waits until the walk ends, because expand inserts child nodes into getData()
        // and would shift the indices the loop is using.
        for (BaseNode node : setExpand) {
            expand(getItemPosition(node), false, true);
        }
        notifyDataSetChanged();
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * 设置搜索关键字并返回搜索结果是否全选和是否有结果
     * @param keyword 关键字
     * @return 结果列表全选状态
     */
    public SearchResultBean setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
        // Refreshes the rows so the new keyword applies, then recomputes the all-selected state
        // for the matches.
        return isResultAllSelected();
    }

    /**
     * isAllSelected stays true unless some matching channel is unchecked, so with no matches it is
     * true alongside hasNoResult. A matching section counts all of its child channels, whether or
     * not each child matches the keyword.
     */
    public SearchResultBean isResultAllSelected() {
        boolean isAllSelected = true;
        boolean hasNoResult = true;
        for (BaseNode node : getData()) {
            boolean matched = false;
            if (node instanceof  DeviceChannelNode && ((DeviceChannelNode) node).getBean().matchKeyWord(keyword)) {
                if (!((DeviceChannelNode) node).getBean().isChecked()) {
                    isAllSelected = false;
                }
                matched = true;
            } else if (node instanceof DeviceSectionNode && ((DeviceSectionNode) node).matchKeyWord(keyword)) {
                for (BaseNode child : node.getChildNode()) {
                    if (child instanceof DeviceChannelNode
                            && !((DeviceChannelNode) child).getBean().isChecked()) {
                        isAllSelected = false;
                    }
                }
                matched = true;
            }
            if (matched) {
                hasNoResult = false;
            }
        }
        notifyDataSetChanged();
        return new SearchResultBean(isAllSelected, hasNoResult);
    }

    /**
     * 设置结果列表全选
     * @param isChecked 是否选中
     * @param coverCount 已选中的通道数
     */
    public void setSearchAll(boolean isChecked, int coverCount) {
        // Same quota walk as setAll, but it touches only nodes that match the current keyword.
        int leftCount = MAX_DEVICE_COUNT - coverCount;
        List<BaseNode> setExpand = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (isChecked && leftCount == 0) {
                break;
            }
            BaseNode node = getData().get(i);
            if (node instanceof DeviceChannelNode && !DeviceType.isNvr(((DeviceChannelNode) node).getBean().getDeviceType())
            && ((DeviceChannelNode) node).getBean().matchKeyWord(getKeyword())) {
                ((DeviceChannelNode) node).getBean().setChecked(isChecked);
                if (isChecked) {
                    leftCount--;
                } else {
                    leftCount++;
                }
                continue;
            }
            // A matching section is handed to setChildChecked with no keyword, just as setAll
            // does.
            if (node instanceof DeviceSectionNode && ((DeviceSectionNode) node).matchKeyWord(keyword)) {
                SetChildCheckResult result = ((DeviceSectionNode) node).setChildChecked(isChecked, leftCount);
                if (result.getExpanded() > 0) {
                    setExpand.add(node);
                }
                leftCount = result.getRemainCount();
            }
        }
        for (BaseNode node : setExpand) {
            expand(getItemPosition(node), false, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取父节点
     * @param targetNode 目标节点
     * @return 父节点
     */
    public BaseNode getParentNode(@NonNull BaseNode targetNode) {
        // Returns null when findParentNode reports no position for the node.
        int parentIndex = findParentNode(targetNode);
        if (parentIndex == RecyclerView.NO_POSITION) {
            return null;
        }
        return getItem(parentIndex);
    }
}
