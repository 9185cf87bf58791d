/*
 * Holds one recorded operation event, created either through the full public constructor, which
 * also takes the row id, or through the nested Builder, which leaves id at 0. The Builder's
 * constructor fixes the five core values and fills ops_title from
 * OperationType.getDescription(ops_type). Chained setters then add the picture URL, the saved flag
 * and the time, and title() overrides the derived title. Equality and hashing use only id,
 * origin_type and origin_id, so two records that differ only in text, time or picture compare
 * equal.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import com.huawei.hilink.holosens.common.OperationType;

import java.util.Objects;

/**
 * 事件操作记录
 */
public class Operation {
    /**
     * Stays 0 for instances made through Builder, because the private Builder constructor never
     * assigns it. It is one of the three fields read by equals and hashCode.
     */
    private int id;

    // 操作事件
    private String ops_title;

    // 操作事件描述
    private String ops_obj;

    // 操作事件对应的枚举值
    private int ops_type;

    // 操作事件关联的类型
    private int origin_type;

    // 操作事件关联的ID
    private String origin_id;

    // 操作事件的描述
    private String ops_detail;

    // 事件截图的URL
    private String pic_url;

    // 该条记录是否被用户保存
    private String is_saved;

    // 事件发生的时间
    private String time;

    /**
     * Collects values before a single build(). Each setter returns the same Builder, so calls can
     * be chained in any order, and a later title() replaces the title derived in the constructor.
     */
    public static class Builder {

        // 操作事件
        private String ops_title;

        // 操作事件描述
        private String ops_obj;

        // 操作事件对应的枚举值
        private int ops_type;

        // 操作事件关联的类型
        private int origin_type;

        // 操作事件关联的ID
        private String origin_id;

        // 操作事件的描述
        private String ops_detail;

        // 事件截图的URL
        private String pic_url;

        // 该条记录是否被用户保存
        private String is_saved;

        // 事件发生的时间
        private String time;

        /**
         * Builder for operation.
         *
         * @param ops_type 操作事件对应的枚举值
         * @param ops_obj 操作事件描述
         * @param origin_type 操作事件关联的类型
         * @param origin_id 操作事件关联的ID
         * @param ops_detail 操作事件的描述
         */
        public Builder(int ops_type, String ops_obj, int origin_type, String origin_id, String ops_detail) {
            this.ops_type = ops_type;
            // Sets a default title from the type. For example, a Builder for type t starts with
            // OperationType.getDescription(t) until title() is called.
            this.ops_title = OperationType.getDescription(ops_type);
            this.ops_obj = ops_obj;
            this.origin_type = origin_type;
            this.origin_id = origin_id;
            this.ops_detail = ops_detail;
        }

        /**
         * 写入图片url
         *
         * @param pic_url 事件截图的URL
         * @return builder本身
         */
        public Builder picUrl(String pic_url) {
            this.pic_url = pic_url;
            return this;
        }

        /**
         * 写入是否保存
         *
         * @param is_saved 该条记录是否被用户保存
         * @return builder本身
         */
        public Builder isSaved(String is_saved) {
            this.is_saved = is_saved;
            return this;
        }

        /**
         * 写入发生时间
         *
         * @param time 操作事件的记录的发生时间
         * @return builder本身
         */
        public Builder time(String time) {
            this.time = time;
            return this;
        }

        /**
         * 写入操作标题
         *
         * @param title 操作标题，缺省值由ops_type指定
         * @return builder本身
         */
        public Builder title(String title) {
            this.ops_title = title;
            return this;
        }

        public Operation build() {
            // Copies the builder's current values into a new Operation, so the same builder can be
            // changed and built again without affecting records already built.
            return new Operation(this);
        }
    }

    /**
     * 操作事件的比较
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Operation)) {
            return false;
        }

        Operation operation = (Operation) obj;

        return ((this.getId() == operation.getId())
                && (this.getOrigin_type() == operation.getOrigin_type())
                && ((this.getOrigin_id().equals(operation.getOrigin_id()))));
    }

    /**
     * 重载hashCode
     */
    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal records always produce
        // equal hash codes.
        return Objects.hash(getId(), getOrigin_type(), getOrigin_id());
    }

    /**
     * The only way to set id at construction time. Builder-made records keep id 0 until setId is
     * called.
     */
    public Operation(int id, int ops_type, String ops_title, String ops_obj, int origin_type,
            String origin_id, String ops_detail, String pic_url, String is_saved, String time) {
        this.id = id;
        this.ops_type = ops_type;
        this.ops_title = ops_title;
        this.ops_obj = ops_obj;
        this.origin_type = origin_type;
        this.origin_id = origin_id;
        this.ops_detail = ops_detail;
        this.pic_url = pic_url;
        this.is_saved = is_saved;
        this.time = time;
    }

    /**
     * Private, so Builder-based creation goes through build(). It copies every builder field
     * except id, which keeps its default of 0.
     */
    private Operation(Builder builder) {
        ops_type = builder.ops_type;
        ops_title = builder.ops_title;
        ops_obj = builder.ops_obj;
        origin_type = builder.origin_type;
        origin_id = builder.origin_id;
        ops_detail = builder.ops_detail;
        pic_url = builder.pic_url;
        is_saved = builder.is_saved;
        time = builder.time;
    }

    public String getOps_title() {
        return ops_title;
    }

    public void setOps_title(String ops_title) {
        this.ops_title = ops_title;
    }

    public String getOps_obj() {
        return ops_obj;
    }

    public void setOps_obj(String ops_obj) {
        this.ops_obj = ops_obj;
    }

    public int getOps_type() {
        return ops_type;
    }

    public void setOps_type(int ops_type) {
        this.ops_type = ops_type;
    }

    public int getOrigin_type() {
        return origin_type;
    }

    public void setOrigin_type(int origin_type) {
        this.origin_type = origin_type;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getOps_detail() {
        return ops_detail;
    }

    public void setOps_detail(String ops_detail) {
        this.ops_detail = ops_detail;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getIs_saved() {
        return is_saved;
    }

    public void setIs_saved(String is_saved) {
        this.is_saved = is_saved;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    /**
     * id feeds equals and hashCode, so changing it on an instance already stored as a HashSet
     * element or HashMap key leaves that entry under its old hash.
     */
    public void setId(int id) {
        this.id = id;
    }
}
