/*
 * Inspects the model strings of devices and their per-channel entries through DeviceType checks.
 * It also splits comma-separated channel lists into ID beans. All methods are static and
 * stateless.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.model.DeviceChannelIdBean;
import com.huawei.hilink.holosens.data.local.db.dao.model.DeviceIntChannelIdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeUtil {
    /**
     * Returns true as soon as any device model, or any model in a device's singleChannelInfos,
     * passes isIpcE51W. A device without channel infos is judged by its own model only, and a null
     * bean gives false.
     */
    public static boolean hasE51WDevice(DeviceListBean deviceListBean) {
        if (deviceListBean == null) {
            return false;
        }
        List<Device> deviceList = deviceListBean.getDevices();
        for (Device device : deviceList) {
            if (DeviceType.isIpcE51W(device.getModel())) {
                return true;
            }
            if (device.getSingleChannelInfos() == null) {
                continue;
            }
            List<ViewChannelBean> channelBeans = device.getSingleChannelInfos();
            for (ViewChannelBean channelBean : channelBeans) {
                if (DeviceType.isIpcE51W(channelBean.getModel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every device and every one of its channel entries must pass isIpcE. A device whose channel
     * info list is null or empty makes the result false, and a null bean also gives false. An
     * empty device list skips the loop and returns true.
     */
    public static boolean isAllEDevice(DeviceListBean deviceListBean) {
        if (deviceListBean == null) {
            return false;
        }
        List<Device> deviceList = deviceListBean.getDevices();
        for (Device device : deviceList) {
            if (!DeviceType.isIpcE(device.getModel())) {
                return false;
            }
            if (ArrayUtil.isEmpty(device.getSingleChannelInfos()))  {
                return false;
            }
            List<ViewChannelBean> channelBeans = device.getSingleChannelInfos();
            for (ViewChannelBean channelBean : channelBeans) {
                if (!DeviceType.isIpcE(channelBean.getModel())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates one bean per comma-separated piece, so "a,b" gives two beans. Because of how
     * String.split works, an empty string gives one bean holding "" and trailing empty pieces are
     * dropped. The input must not be null.
     */
    public static List<DeviceChannelIdBean> parseChannelList(String channelList) {
        List<DeviceChannelIdBean> results = new ArrayList<>();
        String[] ids = channelList.split(",");
        for (String id : ids) {
            results.add(new DeviceChannelIdBean(id));
        }
        return results;
    }

    /**
     * Splits the input exactly as parseChannelList does, but wraps each piece in
     * DeviceIntChannelIdBean instead.
     */
    public static List<DeviceIntChannelIdBean> parseIntChannelList(String channelList) {
        List<DeviceIntChannelIdBean> results = new ArrayList<>();
        String[] ids = channelList.split(",");
        for (String id : ids) {
            results.add(new DeviceIntChannelIdBean(id));
        }
        return results;
    }
}
