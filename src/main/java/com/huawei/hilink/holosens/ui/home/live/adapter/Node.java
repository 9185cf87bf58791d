/*
 * Tree node for a device tree in which each node links to its parent and its children. Depth, root
 * status and whether the parent is expanded are all worked out by walking the mParent chain.
 * Collapsing a node also collapses every descendant, while expanding changes only that node.
 * equals and hashCode both use the id alone. getDeviceChannelId builds a channel key from the id,
 * the parent id and the parent's node type, and caches it.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.text.TextUtils;

import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 设备树类型节点
 *
 */
public class Node {
    private boolean mIsExpand = false;

    /**
     * Starts as an empty mutable list. getChildren returns this same list, and setChildren
     * replaces the reference instead of copying.
     */
    private List<Node> mChildren = new ArrayList<>();

    /**
     * 节点id
     */
    private String mId;

    /**
     * 节点0: 组织结构 1:叶子结点
     */
    private int mIsLeaf;

    private String mName;

    private IndexableEntity mData;

    /**
     * 节点类型, 0 ipc节点
     */
    private boolean mNodeType;

    private boolean mIsIPC;

    private int mCheckStatus;

    private String mDeviceChannelId;

    private int mCameraCount;

    private int mCameraOnlineCount;

    /**
     * 父节点id
     */
    private String mPid;

    /**
     * 父节点
     */
    private Node mParent;
    private List<String> mParentIds;

    private boolean mIsChannel;

    public Node(String id, int isLeaf, String name, boolean nodeType, String pId) {
        this.mId = id;
        this.mIsLeaf = isLeaf;
        this.mName = name;
        this.mNodeType = nodeType;
        this.mPid = pId;
    }

    public Node() {
    }

    public int getCameraOnlineCount() {
        return mCameraOnlineCount;
    }

    public void setCameraOnlineCount(int cameraOnlineCount) {
        this.mCameraOnlineCount = cameraOnlineCount;
    }

    public int getCameraCount() {
        return mCameraCount;
    }

    public void setCameraCount(int cameraCount) {
        this.mCameraCount = cameraCount;
    }

    public boolean isRootNode() {
        return mParent == null;
    }

    public boolean isParentExpand() {
        // A root has no parent that could be expanded, so it reports false.
        if (mParent == null) {
            return false;
        }
        return mParent.isExpand();
    }

    public boolean isLeaf() {
        // Any non-zero value counts as a leaf, not only 1.
        return mIsLeaf != 0;
    }

    public int getLevel() {
        // Counts ancestors recursively: a root is 0, its child 1 and a grandchild 2.
        return mParent == null ? 0 : mParent.getLevel() + 1;
    }

    public void setExpand(boolean expand) {
        mIsExpand = expand;
        // Only a collapse recurses, so closing a node also closes every descendant, while
        // expanding leaves the children as they were.
        if (!expand) {
            for (Node node : mChildren) {
                node.setExpand(expand);
            }
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pId) {
        this.mPid = pId;
    }

    public IndexableEntity getData() {
        return mData;
    }

    public void setData(IndexableEntity data) {
        this.mData = data;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public List<Node> getChildren() {
        return mChildren;
    }

    public void setChildren(List<Node> children) {
        this.mChildren = children;
    }

    public Node getParent() {
        return mParent;
    }

    public void setParent(Node parent) {
        this.mParent = parent;
    }

    public int getCheckStatus() {
        return mCheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.mCheckStatus = checkStatus;
    }

    public boolean isNodeType() {
        return mNodeType;
    }

    public void setNodeType(boolean nodeType) {
        this.mNodeType = nodeType;
    }

    public boolean isIPC() {
        return mIsIPC;
    }

    public void setIPC(boolean ipc) {
        this.mIsIPC = ipc;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        this.mDeviceChannelId = deviceChannelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Node) {
            // Compares ids only and ignores every other field, so two nodes with the same id are
            // equal.
            return mId.equals(((Node) obj).getId());
        }

        return false;
    }

    /**
     * 获取当前节点的deviceChannelId.
     *
     * @return String
     */
    public String getDeviceChannelId() {
        // A non-empty value, whether set explicitly or derived earlier, is returned unchanged, so
        // later changes to the id, pid or parent do not alter it.
        if (!TextUtils.isEmpty(mDeviceChannelId)) {
            return mDeviceChannelId;
        }

        // Node-type and non-leaf nodes get an empty string, which is not cached and is worked out
        // again on each call.
        if (mNodeType || !isLeaf()) {
            return "";
        }

        // deviceChannelId父节点/子节点
        if (mParent == null || mParent.isNodeType()) {
            // With no parent, or with a parent whose node type is true, the key is the node's own
            // id plus "/0", so id c1 gives c1/0.
            mDeviceChannelId = mId + "/0";
        } else {
            // Otherwise the key joins the stored parent id (not mParent's id) with this id, so pid
            // d9 and id c1 give d9/c1.
            mDeviceChannelId = mPid + "/" + mId;
        }

        return mDeviceChannelId;
    }

    public void setIsLeaf(int isLeaf) {
        this.mIsLeaf = isLeaf;
    }

    @Override
    public int hashCode() {
        // Hashes the id only, matching equals.
        return Objects.hash(mId);
    }

    @Override
    public String toString() {
        return "Node{" + "id='" + mId + '\'' + ", name='" + mName + '\'' + ", isIPC='" + mIsIPC + '\'' + '}';
    }

    public void setIsChannel(boolean isChannel) {
        mIsChannel = isChannel;
    }

    public boolean isChannel() {
        return mIsChannel;
    }

    public List<String> getParentIds() {
        return mParentIds;
    }

    public void setParentIds(List<String> parentIds) {
        mParentIds = parentIds;
    }
}
