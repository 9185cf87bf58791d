/*
 * Holds one cluster row for Room: a unique cluster ID, a name, a pinned flag, a picture URL,
 * create and reset times, and the channel IDs packed into one comma-separated string that
 * getListOfChannel unpacks. The count and generated name live only in memory and are never written
 * to the table.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Entity(indices = {@Index(value = {"cluster_id"}, unique = true)})
public class Cluster {

    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "cluster_id")
    private String mClusterId;
    @ColumnInfo(name = "cluster_name")
    private String mClusterName;
    @ColumnInfo(name = "is_top")
    private boolean mIsTop;
    /**
     * 以逗号分隔的通道ID列表
     */
    @ColumnInfo(name = "channel_list")
    private String mChannelList;
    @ColumnInfo(name = "pic_url")
    private String mPicUrl;
    /**
     * 聚合创建时间
     */
    @ColumnInfo(name = "create_time")
    private String mCreateTime;
    /**
     * 聚合重置时间
     */
    @ColumnInfo(name = "reset_time")
    private String mResetTime;

    // Not stored in the table; an object built through the constructor starts at 0, and only
    // setCount changes it.
    @Ignore
    private int count;

    @Ignore
    private String mGeneratedName;

    // Room can fill rows through this constructor because its parameter names match the fields; id
    // is not a parameter and is assigned through setId.
    public Cluster(String mClusterId, String mClusterName, boolean mIsTop, String mChannelList, String mPicUrl,
        String mCreateTime, String mResetTime) {
        this.mClusterId = mClusterId;
        this.mClusterName = mClusterName;
        this.mIsTop = mIsTop;
        this.mChannelList = mChannelList;
        this.mPicUrl = mPicUrl;
        this.mCreateTime = mCreateTime;
        this.mResetTime = mResetTime;
        this.count = 0;
    }

    // An empty or null string yields a new, modifiable empty list; otherwise the result is a
    // fixed-size view over the split array, so add or remove throws. split drops trailing empty
    // parts, so "a,b," gives [a, b] while ",a" gives ["", a].
    public List<String> getListOfChannel() {
        if (TextUtils.isEmpty(mChannelList)) {
            return new ArrayList<>();
        }
        return Arrays.asList(mChannelList.split(","));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClusterId() {
        return mClusterId;
    }

    public void setClusterId(String mClusterId) {
        this.mClusterId = mClusterId;
    }

    public String getClusterName() {
        return mClusterName;
    }

    public void setClusterName(String mClusterName) {
        this.mClusterName = mClusterName;
    }

    // Returns the same value as isTop.
    public boolean getTop() {
        return mIsTop;
    }

    public void setTop(boolean mIsTop) {
        this.mIsTop = mIsTop;
    }

    public String getChannelList() {
        return mChannelList;
    }

    public void setChannelList(String mChannelList) {
        this.mChannelList = mChannelList;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getResetTime() {
        return mResetTime;
    }

    public void setResetTime(String mResetTime) {
        this.mResetTime = mResetTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGeneratedName() {
        return mGeneratedName;
    }

    public void setGeneratedName(String mGeneratedName) {
        this.mGeneratedName = mGeneratedName;
    }

    public boolean isTop() {
        return mIsTop;
    }
}
