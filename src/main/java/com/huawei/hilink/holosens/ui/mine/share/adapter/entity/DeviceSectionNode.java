/*
 * Models one device row in the share-selection tree, holding the device record, its channel child
 * nodes and the device check state. matchKeyWord decides whether the device or any of its channels
 * matches a search, and writes that result onto every channel's visibility. setChildChecked checks
 * or unchecks all channels against a shared quota of selectable channels. From the outcome it
 * derives the device's checked flag, its check button drawable and a SetChildCheckResult.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Device;

import java.util.List;

/**
 * 设备Node
 */
public class DeviceSectionNode extends BaseExpandNode {
    /**
     * 未全选
     */
    public static final int NOT_CHECKED = 0;

    /**
     * 部分全选
     */
    public static final int PARTIAL_CHECKED = 1;

    /**
     * 全部选中
     */
    public static final int ALL_CHECKED = 2;

    /**
     * 孩子节点Node
     */
    private List<BaseNode> childNode;

    /**
     * 勾选按钮背景资源
     */
    private int checkBtnResource = R.drawable.radio_style;

    /**
     * 设备信息
     */
    private Device bean;

    /**
     * 是否被选中
     */
    private boolean isChecked;

    public DeviceSectionNode(List<BaseNode> childNode, Device bean) {
        this.childNode = childNode;
        this.bean = bean;
        // This constructor starts the device collapsed; the other one takes the expansion state
        // from the caller.
        setExpanded(false);
    }

    public DeviceSectionNode(List<BaseNode> childNode, Device bean, boolean isExpand) {
        this.childNode = childNode;
        this.bean = bean;
        setExpanded(isExpand);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 匹配搜索词
     *
     * @param keyword 搜索词
     * @return 设备名或其下通道名是否匹配
     */
    public boolean matchKeyWord(String keyword) {
        // The names are lowercased but the keyword is not, so the caller must pass a lowercase,
        // non-null keyword for the match to be case-insensitive.
        boolean result = bean.getDeviceName().toLowerCase().contains(keyword);
        for (BaseNode baseNode : childNode) {
            if (baseNode instanceof DeviceChannelNode) {
                DeviceChannelNode channelNode = (DeviceChannelNode) baseNode;
                if (channelNode.getBean().getChannelName().toLowerCase().contains(keyword)) {
                    result = true;
                }
            }
        }
        // 更新匹配后的通道可见性
        for (BaseNode baseNode : childNode) {
            if (baseNode instanceof DeviceChannelNode) {
                DeviceChannelNode channelNode = (DeviceChannelNode) baseNode;
                // Each channel gets the device-wide result, so when the device name matches, all
                // its channels are marked visible even if their own names do not.
                channelNode.getBean().setVisible(result);
            }
        }
        return result;
    }


    /**
     * 刷新设备Child的身体Node
     *
     * @param checked   设备是否全部选中CheckBoxt状态
     * @param totalSize 剩余可选通道数量
     * @return 设备选中状态及剩余可选通道数量
     */
    public SetChildCheckResult setChildChecked(boolean checked, Integer totalSize) {
        if (childNode == null || childNode.isEmpty()) {
            return new SetChildCheckResult(NOT_CHECKED, totalSize);
        }
        int initSize = totalSize;
        boolean isAllSelected = true;
        for (BaseNode baseNode : childNode) {
            if (baseNode instanceof DeviceChannelNode) {
                // When checking with no quota left, the channel is left untouched. Example: a
                // quota of 2 and three unchecked channels gives two checked channels and a quota
                // of 0; the third is skipped, so the result is PARTIAL_CHECKED with 0 remaining.
                boolean canAllChecked = checked && totalSize == 0;
                if (!canAllChecked) {
                    DeviceChannelNode channelNode = (DeviceChannelNode) baseNode;
                    if (channelNode.getBean().isChecked() != checked) {
                        channelNode.getBean().setChecked(checked);
                        // Only channels whose state actually changes move the quota, by one each,
                        // so channels that are already checked cost nothing.
                        totalSize = checked ? totalSize - 1 : totalSize + 1;
                    }
                }
                if (!((DeviceChannelNode) baseNode).getBean().isChecked()) {
                    isAllSelected = false;
                }
            }
        }

        // 有新通道被选中或原本已选中时，设备保持选中
        setChecked(checked && totalSize < initSize || (isChecked && checked));

        // Unchecking returns NOT_CHECKED with the quota grown by one for each channel released,
        // and leaves the button drawable as it was.
        if (!checked) {
            return new SetChildCheckResult(NOT_CHECKED, totalSize);
        }
        checkBtnResource = isAllSelected ? R.drawable.radio_style : R.drawable.selector_radio_half_sel;
        return new SetChildCheckResult(isAllSelected ? ALL_CHECKED : PARTIAL_CHECKED, totalSize);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public Device getBean() {
        return bean;
    }

    public void setBean(Device bean) {
        this.bean = bean;
    }

    public int getCheckBtnResource() {
        return checkBtnResource;
    }

    public void setCheckBtnResource(int checkBtnResource) {
        this.checkBtnResource = checkBtnResource;
    }
}
