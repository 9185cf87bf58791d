package com.huawei.hilink.holosens.data.local.db.dao;

import com.huawei.hilink.holosens.data.local.db.dao.model.SaveDevice;

import java.util.List;

/**
 * The interface Device dao.
 */
public interface DeviceDao {
    /**
     * Load all list.
     *
     * @return the list
     */
    List<Device> loadAll();

    /**
     * Load all with order list.
     *
     * @return the list
     */
    List<Device> loadAllWithOrder();

    /**
     * Delete all int.
     *
     * @return the int
     */
    int deleteAll();

    /**
     * Load device.
     *
     * @param deviceId the device id
     * @return the device
     */
    Device load(String deviceId);

    /**
     * Delete int.
     *
     * @param deviceId the device id
     * @return the int
     */
    int delete(String deviceId);

    /**
     * Insert long.
     *
     * @param device the device
     * @return the long
     */
    long insert(Device device);

    /**
     * Insert all.
     *
     * @param devices the devices
     */
    void insertAll(List<Device> devices);

    /**
     * Search device list.
     *
     * @param deviceName the device name
     * @return the list
     */
    List<Device> searchDevice(String deviceName);

    /**
     * Device exist boolean.
     *
     * @param deviceId the device id
     * @return the boolean
     */
    boolean deviceExist(String deviceId);

    /**
     * Device is empty boolean.
     *
     * @return the boolean
     */
    boolean deviceIsEmpty();

    /**
     * Update int.
     *
     * @param device the device
     * @return the int
     */
    int update(Device device);

    /**
     * Load keep info by device id save device.
     *
     * @param deviceId the device id
     * @return the save device
     */
    SaveDevice loadKeepInfoByDeviceId(String deviceId);

    /**
     * Sets top by id list.
     *
     * @param deviceIdList the device id list
     */
    void setTopByIdList(List<String> deviceIdList);

    /**
     * Update status.
     *
     * @param deviceId the device id
     * @param isTop    the is top
     * @return the int
     */
    int updateTopStatus(String deviceId, boolean isTop);
}
