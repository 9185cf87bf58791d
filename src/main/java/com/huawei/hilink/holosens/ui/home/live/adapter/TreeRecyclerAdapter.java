package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.ui.home.live.PickCache;
import com.huawei.hilink.holosens.ui.home.live.util.Checker;
import com.huawei.hilink.holosens.ui.home.live.util.TreeHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * tree recyclerView adapter
 *
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * All nodes.
     */
    protected List<Node> mAllNodes;
    /**
     * Expanded nodes to be displayed.
     */
    protected List<Node> mVisibleNodes;
    /**
     * Node expand default level.
     */
    private int mDefaultExpandLevel;
    protected Checker mChecker;
    private int mMode;

    /**
     * Constructor method.
     *
     * @param context      context
     * @param expandLevel  expand default level
     * @param mode mode
     */
    public TreeRecyclerAdapter(Context context, int expandLevel, int mode) {
        mContext = context;
        this.mDefaultExpandLevel = expandLevel;
        this.mMode = mode;
    }

    /**
     * Set data source
     *
     * @param datas original data collection
     */
    protected void setData(List<Node> datas) {
        if (mAllNodes == null) {
            mAllNodes = new ArrayList<>();
        } else {
            mAllNodes.clear();
        }
        for (Node node : datas) {
            // Children of the incoming nodes are emptied before sorting, so no earlier child links
            // are carried into the new tree.
            node.getChildren().clear();
        }
        mAllNodes = TreeHelper.getSortedNodes(datas, mDefaultExpandLevel);
        mVisibleNodes = TreeHelper.filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Node node = mVisibleNodes.get(position);
        // Indent grows by 50 px per level: level 0 gets 50 px on the left and level 2 gets 150 px;
        // the right side stays 50.
        holder.itemView.setPadding(node.getLevel() * 50 + 50, 0, 50, 0);
        onBindViewHolder(node, holder, position, mMode);
    }

    @Override
    public int getItemCount() {
        return mVisibleNodes == null ? 0 : mVisibleNodes.size();
    }

    /**
     * Get all nodes.
     *
     * @return All nodes.
     */
    public List<Node> getAllNodes() {
        if (mAllNodes == null) {
            mAllNodes = new ArrayList<>();
        }

        return mAllNodes;
    }

    /**
     * Get pick channels.
     *
     * @return pick channels node.
     */
    public List<Node> getSelectedNode() {
        List<Node> pickedNodes = new ArrayList<>();
        for (int i = 0; i < mAllNodes.size(); i++) {
            Node node = mAllNodes.get(i);
            // 1: checked
            if (node.getCheckStatus() == 1) {
                pickedNodes.add(node);
            }
        }
        return pickedNodes;
    }

    /**
     * Set expand or collapse.
     *
     * @param position expand or collapse position.
     */
    public void pureExpandOrCollapse(int position) {
        // Only an empty list is guarded; position must still be a valid visible index.
        if (mVisibleNodes == null || mVisibleNodes.size() == 0) {
            return;
        }
        Node node = mVisibleNodes.get(position);
        if (node != null) {
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                mVisibleNodes = TreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断当前是否是channel，判断child是否能选择
     * @param node 当前节点
     * @param position 当前选中状态
     */
    public void setChecked(Node node, int position, int nowLevel, boolean userSelect) {
        if (nowLevel == 0) {
            // && binds tighter than ||, so checking all is blocked when a checker exists and
            // refuses, or when the node has no unchecked IPC or channel child.
            boolean cannotCheckAll = mChecker != null && !mChecker.canCheck(true, false)
                    || !hasNoCheckedSDCOrChannelChild(node);
            // status 0: unchecked, 1: checked, 2: half checked
            if (cannotCheckAll ? position != 0 : position == 1) {
                position = 0;
            } else {
                position = 1;
            }
        }
        setChildChecked(node, position, userSelect);
        StringBuilder positionStr = new StringBuilder();
        for (Node child : node.getChildren()) {
            positionStr.append(child.getName()).append(" checked : ")
                    .append(child.getCheckStatus() == 1);
        }
        Timber.d("pick : %s", positionStr.toString());
        notifyDataSetChanged();
    }

    /**
     * set adapter item checked status.
     *
     * @param node      adapter item
     * @param isChecked checked status
     */
    public void setChecked(Node node, boolean isChecked, boolean userSelect) {
        setChildChecked(node, isChecked ? 1 : 0, userSelect);
        StringBuilder positionStr = new StringBuilder();
        for (Node child : node.getChildren()) {
            positionStr.append(child.getName()).append(" checked : ")
                    .append(child.getCheckStatus() == 1);
        }
        Timber.d("pick : %s", positionStr.toString());
        notifyDataSetChanged();
    }

    /**
     * 判断是否可以全选IPC
     * @param node 当前节点
     * @return true 可以全选
     */
    private boolean hasNoCheckedSDCOrChannelChild(Node node) {
        // Channels, IPCs and childless nodes are always treated as checkable.
        if (node.isChannel() || node.isIPC() || node.getChildren() == null || node.getChildren().size() == 0) {
            return true;
        }
        for (Node child : node.getChildren()) {
            // Only direct children are inspected, and a half-checked child does not count as
            // unchecked.
            if ((child.isIPC() || child.isChannel()) && child.getCheckStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only leaves change status, and every ancestor is then recomputed from its children. Here
     * position is the target status, 0 or 1.
     */
    public <T> void setChildChecked(Node node, int position, boolean userSelect) {
        // non-leaf node sets children check status recursively
        if (!node.isLeaf()) {
            for (Node child : node.getChildren()) {
                // set child items check item status.
                setChildChecked(child, position, userSelect);
            }
            return;
        }
        // leaf node set parent check status recursively
        if (node.isIPC() || node.isChannel()) {
            // The checker is asked for each leaf; a refused leaf keeps its status and triggers no
            // callback or parent update.
            if (mChecker == null || mChecker.canCheck(position == 1, true)) {
                // Nodes that PickCache reports as base nodes never change status here.
                if (PickCache.INS.isBaseNode(node)) {
                    return;
                }
                // Skipping unchanged leaves keeps onLeafChecked from firing twice for the same
                // state.
                if (node.getCheckStatus() == position) {
                    return;
                }
                // The status is set before the callback, so onLeafChecked sees the new value.
                node.setCheckStatus(position);
                // refresh select cache which IPC node is checked.
                onLeafChecked(node, position, userSelect);
                // recursively call parent node select state.
                if (node.getParent() != null) {
                    setNodeParentChecked(node.getParent());
                }
            }
        }
    }

    /**
     * 设置父类节点的状态
     * @param node item
     */
    private void setNodeParentChecked(Node node) {
        boolean hasChecked = false;
        boolean hasUnChecked = false;
        for (Node child : node.getChildren()) {
            if (child.getCheckStatus() == 1) {
                hasChecked = true;
            } else if (child.getCheckStatus() == 0) {
                hasUnChecked = true;
            } else if (child.getCheckStatus() == 2) {
                // One half-checked child settles the result as half-checked, so the scan stops
                // early.
                hasChecked = true;
                hasUnChecked = true;
                break;
            }
        }

        // A node with no children ends up unchecked.
        if (hasChecked && hasUnChecked) {
            // half checked.
            node.setCheckStatus(2);
        } else if (hasChecked) {
            // all checked.
            node.setCheckStatus(1);
        } else {
            // all not checked.
            node.setCheckStatus(0);
        }

        if (node.getParent() != null) {
            // Each leaf change walks up to the root, recomputing every ancestor from its direct
            // children.
            setNodeParentChecked(node.getParent());
        }
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position, int mode);

    /**
     * Child node checked state is changed.
     * @param child node
     * @param checked checked state
     */
    protected abstract void onLeafChecked(Node child, int checked, boolean userSelect);

    /**
     * Add extra all nodes.
     *
     * @param expandLevel expand depth.
     */
    public void addDataAll(List<Node> nodes, int expandLevel) {
        mAllNodes.clear();
        addData(-1, nodes, expandLevel);
    }

    /**
     * Add node list.
     *
     * @param position   position
     * @param nodes      node collection
     * @param expandLevel expand depth
     */
    public void addData(int position, List<Node> nodes, int expandLevel) {
        // The new expand level is kept and reused by later addData calls that pass none.
        mDefaultExpandLevel = expandLevel;
        notifyData(position, nodes);
    }

    /**
     * Add node list.
     *
     * @param position position
     * @param nodes    node collection
     */
    public void addData(int position, List<Node> nodes) {
        notifyData(position, nodes);
    }

    /**
     * Add node collection.
     *
     * @param nodes node collection
     */
    public void addData(List<Node> nodes) {
        addData(nodes, mDefaultExpandLevel);
    }

    /**
     * Add node collection.
     *
     * @param nodes    node collection
     * @param expandLevel expand depth
     */
    public void addData(List<Node> nodes, int expandLevel) {
        mDefaultExpandLevel = expandLevel;
        notifyData(-1, nodes);
    }

    /**
     * Add node.
     *
     * @param node node
     */
    public void addData(Node node) {
        addData(node, mDefaultExpandLevel);
    }

    /**
     * Add Node.
     *
     * @param node        node
     * @param expandLevel expand depth
     */
    public void addData(Node node, int expandLevel) {
        List<Node> nodes = new ArrayList<>();
        nodes.add(node);
        mDefaultExpandLevel = expandLevel;
        notifyData(-1, nodes);
    }

    /**
     * Notify add Node.
     *
     * @param position position,-1 means adding to other node, other values
     *                 indicating adding to specified position of adapter lists.
     * @param nodes    add Nodes
     */
    private void notifyData(int position, List<Node> nodes) {
        if (nodes == null || nodes.size() == 0) {
            return;
        }
        Node n = position == -1 ? null : mVisibleNodes.get(position);
        String id = n == null ? null : n.getId();
        List<Node> tempNodes = new ArrayList<>();
        int i = 0;
        for (i = 0; i < mAllNodes.size(); i++) {
            Node node = mAllNodes.get(i);
            node.getChildren().clear();
            // Existing nodes whose pid equals the id of the node at position are dropped, so the
            // new nodes replace that node's current children.
            if (id == null || !id.equals(node.getPid())) {
                tempNodes.add(node);
            }
        }
        if (position != -1) {
            tempNodes.addAll(position, nodes);
        } else {
            tempNodes.addAll(nodes);
        }
        mAllNodes = tempNodes;
        // Ranking node collection.
        mAllNodes = TreeHelper.getSortedNodes(tempNodes, mDefaultExpandLevel);
        // setting display node data
        mVisibleNodes = TreeHelper.filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }
}
