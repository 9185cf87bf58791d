package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 带首字母索引的列表 adapter，用法与 RecyclerView.Adapter 相同，数据放在 mDatas 中。
 * setData 按 getFieldForSort 的拼音排序：A~Z 在前，其它（#）在后。
 *
 * @param <T> 数据
 * @param <VH> ViewHolder
 */
public abstract class IndexableAdapter<T extends IndexableEntity, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /**
     * 排序后的数据；public 是因为子类所在包中的其它类（点击监听等）直接读取
     */
    public List<T> mDatas;

    /**
     * 设置数据：复制一份后排序，传入的 list 不会被修改
     *
     * @param datas 数据，null 视为空
     */
    public void setData(List<T> datas) {
        List<T> sorted = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T first, T second) {
                return sortKey(first).compareTo(sortKey(second));
            }
        });
        mDatas = sorted;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 某项的索引字母
     *
     * @param position 数据位置
     * @return A~Z 或 #
     */
    public String getIndexLetter(int position) {
        return PinyinUtil.getIndexLetter(mDatas.get(position).getFieldForSort());
    }

    /**
     * 数据的数量
     *
     * @return 数量
     */
    int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private static String sortKey(IndexableEntity entity) {
        String letter = PinyinUtil.getIndexLetter(entity.getFieldForSort());
        // '#' sorts after every letter.
        String prefix = "#".equals(letter) ? "{" : letter;
        return prefix + PinyinUtil.getPingYin(entity.getFieldForSort());
    }
}
