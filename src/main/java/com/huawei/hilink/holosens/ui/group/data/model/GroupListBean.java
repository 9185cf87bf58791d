package com.huawei.hilink.holosens.ui.group.data.model;

import java.util.List;

/**
 * 群组列表; size is the total number of groups, which may exceed the groups of one page.
 */
public class GroupListBean {
    private int size;

    private List<GroupItem> groups;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<GroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }
}
