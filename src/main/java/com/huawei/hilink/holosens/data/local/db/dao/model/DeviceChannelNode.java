/*
 * Wraps a ViewChannelBean as a node for the BaseNode tree adapter model of the chad library. The
 * node carries only the bean and reports no children.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;

import java.util.List;

/**
 * 设备通道Node 节点
 *
 */

public class DeviceChannelNode extends BaseNode {

    private ViewChannelBean bean;

    /**
     * Returning null tells the adapter that this node has no child list, so it behaves as a leaf.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public DeviceChannelNode(ViewChannelBean bean) {
        this.bean = bean;
    }

    public ViewChannelBean getBean() {
        return bean;
    }

    public void setBean(ViewChannelBean bean) {
        this.bean = bean;
    }

}
