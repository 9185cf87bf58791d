/*
 * Shows live-view toolbar tool keys in an editable order in a RecyclerView and maps each key to an
 * icon and a label. The list passed in is edited in place as the current order, while a copy holds
 * the last committed order. updateOriginOrder commits the current order, resetToLastOrder rolls
 * back to the committed one, and resetToDefaultOrder replaces both with the default list.
 * isOrderChanged and isDefaultOrder compare the current order against these baselines.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 工具栏排序
 *
 */
public class ToolbarOrderAdapter extends RecyclerView.Adapter<ToolbarOrderAdapter.ToolbarOrderHolder> {
    /**
     * Copy of the order taken at construction or at the last commit. resetToLastOrder restores
     * from it.
     */
    private List<String> mOriginToolbarOrder;
    /**
     * The same list object the caller passed in, so reorders and resets also change the caller's
     * list. getData hands it back.
     */
    private List<String> mCurToolbarOrder;
    private final List<String> mDefaultOrder;

    public ToolbarOrderAdapter(List<String> toolbarOrder) {
        mOriginToolbarOrder = new ArrayList<>(toolbarOrder);
        this.mCurToolbarOrder = toolbarOrder;
        // Captured once at construction. Only isDefaultOrder reads it.
        this.mDefaultOrder = OptToolBarView.getDefaultOrderList();
    }

    /**
     * 获取数据源
     *
     * @return 数据集
     */
    public List<String> getData() {
        return mCurToolbarOrder;
    }

    /**
     * 将当前顺序保存为原始顺序
     */
    public void updateOriginOrder() {
        mOriginToolbarOrder.clear();
        mOriginToolbarOrder.addAll(mCurToolbarOrder);
    }

    /**
     * 重置至上次顺序
     */
    public void resetToLastOrder() {
        mCurToolbarOrder.clear();
        mCurToolbarOrder.addAll(mOriginToolbarOrder);
        notifyDataSetChanged();
    }

    /**
     * 重置至默认顺序
     */
    public void resetToDefaultOrder() {
        mCurToolbarOrder.clear();
        // Reads the default list again rather than using mDefaultOrder.
        for (String s : OptToolBarView.getDefaultOrderList()) {
            mCurToolbarOrder.add(s);
        }
        // Also commits the default as the last order, so isOrderChanged returns false until the
        // next edit.
        mOriginToolbarOrder.clear();
        mOriginToolbarOrder.addAll(mCurToolbarOrder);
        notifyDataSetChanged();
    }

    /**
     * 判断顺序是否发生过调整
     *
     * @return true 其他 false
     */
    public boolean isOrderChanged() {
        // Loops over the current size and indexes the committed list, so it assumes that list is
        // at least as long; when both lists are permutations of the same keys this holds. Matching
        // ignores case. For example, current [SHOT, PTZ] against committed [PTZ, SHOT] returns
        // true at index 0.
        for (int i = 0; i < mCurToolbarOrder.size(); i++) {
            if (!mCurToolbarOrder.get(i).equalsIgnoreCase(mOriginToolbarOrder.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断顺序是否默认同样
     *
     * @return ture 相同 otherwise 其他
     */
    public boolean isDefaultOrder() {
        // Unlike isOrderChanged, this first compares sizes and then matches each entry
        // case-sensitively.
        if (mCurToolbarOrder.size() != mDefaultOrder.size()) {
            return false;
        }
        for (int i = 0; i < mCurToolbarOrder.size(); i++) {
            if (!mCurToolbarOrder.get(i).equals(mDefaultOrder.get(i))) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public ToolbarOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_toolbar, parent, false);
        ToolbarOrderHolder toolbarOrderHolder = new ToolbarOrderHolder(view);
        toolbarOrderHolder.mTvOptToolName = view.findViewById(R.id.iv_tool_name);
        toolbarOrderHolder.mIvOptToolImage = view.findViewById(R.id.iv_tool_image);

        return toolbarOrderHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToolbarOrderHolder holder, int position) {
        // Index 0 holds the drawable id and index 1 the string id. An unknown key yields -1 for
        // both.
        int[] resOfTool = getResIdOfTool(mCurToolbarOrder.get(position));
        holder.mIvOptToolImage.setImageResource(resOfTool[0]);
        // A -1 label id is shown as empty text instead of being looked up.
        holder.mTvOptToolName.setText(resOfTool[1] == -1 ? "" : holder.itemView.getContext().getText(resOfTool[1]));
    }

    @Override
    public int getItemCount() {
        return mCurToolbarOrder.size();
    }

    /**
     * Returns a two-element array {drawable, string} for a known tool key. Any other key is logged
     * and yields {-1, -1}.
     */
    private int[] getResIdOfTool(String tool) {
        int[] result;
        switch (tool) {
            case "TLV_OVERLAY":
                result = new int[]{R.drawable.ic_tlv_overlay_normal, R.string.detect_frame};
                break;
            case "COLLECT":
                result = new int[]{R.drawable.ic_favorite, R.string.favorite};
                break;
            case "PTZ":
                result = new int[]{R.drawable.ic_cloud_ops, R.string.cloud_platform};
                break;
            case "RECORD":
                result = new int[]{R.drawable.ic_record, R.string.recording};
                break;
            case "SHOT":
                result = new int[]{R.drawable.ic_screen_shot, R.string.screenshot};
                break;
            case "TALK":
                result = new int[]{R.drawable.ic_speak, R.string.alarm_talk};
                break;
            case "MASK_MODE":
                result = new int[]{R.drawable.ic_privacy_masking_normal, R.string.privacy_masking};
                break;
            case "DETECT_AREA":
                result = new int[]{R.drawable.ic_icon_24px_video_icon_detection_enable, R.string.detect_area};
                break;
            default:
                Timber.d("unknown tool");
                result = new int[]{-1, -1};
                break;
        }
        return result;
    }

    public class ToolbarOrderHolder extends RecyclerView.ViewHolder {
        public TextView mTvOptToolName;
        public ImageView mIvOptToolImage;

        public ToolbarOrderHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onItemSelected() {
            // Raises the row by 20 pixels of translation Z while it is selected. onItemClear puts
            // it back to 0.
            itemView.setTranslationZ(20f);
        }

        public void onItemClear() {
            itemView.setTranslationZ(0f);
        }
    }
}
