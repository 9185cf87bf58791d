/*
 * Base for tree search tasks: a subclass supplies call() and reads the Node it was built with
 * through getNode.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

import java.util.concurrent.Callable;

/**
 * 树状结构设备与组织搜索Callable类
 */
public abstract class DevOrgsCallable<V> implements Callable<V> {
    private Node mNode;

    public DevOrgsCallable(Node node) {
        mNode = node;
    }

    public Node getNode() {
        return mNode;
    }
}
