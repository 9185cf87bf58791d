/*
 * Wraps one channel bean as a leaf node of the share-selection tree, so the channel row provider
 * can read and update that channel's data.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;

import java.util.List;

/**
 * 设备通道Node
 */
public class DeviceChannelNode extends BaseNode {
    /**
     * 设备通道VideoBean
     */
    private ViewChannelBean bean;

    public DeviceChannelNode(ViewChannelBean bean) {
        this.bean = bean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null children make this node a leaf.
        return null;
    }

    public ViewChannelBean getBean() {
        return bean;
    }

    public void setBean(ViewChannelBean bean) {
        this.bean = bean;
    }
}
