/*
 * Base for background expand or collapse work on the device and organization tree: it keeps the
 * target Node and the tree list as passed in, by reference, and subclasses implement run through
 * the protected getters.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

import java.util.List;

/**
 * 耗时展开或收起设备与组织树状结构Runnable类
 */
public abstract class ExpandOrCollapseRunnable implements Runnable {
    private List<Node> mOrgDataTree;

    private Node mNode;

    public ExpandOrCollapseRunnable(Node node, List<Node> orgDataTree) {
        mNode = node;
        mOrgDataTree = orgDataTree;
    }

    protected Node getNode() {
        return mNode;
    }

    protected List<Node> getOrgDataTree() {
        return mOrgDataTree;
    }
}
