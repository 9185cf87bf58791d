/*
 * Holds, as the single enum instance INS, the checked channels and devices for an edit screen and
 * a search screen, and exposes counts as LiveData. A check or uncheck is first stored as a pending
 * operation per node, 1 for check and -1 for uncheck, where an opposite operation cancels the
 * pending one. complete applies the pending edit operations to the committed mAddedNodes and the
 * parent id set. combineOpts replays pending search operations into edit mode, and
 * combineNotesAndOpts builds the search view from committed nodes plus pending edit operations.
 */
package com.huawei.hilink.holosens.ui.home.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 通道或者设备勾选缓存
 */
public enum PickCache {
    INS;

    /**
     * 编辑界面的勾选通道数
     */
    private final MutableLiveData<Integer> mAddedCount;

    /**
     * Starts at -1 and is reset to -1 by clear; searchPut adds one, searchRemove subtracts one,
     * and combineNotesAndOpts overwrites it with the size of the search view.
     */
    private final MutableLiveData<Integer> mTempCount;

    /**
     * 搜索列表上显示勾选可用的number.
     */
    private final MutableLiveData<Integer> mOptsSearchCount;

    /**
     * 当前已添加的节点
     */
    private final Map<String, Node> mAddedNodes;

    /**
     * Search-mode view of checked nodes keyed by deviceChannelId; containsNode(id, false) reads
     * it.
     */
    private final Map<String, Node> mSearchTempAddedNodes;

    /**
     * Edit-mode view of checked nodes; initEditTempNodes seeds it from mAddedNodes, and its size
     * is what put and remove publish to mAddedCount.
     */
    private final Map<String, Node> mEditTempAddedNodes;

    /**
     * Pending edit operations keyed by Node, in insertion order: 1 for check, -1 for uncheck.
     */
    private final Map<Node, Integer> mOptsSeqEdit;

    /**
     * Pending search operations with the same 1 and -1 values; its size is published to
     * mOptsSearchCount.
     */
    private final Map<Node, Integer> mOptsSeqSearch;

    /**
     * 当前所有父节点id集合
     */
    private final ParentIdMap mParentIds;

    PickCache() {
        mAddedCount = new MutableLiveData<>(0);
        mTempCount = new MutableLiveData<>(-1);
        mOptsSearchCount = new MutableLiveData<>(0);

        mAddedNodes = new LinkedHashMap<>();
        mSearchTempAddedNodes = new LinkedHashMap<>();
        mEditTempAddedNodes = new LinkedHashMap<>();
        mOptsSeqEdit = new LinkedHashMap<>();
        mOptsSeqSearch = new LinkedHashMap<>();
        mParentIds = new ParentIdMap();
    }

    public LiveData<Integer> getOptsSearchCount() {
        return mOptsSearchCount;
    }

    public LiveData<Integer> getTempCount() {
        return mTempCount;
    }

    public LiveData<Integer> getAddedCount() {
        return mAddedCount;
    }

    /**
     * 搜索状态,通道勾选操作
     *
     * @param node 通道node
     */
    public void searchPut(Node node) {
        // A pending uncheck is cancelled rather than replaced. For example, an uncheck then a
        // check of the same node leaves no entry, so the search count drops from 1 to 0.
        if (mOptsSeqSearch.containsKey(node)) {
            Integer integer = mOptsSeqSearch.get(node);
            if (integer == null) {
                Timber.d("出现勾选 %s 对应 null 的情况", node.getName());
            } else if (integer == -1) {
                // 之前已经取消勾选,此次勾选
                mOptsSeqSearch.remove(node);
            } else {
                // 之前勾选, 又点击一次勾选
                Timber.d("出现已经勾选，而且再次 勾选的情况 %s", node.getName());
            }
        } else {
            mOptsSeqSearch.put(node, 1);
        }
        mSearchTempAddedNodes.put(node.getDeviceChannelId(), node);

        // The instance already stored in mAddedNodes may differ from the node passed in, so its
        // check status is set too.
        Node temp = mAddedNodes.get(node.getDeviceChannelId());
        if (temp != null) {
            temp.setCheckStatus(1);
        }

        mOptsSearchCount.setValue(mOptsSeqSearch.size());
        // A null value counts as 0; the count goes up on every call, including a repeated check.
        int oldValue = mTempCount.getValue() == null ? 0 : mTempCount.getValue();
        mTempCount.setValue(oldValue + 1);
    }

    /**
     * 编辑状态,通道或者设备勾选操作
     *
     * @param node 节点node
     */
    public void put(Node node) {
        if (mOptsSeqEdit.containsKey(node)) {
            Integer integer = mOptsSeqEdit.get(node);
            if (integer == null) {
                Timber.d("出现勾选 %s 对应 null 的情况", node.getName());
            } else if (integer == -1) {
                // 之前已经取消勾选,此次勾选
                mOptsSeqEdit.remove(node);
            } else {
                // 之前勾选, 又点击一次勾选
                Timber.d("出现已经勾选，而且再次 勾选的情况 %s", node.getName());
            }
        } else {
            mOptsSeqEdit.put(node, 1);
        }

        // Only a node that is already committed is replaced and has its parent ids added again;
        // new nodes reach mAddedNodes only through complete or putNode.
        if (mAddedNodes.containsKey(node.getDeviceChannelId())) {
            mAddedNodes.put(node.getDeviceChannelId(), node);
            addAllParentsIdOf(node);
        }

        final Node temp = mAddedNodes.get(node.getDeviceChannelId());
        if (temp != null) {
            temp.setCheckStatus(1);
        }

        mEditTempAddedNodes.put(node.getDeviceChannelId(), node);
        mAddedCount.setValue(mEditTempAddedNodes.size());
    }

    private void printSeq(Map<Node, Integer> opts) {
        StringBuilder builder = new StringBuilder();
        for (Node k : opts.keySet()) {
            builder.append(k.getName()).append(":").append(opts.get(k)).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Timber.d("added nodes : %s", builder.toString());
    }

    private void print(Map<String, Node> opts) {
        StringBuilder builder = new StringBuilder();
        for (String k : opts.keySet()) {
            Node node = opts.get(k);
            builder.append(k).append(":").append(node == null ? "null" : node.getName()).append(", ");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Timber.d("added nodes : %s", builder.toString());
    }

    /**
     * 搜索状态,通道或者设备取消勾选操作
     *
     * @param node 节点node
     */
    public void searchRemove(Node node) {
        // Mirrors searchPut: a pending check is cancelled, and otherwise an uncheck of -1 is
        // recorded.
        if (mOptsSeqSearch.containsKey(node)) {
            Integer integer = mOptsSeqSearch.get(node);
            if (integer == null) {
                Timber.d("出现取消勾选 %s 对应 null 的情况", node.getName());
            } else if (integer == 1) {
                // 之前勾选, 此次取消勾选
                mOptsSeqSearch.remove(node);
            } else {
                // 之前取消勾选, 又点击一次取消勾选
                Timber.d("出现已经取消勾选，而且再次 取消勾选的情况 %s", node.getName());
            }
        } else {
            mOptsSeqSearch.put(node, -1);
        }

        mSearchTempAddedNodes.remove(node.getDeviceChannelId());
        Node temp = mAddedNodes.get(node.getDeviceChannelId());
        if (temp != null) {
            temp.setCheckStatus(0);
        }
        mOptsSearchCount.setValue(mOptsSeqSearch.size());
        int oldValue = mTempCount.getValue() == null ? 0 : mTempCount.getValue();
        mTempCount.setValue(oldValue - 1);
        printSeq(mOptsSeqSearch);
    }

    /**
     * 编辑状态,通道或者设备取消勾选操作
     *
     * @param node 节点node
     */
    public void remove(Node node) {
        if (mOptsSeqEdit.containsKey(node)) {
            Integer integer = mOptsSeqEdit.get(node);
            if (integer == null) {
                Timber.d("出现取消勾选 %s 对应 null 的情况", node.getName());
            } else if (integer == 1) {
                // 之前勾选, 现在取消
                mOptsSeqEdit.remove(node);
            } else {
                Timber.d("出现已经取消勾选，而且再次 取消勾选的情况 %s", node.getName());
            }
        } else {
            // The committed node is marked unchecked only when no pending operation existed;
            // cancelling a pending check leaves its status unchanged.
            mOptsSeqEdit.put(node, -1);
            // 移除来自已添加的通道
            Node temp = mAddedNodes.get(node.getDeviceChannelId());
            if (temp != null) {
                temp.setCheckStatus(0);
            }
        }
        mEditTempAddedNodes.remove(node.getDeviceChannelId());
        mAddedCount.setValue(mEditTempAddedNodes.size());
        printSeq(mOptsSeqEdit);
    }

    /**
     * 把opts应用到addedNodes
     */
    public void complete() {
        // Entries with a null value are skipped. For example, {A:1, B:-1} commits A and its parent
        // ids, then removes B and drops B's parent ids where needed.
        for (Node k : mOptsSeqEdit.keySet()) {
            Integer v = mOptsSeqEdit.get(k);
            if (v == null) {
                continue;
            }

            if (v == 1) {
                mAddedNodes.put(k.getDeviceChannelId(), k);
                addAllParentsIdOf(k);
            } else if (v == -1) {
                Node node = mAddedNodes.remove(k.getDeviceChannelId());
                removeAllParentsIdIfNeeded(node);
            } else {
                Timber.d("unexpected operation");
            }
        }
        // Both operation maps are cleared, including pending search operations that were never
        // combined.
        clearOptsSeq();
    }

    /**
     * 放入添加后的节点
     *
     * @param node 节点node
     */
    public void putNode(Node node) {
        // Bypasses the pending operations and the edit and search views, writing straight into the
        // committed set.
        mAddedNodes.put(node.getDeviceChannelId(), node);
        mParentIds.addAll(node.getParentIds());
    }

    /**
     * 从已添加集合中删除节点
     *
     * @param node 节点node
     */
    public void removeNode(Node node) {
        // Parent ids are removed only when a node with this deviceChannelId was really committed.
        Node removed = mAddedNodes.remove(node.getDeviceChannelId());
        if (removed == null) {
            return;
        }
        mParentIds.removeAll(removed.getParentIds());
    }

    /**
     * 清除临时操作集合
     */
    public void clearOptsSeq() {
        mOptsSeqEdit.clear();
        mOptsSeqSearch.clear();
    }

    /**
     * 清除临时addedNodes
     */
    public void clearSearchTemps() {
        // mTempCount is left unchanged here.
        mOptsSeqSearch.clear();
        mSearchTempAddedNodes.clear();
        mOptsSearchCount.setValue(0);
    }

    public boolean containsNode(String id, boolean isEdit) {
        if (isEdit) {
            return mEditTempAddedNodes.containsKey(id);
        }
        return mSearchTempAddedNodes.containsKey(id);
    }

    public boolean containsParentId(String id) {
        return mParentIds.parentIds().contains(id);
    }

    /**
     * A node that carries its own parent id list removes all of those ids. Otherwise only its
     * direct parent's id is removed, and only when no descendant of that parent is still checked.
     */
    private void removeAllParentsIdIfNeeded(Node node) {
        if (node == null) {
            return;
        }
        if (node.getParentIds() != null) {
            mParentIds.removeAll(node.getParentIds());
        } else {
            final Node parent = node.getParent();
            if (parent == null) {
                return;
            }
            if (!hasChildChecked(parent)) {
                Timber.d("pick : remove parent id : %s", parent.getId());
                mParentIds.remove(parent.getId());
            }
        }
    }

    /**
     * Scans every child, because |= does not short-circuit, and returns whether any leaf below has
     * check status 1. As a side effect it removes the id of each node-type child with no checked
     * leaf below. For example, children [group G with leaf c1 at status 0, leaf c2 at status 1]
     * remove G's id and return true.
     */
    private boolean hasChildChecked(Node node) {
        if (node.getChildren() == null || node.getChildren().size() == 0) {
            return false;
        }

        boolean has = false;
        for (Node child : node.getChildren()) {
            if (child.isNodeType()) {
                boolean childHas = false;
                if (child.getChildren() == null || child.getChildren().size() == 0) {
                    childHas = false;
                } else {
                    childHas = hasChildChecked(child);
                }
                has |= childHas;
                if (!childHas) {
                    // 没有已勾选的下级,移除该节点id
                    Timber.d("pick : remove parent id : %s", child.getId());
                    mParentIds.remove(child.getId());
                }
            } else {
                has |= (child.getCheckStatus() == 1);
            }
        }
        return has;
    }

    private void printParentIds() {
        StringBuilder ids = new StringBuilder();
        for (String id : mParentIds.parentIds()) {
            ids.append(id).append(",");
        }

        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }

        Timber.d("parent ids : %s", ids.toString());
    }

    /**
     * Without a stored list, it walks up from the node itself and adds each getPid until getParent
     * is null. For example, node n under root p adds n.getPid() and p.getPid().
     */
    private void addAllParentsIdOf(Node node) {
        if (node.getParentIds() != null) {
            mParentIds.addAll(node.getParentIds());
        } else {
            Node parent = node;
            while (parent != null) {
                mParentIds.add(parent.getPid());
                parent = parent.getParent();
            }
        }
        printParentIds();
    }

    /**
     * Resets all counts, committed nodes, parent ids and pending operations; mEditTempAddedNodes
     * stays as it is until initEditTempNodes reseeds it.
     */
    public void clear() {
        mAddedCount.setValue(0);
        mTempCount.setValue(-1);
        mOptsSearchCount.setValue(0);

        mAddedNodes.clear();
        mParentIds.clear();
        mOptsSeqEdit.clear();

        clearSearchTemps();
    }

    /**
     * Builds a comma-joined list of deviceChannelIds from the committed nodes and drops the
     * trailing comma, so an empty set gives "". For example, a committed group with channel
     * children c1 and c2 gives "c1,c2".
     */
    public String selectedIds() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Node> node : mAddedNodes.entrySet()) {
            travelDepthFirst(node.getValue(), builder);
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * IPC and channel nodes stop the descent and contribute their own id; any other node
     * contributes only through its children, so a childless node of another type adds nothing.
     */
    private void travelDepthFirst(Node node, StringBuilder targetBuilder) {
        if (node.isIPC() || node.isChannel()) {
            targetBuilder.append(node.getDeviceChannelId()).append(",");
        } else {
            if (node.getChildren() != null && node.getChildren().size() > 0) {
                for (Node child : node.getChildren()) {
                    travelDepthFirst(child, targetBuilder);
                }
            }
        }
    }

    /**
     * The edit count starts from the committed size, so reopening the editor shows what is already
     * added.
     */
    public void initEditTempNodes() {
        mEditTempAddedNodes.clear();
        mEditTempAddedNodes.putAll(mAddedNodes);
        // set added count for edit
        mAddedCount.setValue(mAddedNodes.size());
    }

    /**
     * For example, committed {a, b} with pending edit operations {b:-1, c:1} gives the search view
     * {a, c} and sets mTempCount to 2.
     */
    public void combineNotesAndOpts() {
        mSearchTempAddedNodes.clear();
        mSearchTempAddedNodes.putAll(this.mAddedNodes);

        for (Node k : mOptsSeqEdit.keySet()) {
            Integer v = mOptsSeqEdit.get(k);
            if (v == null) {
                continue;
            }
            if (v == 1) {
                mSearchTempAddedNodes.put(k.getDeviceChannelId(), k);
            } else if (v == -1) {
                mSearchTempAddedNodes.remove(k.getDeviceChannelId());
            } else {
                Timber.d("unexpected operation");
            }
        }
        mTempCount.setValue(mSearchTempAddedNodes.size());
    }

    /**
     * Any value other than 1 is treated as an uncheck. This does not clear mOptsSeqSearch;
     * clearOptsSeq or clearSearchTemps does that.
     */
    public void combineOpts() {
        for (Node k : mOptsSeqSearch.keySet()) {
            Integer v = mOptsSeqSearch.get(k);
            if (v == null) {
                continue;
            }
            if (v == 1) {
                put(k);
            } else {
                remove(k);
            }
        }
    }

    public boolean isParentIdsEmpty() {
        return mParentIds.parentIds().isEmpty();
    }

    public void addParentIds(List<String> parentIds) {
        this.mParentIds.addAll(parentIds);
    }

    /**
     * Always returns false for any node.
     */
    public boolean isBaseNode(Node node) {
        return false;
    }
}
