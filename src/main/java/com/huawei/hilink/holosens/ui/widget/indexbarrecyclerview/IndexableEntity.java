package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

/**
 * 可按首字母索引的列表数据。本类没有字段，子类的数据库列和 JSON 字段不受影响。
 */
public abstract class IndexableEntity {
    /**
     * 排序和索引使用的文字（一般是名称），可为 null
     *
     * @return 文字
     */
    public abstract String getFieldForSort();
}
