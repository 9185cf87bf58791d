/*
 * Callback told a tree Node's position, off count and new checked state.
 */
package com.huawei.hilink.holosens.ui.home.live.util;

import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

public interface OnTreeNodeCheckedChangeListener {
    void onCheckChange(Node node, int position, int offCount, boolean checked);
}
