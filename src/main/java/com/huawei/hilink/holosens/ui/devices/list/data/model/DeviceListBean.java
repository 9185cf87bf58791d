/*
 * Holds one page of a device-list response. It carries Device entries, several totals, and page
 * bookkeeping. The devices and totals come from JSON. The current page and page count have no
 * SerializedName, so they are set by callers or matched under their own field names. hasMorePage
 * compares those two numbers to decide whether to fetch again.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Device;

import java.util.List;

/**
 * @Description: 1添加设备  请求获取设备列表
 */
public class DeviceListBean {

    /**
     *  设备列表返回数据
     */
    @SerializedName("devices")
    private List<Device> mDevices;

    /**
     *  请求获取部分设备列表开始的一个索引值
     */
    @SerializedName("total")
    private String mTotal;

    /**
     * 在线设备总数
     */
    @SerializedName("online_total")
    private int mOnlineTotal;

    /**
     * 添加成功设备数
     */
    @SerializedName("device_total")
    private int mDeviceTotal;

    /**
     *  管理员的总数
     */
    @SerializedName("admin_total")
    private int mAdminTotal;


    /**
     *  当前页面
     */
    private int mCurrentPage;

    /**
     *  总页数
     */
    private int mPageCount;

    /**
     * 设置设备列表的集合
     */
    public void setDevices(List<Device> devices) {
        this.mDevices = devices;
    }

    public List<Device> getDevices() {
        return mDevices;
    }

    /**
     * The total is kept as a string, unlike the int counts beside it. Any arithmetic on it needs a
     * parse first.
     */
    public void setTotal(String total) {
        this.mTotal = total;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.mOnlineTotal = onlineTotal;
    }

    public int getOnlineTotal() {
        return mOnlineTotal;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.mDeviceTotal = deviceTotal;
    }

    public int getDeviceTotal() {
        return mDeviceTotal;
    }

    public void setAdminTotal(int adminTotal) {
        this.mAdminTotal = adminTotal;
    }

    public int getAdminTotal() {
        return mAdminTotal;
    }

    /**
     * Get method
     *
     * @return int
     */
    public int getPageCount() {
        // The page count is 0 until set, and with a current page of 0 that means no more pages.
        return mPageCount;
    }

    /**
     * Set method
     *
     * @param pageCount pageCount
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * Get method
     *
     * @return int
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Set method
     *
     * @param currentPage currentPage
     */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    /**
     * 是否还有更多页
     */
    public boolean hasMorePage() {
        // Another page exists only while the current page is strictly below the page count. For
        // example, page 2 of 3 gives true, 3 of 3 gives false, and both at 0 give false.
        return mCurrentPage < mPageCount;
    }

}
