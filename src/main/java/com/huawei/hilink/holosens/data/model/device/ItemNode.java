/*
 * A node in an expandable device tree, built from a Device or a Channel entity. The constructor
 * starts the node collapsed and calls setData, which gives it a fresh child list, derives its
 * depth from the parent and copies the entity's fields. A parent's overall check state is computed
 * on demand from its children's check statuses. Paging offset and the more-page flag are only
 * stored here, for callers to set and read.
 */
package com.huawei.hilink.holosens.data.model.device;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ItemNode extends BaseExpandNode {
    private String mName;

    /**
     * Read as 1 for checked and 0 for unchecked by getNvrNodeCheckStatus, which reports 2 for
     * partly checked.
     */
    private int mCheckStatus;

    /**
     * Devices get "deviceId/0" or "deviceId/-1"; channels get the device channel id unchanged.
     */
    private String mOrgOrDeviceId;

    /**
     * Depth in the tree, with 0 for a root and the parent's level plus one otherwise.
     */
    private int mLevel;

    /**
     * Only changed through its setter; setData leaves it at zero.
     */
    private int mCameraCount;

    private boolean mIsSDC;

    private boolean mIsOrgNode;

    private boolean mIsOnLine;

    // 是否为叶子节点
    private boolean mIsLeaf;

    // 当前是否可以点击 默认可以点击
    private boolean mClickable = true;

    private int mChannelTotal;

    private int mCurrOffset;

    private boolean mHasMorePage;

    /**
     * Stays null for a root node.
     */
    private ItemNode mParent;

    private List<BaseNode> mChildNode;

    public ItemNode(IndexableEntity localTree,BaseNode parent) {
        // 设置是否展开组
        setExpanded(false);
        setData(localTree,parent);
    }

    public int getCurrOffset() {
        return mCurrOffset;
    }

    public void setCurrOffset(int currOffset) {
        this.mCurrOffset = currOffset;
    }

    public boolean hasMorePage() {
        return mHasMorePage;
    }

    public void setHasMorePage(boolean hasMorePage) {
        this.mHasMorePage = hasMorePage;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return mChildNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.mChildNode = childNode;
    }

    public void setData(IndexableEntity entity,BaseNode parent) {
        // Replacing the list means calling setData again drops any children already attached.
        mChildNode = new ArrayList<>();
        setNodeLevel(parent);
        if (entity instanceof Device) {
            setDeviceData((Device)entity);
        } else if (entity instanceof Channel) {
            setChannelData((Channel)entity);
        } else {
            // For any other type only the level is set, and the other fields keep their defaults.
            Timber.e("unknown class type");
        }
    }

    private void setChannelData(Channel channel) {
        // 通道
        mIsOrgNode = false;
        mIsLeaf = true;
        // True unless the channel type counts as NVR.
        mIsSDC = !DeviceType.isNvr(channel.getChannelType());
        mIsOnLine = channel.isOnline();
        mName = channel.getChannelName();
        mOrgOrDeviceId = channel.getDeviceChannelId();
    }

    private void setNodeLevel(BaseNode parent) {
        // 1、无父节点时为根节点，级别为0
        // 2、设置子节点的级别为父节点级别 + 1
        if (parent == null) {
            mLevel = 0;
        } else {
            // The parent must be an ItemNode or this cast throws; for example, a parent at level 1
            // makes this node level 2.
            mParent = (ItemNode)parent;
            mLevel = mParent.getLevel() + 1;
        }
    }

    private void setDeviceData(Device device) {
        // 设备
        mIsOrgNode = false;
        // Only IPC devices are leaves, so NVR devices can hold channel children.
        mIsLeaf = deviceNodeIsLeaf(device);
        mIsSDC = !DeviceType.isNvr(device.getDeviceType());
        mIsOnLine = device.isOnline();
        mChannelTotal = device.getChannelAllocatedTotal();
        mName = device.getDeviceName();
        // 如果是单目设备，就加入子设备id
        if (isSDC()) {
            mOrgOrDeviceId = device.getDeviceId() + "/0";
        } else {
            mOrgOrDeviceId = device.getDeviceId() + "/-1";
        }
    }

    public boolean isLeaf() {
        return mIsLeaf;
    }

    public void setLeaf(boolean leaf) {
        mIsLeaf = leaf;
    }

    public boolean isOrgNode() {
        return mIsOrgNode;
    }

    public void setOrgNode(boolean orgNode) {
        mIsOrgNode = orgNode;
    }

    public boolean isSDC() {
        return mIsSDC;
    }

    public void setSDC(boolean SDC) {
        mIsSDC = SDC;
    }

    public boolean isOnLine() {
        return mIsOnLine;
    }

    public void setOnLine(boolean onLine) {
        mIsOnLine = onLine;
    }

    public int getChannelTotal() {
        return mChannelTotal;
    }

    public void setChannelTotal(int channelTotal) {
        mChannelTotal = channelTotal;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getCheckStatus() {
        return mCheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        mCheckStatus = checkStatus;
    }

    public String getOrgOrDeviceId() {
        return mOrgOrDeviceId;
    }

    public void setOrgOrDeviceId(String orgOrDeviceId) {
        mOrgOrDeviceId = orgOrDeviceId;
    }

    public int getCameraCount() {
        return mCameraCount;
    }

    public void setCameraCount(int cameraCount) {
        mCameraCount = cameraCount;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public ItemNode getParent() {
        return mParent;
    }

    public void setParent(ItemNode parent) {
        mParent = parent;
    }

    /**
     * 判断当前设备是否为叶子节点：IPC设备为叶子节点
     *
     * @param device 设备信息
     * @return true表示叶子节点
     */
    private boolean deviceNodeIsLeaf(Device device) {
        return DeviceType.isIpc(device.getDeviceType());
    }

    /**
     * 判断当前Nvr设备是否为子设备全选中、子设备部分选中或子设备都未选中
     * 既有选中又有未选中的子节点，则为部分选中
     * 有选中且没有未选中的子节点，则是全部选中
     * 其余情况为未选中
     *
     * @return 0-未选中，1-全选中，2-部分选中
     */
    public int getNvrNodeCheckStatus() {
        // Null only after setChildNode(null), since setData always creates a list.
        if (mChildNode == null) {
            Timber.e("children node is null");
            return 0;
        }
        int partSelect = 0;
        int nonSelect = 0;
        int childrenCount = mChildNode.size();
        for (int nodeIndex = 0; nodeIndex < childrenCount; ++nodeIndex) {
            // Every child must be an ItemNode or this cast throws.
            ItemNode childNode = (ItemNode)mChildNode.get(nodeIndex);
            // Statuses other than 0 and 1, such as a child's own 2, are not counted.
            if (childNode.getCheckStatus() == 1) {
                partSelect = 1;
            } else if (childNode.getCheckStatus() == 0) {
                nonSelect = 1;
            }
            // Once both a checked and an unchecked child are seen, the result is fixed at 2, so
            // the scan stops early.
            if (partSelect == 1 && nonSelect == 1) {
                break;
            }
        }
        // Children [1,0] give 2, [1,1] give 1, [2,2] give 0, and an empty list gives 0.
        if (partSelect == 1 && nonSelect == 1) {
            return 2;
        } else if (partSelect == 1) {
            return 1;
        } else {
            return 0;
        }
    }

}
