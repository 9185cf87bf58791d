/*
 * Converts between the app's device and channel models: stored Device and Channel rows, the
 * DevBean used by the device screens, ViewChannelBean for channel views, server beans such as
 * DeviceBean, DevInfoBean and AllDeviceBean, and a face alarm into a Target. Each conversion is a
 * static method that builds a new object and copies fields across. Along the way it maps access
 * protocol strings ("HOLO", "GB28181") to connect type numbers and state strings to status
 * numbers, and back again. Abilities are kept as comma-separated strings in Device and Channel and
 * as lists in the beans. transformToDeviceListBean chains several steps: it counts online devices,
 * drops unallocated channels, converts each device, then reads the database to carry over each
 * stored device's isTop flag.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.text.TextUtils;

import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.peoplemg.Target;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * 不同Bean之间转换的工具类
 */
public class BeanTransformUtil {
    /**
     * Builds a DevBean from a stored Device. Only the first channel in the device's list is used.
     * Its id becomes the channel id when the device type is IPC, and becomes the IPC device
     * channel id when the protocol is GB28181. A null or empty channel list leaves both unset.
     */
    public static DevBean transformToDevBean(Device device) {
        DevBean devBean = new DevBean();

        devBean.setDeviceId(device.getDeviceId());
        devBean.setDeviceName(device.getDeviceName());

        List<Channel> channelList = device.getChannels();
        Channel channel = null;
        if (channelList != null && channelList.size() > 0) {
            channel = channelList.get(0);
        }

        if (DeviceType.isIpc(device.getDeviceType()) && channel != null) {
            devBean.setChannelId(channel.getChannelId());
        }

        // The protocol match ignores case: "holo" gives 1, "gb28181" gives 2, and anything else,
        // including null, gives 0.
        int connectType;
        String accessProtocol = device.getAccessProtocol();
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            connectType = 1;
        } else if ("GB28181".equalsIgnoreCase(accessProtocol)) {
            connectType = 2;
            if (channel != null) {
                devBean.setIpcDeviceChannelId(channel.getChannelId());
            }
        } else {
            connectType = 0;
        }
        devBean.setConnectType(connectType);

        // State strings are compared case-sensitively. "ONLINE" gives 1 and "UNREGISTERED" gives
        // 2; "OFFLINE", null or any other value gives 0.
        String deviceState = device.getDeviceState();
        if ("OFFLINE".equals(deviceState)) {
            devBean.setDeviceStatus(0);
        } else if ("ONLINE".equals(deviceState)) {
            devBean.setDeviceStatus(1);
        } else if ("UNREGISTERED".equals(deviceState)) {
            devBean.setDeviceStatus(2);
        } else {
            devBean.setDeviceStatus(0);
        }

        devBean.setDeviceType(device.getDeviceType());
        devBean.setDeviceModel(device.getModel());

        // Splits on bare commas, so a space after a comma stays in the item: "a, b" gives ["a", "
        // b"].
        if (!TextUtils.isEmpty(device.getDeviceAbility())) {
            String[] abilityArray = device.getDeviceAbility().split(",");
            devBean.setDeviceAbility(Arrays.asList(abilityArray));
        }

        devBean.setOwnType(device.getOwnType());

        return devBean;
    }

    /**
     * Server DeviceBean to DevBean. The connect type is fixed at 1, the value this class uses for
     * HOLO. The numeric onlineState is copied unchanged as the status. No channel id or ability is
     * set.
     */
    public static DevBean transformToDevBean(DeviceBean deviceBean) {
        DevBean devBean = new DevBean();

        devBean.setDeviceId(deviceBean.getDeviceId());
        devBean.setDeviceType(deviceBean.getDeviceType());

        devBean.setConnectType(1);
        devBean.setDeviceStatus(deviceBean.getOnlineState());

        devBean.setDeviceName(deviceBean.getDeviceName());
        devBean.setDeviceModel(deviceBean.getModel());
        devBean.setOwnType(deviceBean.getOwnType());
        return devBean;
    }

    /**
     * Builds a Channel that stands for a device shown as its own channel. The channel id is the
     * IPC device channel id, or "0" when that is empty. The device channel id joins the parent id
     * and channel id with "/", so device "D1" with no IPC channel id gives "D1/0". The channel
     * name is the device name.
     */
    public static Channel transformDevBeanToChannel(DevBean devBean) {
        Channel channel = new Channel();

        if (TextUtils.isEmpty(devBean.getIpcDeviceChannelId())) {
            channel.setChannelId("0");
        } else {
            channel.setChannelId(devBean.getIpcDeviceChannelId());
        }
        channel.setParentDeviceId(devBean.getDeviceId());
        channel.setParentDeviceName(devBean.getDeviceName());
        channel.setChannelName(devBean.getDeviceName());
        channel.setDeviceChannelId(channel.getParentDeviceId() + "/" + channel.getChannelId());
        Timber.d("deviceChannelId : %s", channel.getDeviceChannelId());
        // Connect types 2 and 1 map back to their protocol strings; 0 or any other value leaves
        // the access protocol unset.
        switch (devBean.getConnectType()) {
            case 2:
                channel.setAccessProtocol("GB28181");
                break;
            case 1:
                channel.setAccessProtocol("HOLO");
                break;
            default:
                break;
        }

        channel.setParentDeviceType(devBean.getDeviceType());
        channel.setChannelModel(devBean.getDeviceModel());
        // Joins abilities with commas and then drops the trailing comma, so [a, b] gives "a,b" and
        // an empty list gives "".
        StringBuilder abilityBuilder = new StringBuilder();
        for (String item : devBean.getDeviceAbility()) {
            abilityBuilder.append(item);
            abilityBuilder.append(",");
        }
        if (abilityBuilder.length() > 0) {
            abilityBuilder.deleteCharAt(abilityBuilder.length() - 1);
        }
        channel.setChannelAbility(abilityBuilder.toString());

        return channel;
    }

    /**
     * Turns a Channel into a DevBean for its parent device: the device id, name and type come from
     * the parent fields. The channel id is set only when the parent is an IPC. For GB28181 the
     * channel id is also kept as the IPC device channel id, and the status is the channel's
     * numeric state.
     */
    public static DevBean transformDirectIpcChannelToDevBean(Channel channel) {
        DevBean devBean = new DevBean();

        devBean.setDeviceId(channel.getParentDeviceId());
        devBean.setDeviceName(channel.getParentDeviceName());
        if (DeviceType.isIpc(channel.getParentDeviceType())) {
            devBean.setChannelId(channel.getChannelId());
        }
        int connectType;
        String accessProtocol = channel.getAccessProtocol();
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            connectType = 1;
        } else if ("GB28181".equalsIgnoreCase(accessProtocol)) {
            connectType = 2;
            devBean.setIpcDeviceChannelId(channel.getChannelId());
        } else {
            connectType = 0;
        }
        devBean.setConnectType(connectType);
        devBean.setDeviceStatus(channel.getChannelStateInt());
        devBean.setDeviceType(channel.getParentDeviceType());
        devBean.setDeviceModel(channel.getChannelModel());
        if (!TextUtils.isEmpty(channel.getChannelAbility())) {
            // Splits on a comma and drops any spaces after it, so "a,b" and "a, b" both give
            // [a, b].
            String[] abilityArray = channel.getChannelAbility().split(",\\s*");
            devBean.setDeviceAbility(Arrays.asList(abilityArray));
        }
        devBean.setOwnType(channel.getOwnType());

        return devBean;
    }

    /**
     * Unlike transformDirectIpcChannelToDevBean, this treats the channel itself as the device. The
     * channel id becomes the device id and the parent id goes to deviceParentId. The name and type
     * come from the channel, not from its parent.
     */
    public static DevBean transformChannelToDevBean(Channel channel) {
        DevBean devBean = new DevBean();
        devBean.setDeviceId(channel.getChannelId());
        devBean.setDeviceParentId(channel.getParentDeviceId());
        devBean.setDeviceName(channel.getChannelName());

        if (DeviceType.isIpc(channel.getParentDeviceType())) {
            devBean.setChannelId(channel.getChannelId());
        }
        int connectType;
        String accessProtocol = channel.getAccessProtocol();
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            connectType = 1;
        } else if ("GB28181".equalsIgnoreCase(accessProtocol)) {
            connectType = 2;
            devBean.setIpcDeviceChannelId(channel.getChannelId());
        } else {
            connectType = 0;
        }
        devBean.setConnectType(connectType);
        devBean.setDeviceStatus(channel.getChannelStateInt());

        devBean.setDeviceType(channel.getChannelType());
        devBean.setDeviceModel(channel.getChannelModel());

        // Empty or null ability leaves the DevBean's own default.
        if (!TextUtils.isEmpty(channel.getChannelAbility())) {
            devBean.setDeviceAbility(Arrays.asList(channel.getChannelAbility().split(",\\s*")));
        }
        devBean.setOwnType(channel.getOwnType());

        return devBean;
    }

    /**
     * The lookup result goes straight to transformToViewChannelBean, so if the lookup returns null
     * the caller gets an empty ViewChannelBean, not null.
     */
    public static ViewChannelBean loadChannelFromDB(String deviceChannelId) {
        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(deviceChannelId);
        ViewChannelBean channelBean = transformToViewChannelBean(channel);
        return channelBean;
    }

    /**
     * Keeps the input order, one bean per channel; a null element becomes an empty bean.
     */
    public static List<ViewChannelBean> transformToViewChannelBeanList(List<Channel> list) {
        List<ViewChannelBean> beanList = new ArrayList<>();
        for (Channel channel : list) {
            ViewChannelBean bean = transformToViewChannelBean(channel);
            beanList.add(bean);
        }

        return beanList;
    }

    public static ViewChannelBean transformToViewChannelBean(Channel channel) {
        ViewChannelBean channelBean = new ViewChannelBean();
        // A null channel gives an empty bean, never null.
        if (channel == null) {
            return channelBean;
        }
        channelBean.setDeviceId(channel.getParentDeviceId());
        channelBean.setChannelId(channel.getChannelId());
        // NVR and DVR channels keep their own names; for any other parent type the channel shows
        // the parent device's name.
        if (DeviceType.isNvr(channel.getParentDeviceType()) || DeviceType.isDvr(channel.getParentDeviceType())) {
            channelBean.setChannelName(channel.getChannelName());
        } else {
            channelBean.setChannelName(channel.getParentDeviceName());
        }
        // Only two connect types are produced here: GB28181 gives 2 and everything else gives 1.
        channelBean.setConnectType(channel.isGB28181() ? 2 : 1);
        channelBean.setChannelState(channel.getChannelStateInt());
        channelBean.setDeviceType(channel.getParentDeviceType());
        channelBean.setParentDeviceId(channel.getParentDeviceId());
        channelBean.setParentDeviceType(channel.getParentDeviceType());
        channelBean.setModel(channel.getChannelModel());
        channelBean.setOwnType(channel.getOwnType());
        channelBean.setMaskMode(channel.getMaskMode());
        channelBean.setStorageCardStatus(channel.getStorageCardStatus());

        // Splits on commas and then strips every space, even inside an item, so "a, b c" gives [a,
        // bc]. The list is set even when empty, so callers get an empty list rather than null.
        String ability = channel.getChannelAbility();
        List<String> abilityList = new ArrayList<>();
        if (!TextUtils.isEmpty(ability)) {
            String[] abilityArray = ability.split(",");
            int arrayLen = abilityArray.length;
            for (int i = 0; i < arrayLen; i++) {
                abilityArray[i] = abilityArray[i].replace(" ", "");
            }
            Collections.addAll(abilityList, abilityArray);
        }
        channelBean.setChannelAbility(abilityList);

        // The channel index is copied only for GB28181 channels.
        if (channel.isGB28181()) {
            channelBean.setChannelIndex(channel.getChannelIndex());
        }

        return channelBean;
    }

    /**
     * Builds a Device from a server DeviceBean. The access protocol is always "HOLO". The ability
     * list becomes a comma string through setDeviceAbility, and the numeric online state becomes a
     * state string through setDeviceState.
     */
    public static Device transformToHoloDevice(DeviceBean deviceBean) {
        Device device = new Device();

        //设备id
        device.setDeviceId(deviceBean.getDeviceId());

        //设备名称
        device.setDeviceName(deviceBean.getDeviceName());

        //设备类型
        device.setDeviceType(deviceBean.getDeviceType());

        //设备型号
        device.setModel(deviceBean.getModel());

        //设备接入协议，都是HOLO
        device.setAccessProtocol("HOLO");

        // 通道总数量
        device.setChannelTotal("" + deviceBean.getChannelTotal());

        device.setOwnType(deviceBean.getOwnType());

        //设备能力，以逗号分隔的字符串形式保存
        device.setDeviceAbility(setDeviceAbility(deviceBean.getAbility()));

        //设备状态
        device.setDeviceState(setDeviceState(deviceBean.getOnlineState()));

        //通道在线总数
        device.setChannelOnlineTotal(deviceBean.getChannelOnlineTotal());

        //单个通道信息列表
        device.setSingleChannelInfos(deviceBean.getSingleChannelInfos());

        //输入音频通道数
        device.setAudioInputCnt(deviceBean.getAudioInputCnt());

        //输出音频通道数
        device.setAudioOutputCnt(deviceBean.getAudioOutputCnt());

        return device;
    }

    /**
     * Appends one Channel per ViewChannelBean in the device's channel list to the caller's list.
     * When the device's list is null or empty, the caller's list is left unchanged.
     */
    public static void transformIntoChannelList(Device device, List<Channel> channels) {
        List<ViewChannelBean> channelBeans = device.getSingleChannelInfos();
        if (channelBeans == null || channelBeans.isEmpty()) {
            return;
        }
        for (ViewChannelBean channelBean : channelBeans) {
            channels.add(new Channel(channelBean, device));
        }
    }

    /**
     * The online and total channel counts come from the caller, not from the bean. Connect type 1
     * gives "HOLO" and every other value, including 0, gives "GB28181". The state string is copied
     * as is.
     */
    public static Device transformToDevice(DevInfoBean devInfoBean, int onlineTotal, int channelTotal) {
        Device device = new Device();

        device.setDeviceId(devInfoBean.getDeviceId());
        device.setDeviceName(devInfoBean.getDeviceName());
        device.setDeviceType(devInfoBean.getDeviceType());
        device.setModel(devInfoBean.getModel());
        device.setAccessProtocol(devInfoBean.getConnectType() == 1 ? "HOLO"
                : "GB28181");
        //设备能力，以逗号分隔的字符串形式保存
        device.setDeviceAbility(setDeviceAbility(devInfoBean.getAbility()));
        //在线通道数量
        device.setChannelOnlineTotal(onlineTotal);
        // 通道总数量
        device.setChannelTotal(String.valueOf(channelTotal));
        // 设备在线状态
        device.setDeviceState(devInfoBean.getDeviceState());

        return device;
    }

    /**
     * A null DevBean gives an empty Device. Status 1 gives "ONLINE", 2 gives "UNREGISTERED" and
     * any other value gives "OFFLINE". Any connect type other than 1 becomes "GB28181", so a
     * DevBean built from an unknown protocol (connect type 0) comes back as GB28181.
     */
    public static Device transformToDevice(DevBean devBean) {
        Device device = new Device();
        if (devBean == null) {
            return device;
        }

        //设备id
        device.setDeviceId(devBean.getDeviceId());

        //设备名称
        device.setDeviceName(devBean.getDeviceName());

        //设备类型
        device.setDeviceType(devBean.getDeviceType());

        //设备型号
        device.setModel(devBean.getDeviceModel());

        //设备接入协议，HOLO或GB28181
        device.setAccessProtocol(devBean.getConnectType() == 1 ? "HOLO"
                : "GB28181");

        //能力级
        device.setDeviceAbility(setDeviceAbility(devBean.getDeviceAbility()));

        // 通道在线数量
        device.setChannelOnlineTotal(devBean.getChannelOnlineTotal());

        // 通道总数量
        device.setChannelTotal(String.valueOf(devBean.getChannelTotal()));

        //设备状态
        device.setDeviceState(devBean.getDeviceStatus() == 1 ? "ONLINE" :
                (devBean.getDeviceStatus() == 2 ? "UNREGISTERED" : "OFFLINE"));

        return device;
    }

    /**
     * Produces a single page holding every device, so the page count and current page are both 1.
     */
    public static DeviceListBean transformToDeviceListBean(AllDeviceBean allDeviceBean) {
        DeviceListBean deviceListBean = new DeviceListBean();
        deviceListBean.setPageCount(1);
        deviceListBean.setCurrentPage(1);

        // Must run before the next line reads getDeviceOnlineCount, because it stores the count on
        // allDeviceBean.
        computeOnlineCount(allDeviceBean);

        deviceListBean.setOnlineTotal(allDeviceBean.getDeviceOnlineCount());
        deviceListBean.setDeviceTotal(allDeviceBean.getDeviceTotal());

        List<Device> deviceList = new ArrayList<>();
        if (allDeviceBean.getDeviceList() != null) {
            for (DeviceBean deviceBean : allDeviceBean.getDeviceList()) {
                // Filtering first makes each Device's channel total and channel list reflect only
                // allocated channels.
                filterAllocatedChannel(deviceBean);
                deviceList.add(transformToHoloDevice(deviceBean));
            }
            keepIsTopSetting(deviceList);
        }

        deviceListBean.setDevices(deviceList);

        return deviceListBean;
    }

    /**
     * For each converted device, loads the stored Device with the same id and copies its isTop
     * flag. Ids with no stored row keep the default. This does one database lookup per device.
     */
    private static void keepIsTopSetting(List<Device> deviceList) {
        DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
        for (Device device : deviceList) {
            Device cur_device = deviceDao.load(device.getDeviceId());
            if (cur_device == null) {
                continue;
            }
            device.setTop(cur_device.isTop());
        }
    }

    /**
     * Copies the face fields one to one: face_id becomes the target id and country goes into the
     * nation field.
     */
    public static Target transformToTarget(AlarmBean.FaceBean faceBean) {
        Target target = new Target();
        target.setTargetId(faceBean.getFace_id());
        target.setAge(faceBean.getAge());
        target.setGender(faceBean.getGender());
        target.setNation(faceBean.getCountry());
        target.setWorkNo(faceBean.getWorkNo());
        target.setPhone(faceBean.getPhone());
        target.setEmail(faceBean.getEmail());
        target.setOccupation(faceBean.getOccupation());
        target.setDomicile(faceBean.getDomicile());
        target.setRemark(faceBean.getRemark());
        target.setJpg(faceBean.getJpg());
        target.setJpegBase64(faceBean.getJpegBase64());
        return target;
    }

    /**
     * Sets only the parent device id, parent type and model; the channel id, name and state stay
     * at their defaults.
     */
    public static Channel transformToChannel(HoloChannelInfo channelInfo) {
        Channel channel = new Channel();
        channel.setParentDeviceId(channelInfo.getDeviceId());
        channel.setParentDeviceType(channelInfo.getDeviceType());
        channel.setChannelModel(channelInfo.getModel());
        return channel;
    }

    // 过滤掉未分配的通道
    private static void filterAllocatedChannel(DeviceBean deviceBean) {
        // A null bean or a null channel list is left untouched.
        if (deviceBean == null) {
            return;
        }
        List<ViewChannelBean> channelList = deviceBean.getSingleChannelInfos();
        if (channelList == null) {
            return;
        }
        // Keeps the allocated channels in their order and replaces the list. The channel total is
        // then overwritten with the kept count, so 5 channels with 3 allocated give a total of 3.
        List<ViewChannelBean> filteredList = new ArrayList<>();
        for (ViewChannelBean channel : channelList) {
            if (channel.isAllocated()) {
                filteredList.add(channel);
            }
        }

        deviceBean.setChannelTotal(filteredList.size());    // 重设“通道总数”
        deviceBean.setSingleChannelInfos(filteredList);
    }

    /**
     * Counts devices whose onlineState is exactly 1 and writes the count onto allDeviceBean,
     * replacing any earlier value; states [1, 0, 2, 1] give 2. A null list leaves the stored count
     * as it was.
     */
    private static void computeOnlineCount(AllDeviceBean allDeviceBean) {
        List<DeviceBean> deviceList = allDeviceBean.getDeviceList();
        if (deviceList == null) {
            return;
        }

        int onlineCount = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getOnlineState() == 1) {
                onlineCount++;
            }
        }
        allDeviceBean.setDeviceOnlineCount(onlineCount);
    }

    /**
     * Joins the list with commas and removes the trailing one after the loop. Null or empty gives
     * "", and ["a", "b"] gives "a,b".
     */
    private static String setDeviceAbility(List<String> ability) {
        if (ability == null || ability.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ability.size(); i++) {
            builder.append(ability.get(i));
            builder.append(",");
        }
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Builds a minimal DevBean for a channel: the parent id as device id, the channel's own id,
     * name and type, and status 1 when online, else 0. A null channel gives an empty DevBean. The
     * connect type and ability are not set.
     */
    public static DevBean transformChannel2DevBean(Channel channel) {
        if (channel == null) {
            return new DevBean();
        }

        DevBean devBean = new DevBean();
        devBean.setDeviceId(channel.getParentDeviceId());
        devBean.setChannelId(channel.getChannelId());
        devBean.setDeviceName(channel.getChannelName());
        devBean.setDeviceType(channel.getChannelType());
        devBean.setDeviceStatus(channel.isOnline() ? 1 : 0);

        return devBean;
    }

    /**
     * Maps server state numbers to strings: 0 gives "OFFLINE", 1 gives "ONLINE" and any other
     * number gives "UNREGISTERED". This differs from transformToDevice(DevBean), where unknown
     * numbers give "OFFLINE".
     */
    private static String setDeviceState(int state) {
        if (state == 0) {
            return "OFFLINE";
        } else if (state == 1) {
            return "ONLINE";
        } else {
            return "UNREGISTERED";
        }
    }
}
