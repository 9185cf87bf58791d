package com.huawei.hilink.holosens.ui.home.live.util;

import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the device tree of the tree adapter from a flat node list: a node is a child of the node
 * whose id is its pid.
 */
public class TreeHelper {
    private TreeHelper() {
    }

    /**
     * Links the nodes into trees and lists them depth first, each parent before its children in
     * their list order. Nodes down to defaultExpandLevel (roots are level 1) are expanded.
     */
    public static List<Node> getSortedNodes(List<Node> datas, int defaultExpandLevel) {
        Map<String, Node> byId = new HashMap<>();
        for (Node node : datas) {
            node.setParent(null);
            byId.put(node.getId(), node);
        }
        for (Node node : datas) {
            Node parent = node.getPid() == null ? null : byId.get(node.getPid());
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node node : datas) {
            if (node.isRootNode()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /**
     * The nodes to show: roots, and nodes whose parent is expanded. Collapsing a node collapses
     * its whole subtree, so this hides every node under a collapsed one.
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRootNode() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }
}
