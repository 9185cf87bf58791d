/*
 * Expandable parent node for a tree list. It holds a Device, the list of child nodes shown under
 * it and a checked flag for selection. The expanded state goes through BaseExpandNode's
 * setExpanded, and only the three-argument constructor calls it; the two-argument constructor
 * leaves the base class default in place. The checked flag is separate from expansion and starts
 * false.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.data.local.db.dao.Device;

import java.util.List;

public class DeviceNode extends BaseExpandNode {

    /**
     * The list is stored as passed, with no copy, and getChildNode returns that same list, so
     * changes the caller makes to it show up in the tree.
     */
    private List<BaseNode> childNode;
    private Device bean;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public DeviceNode(List<BaseNode> childNode, Device bean) {
        this.childNode = childNode;
        this.bean = bean;
    }

    public DeviceNode(List<BaseNode> childNode, Device bean, boolean isExpand) {
        this.childNode = childNode;
        this.bean = bean;
        setExpanded(isExpand);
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

}
