/*
 * Process-wide registry of camera device state, keyed by device id, linking each device to its
 * surface, media callbacks, stream player id and intercom player id. bind must run first for a
 * device, because bindSurface, bindCallback, bindIntercomCallBack and bindIntercomPlayerid all
 * skip unknown ids. SDK events, which carry only a player id, are mapped back to a device or
 * callback by scanning every bean. Both maps are plain HashMaps shared through the singleton.
 */
package com.huawei.smarthome.util;

import android.util.Log;
import android.view.Surface;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.bean.ProductBean;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MediaMapUtil {
    private static final Object lockObject = new Object();

    private static volatile MediaMapUtil instance;
    /**
     * Device id to its bean; every lookup below reads this map.
     */
    private Map<String, ProductBean> mDevMap = new HashMap<>();

    /**
     * 设备ID与playerid对应
     */
    private Map<String, Integer> mDevPlayerMap = new HashMap<>();

    /**
     * Same double-checked singleton scheme as the other managers.
     */
    public static MediaMapUtil getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new MediaMapUtil();
                }
            }
        }
        return instance;
    }

    public Map<String, ProductBean> getmDevMap() {
        return mDevMap;
    }

    /**
     * Replaces the whole map, so beans bound earlier become unreachable through this registry.
     */
    public void setmDevMap(Map<String, ProductBean> mDevMap) {
        this.mDevMap = mDevMap;
    }

    public Map<String, Integer> getmDevPlayerMap() {
        return mDevPlayerMap;
    }

    public void setmDevPlayerMap(Map<String, Integer> mDevPlayerMap) {
        this.mDevPlayerMap = mDevPlayerMap;
    }

    /**
     * 绑定信息
     */
    public void bind(String data) {
        // The JSON is deserialised into a fresh bean, so binding an id that is already present
        // replaces the old bean along with its surface, callbacks and player ids.
        ProductBean bean = new Gson().fromJson(data, ProductBean.class);
        // A productSn such as "ABC_2" is split into sn "ABC" and channelId 2; any parts after the
        // second are ignored, and without "_" the whole value becomes sn.
        if (bean.getProductSn().contains("_")) {
            String[] sn = bean.getProductSn().split("_");
            bean.setSn(sn[0]);
            bean.setChannelId(Integer.parseInt(sn[1]));
        } else {
            bean.setSn(bean.getProductSn());
        }
        mDevMap.put(bean.getDeviceId(), bean);

    }

    public void setLiving(String devId, boolean status) {
        // Goes through getDevBean, so the device must already be bound.
        MediaMapUtil.getInstance().getDevBean(devId).setLiving(status);
    }

    /**
     * 绑定surface
     *
     * @param devId    设备ID
     * @param s        surface
     * @param viewInfo 视频播放信息
     */
    public void bindSurface(String devId, Surface s, String viewInfo) {
        if (mDevMap.get(devId) != null) {
            mDevMap.get(devId).setSurface(s);
            // Missing viewHeight, viewWidth or viewIndex keys come back as 0 from JsonUtil.getInt.
            int viewHeight = JsonUtil.getInt(viewInfo, "viewHeight");
            int viewWidth = JsonUtil.getInt(viewInfo, "viewWidth");

            int viewIndex = JsonUtil.getInt(viewInfo, "viewIndex");
            mDevMap.get(devId).setHeight(viewHeight);
            mDevMap.get(devId).setWitdh(viewWidth);
            mDevMap.get(devId).setViewIndex(viewIndex);
        }
    }

    /**
     * 绑定回调函数
     *
     * @param devId    设备ID
     * @param callback 回调接口
     */
    public void bindCallback(String devId, IPluginMediaCallback callback) {
        if (mDevMap.get(devId) != null) {
            mDevMap.get(devId).setCallback(callback);
        }
    }

    /**
     * 绑定对讲回调函数
     *
     * @param devId    设备ID
     * @param callback 回调接口
     */
    public void bindIntercomCallBack(String devId, IPluginMediaCallback callback) {
        if (mDevMap.get(devId) != null) {
            mDevMap.get(devId).setmIntercomCallback(callback);
            Log.d(App.TAG, "绑定at cb 成功");
        } else {
            Log.d(App.TAG, "绑定at cb 失败");
        }
    }


    /**
     * 绑定SDK分配的播放接口ID
     *
     * @param devId    设备ID
     * @param playerid 取流ID
     */
    public void bindPlayerid(String devId, int playerid) {
        // The id is written to mDevPlayerMap even when the device is not bound; only the bean
        // update depends on bind.
        mDevPlayerMap.put(devId, playerid);
        Log.d(App.TAG, "save player map " + devId + "," + playerid);
        if (mDevMap.get(devId) != null) {
            mDevMap.get(devId).setPlayerid(playerid);
        }
    }

    public void bindIntercomPlayerid(String devId, int intercomPlayerid) {
        if (mDevMap.get(devId) != null) {
            mDevMap.get(devId).setIntercomPlayerid(intercomPlayerid);
            Log.d(App.TAG, "绑定IntercomPlayerid 成功");
        } else {
            Log.d(App.TAG, "绑定IntercomPlayerid 失败");
        }
    }

    /**
     * 根据playerid找到对应ProductBean
     *
     * @param playerid 取流ID
     * @return 在App缓存的取流bean
     */
    public ProductBean getDevByPlayerid(int playerid) {
        // A linear scan over the values; if two beans share a player id, HashMap iteration order
        // decides which one is returned.
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getPlayerid() == playerid) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 根据playerid找到devid
     */

    public String getDevidByPlayerid(int playerid) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getPlayerid() == playerid) {
                return bean.getDeviceId();
            }
        }
        // An empty string, not null, signals that no device matches.
        return "";
    }

    /**
     * 根据playerid找到对应回调接口
     *
     * @param playerid 取流ID
     * @return 回调函数接口
     */
    public IPluginMediaCallback getCallBackByplayerid(int playerid) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getPlayerid() == playerid) {
                return bean.getCallback();
            }
        }
        return null;
    }

    /**
     * 根据playerid获取视频状态通知回调接口
     */
    public IPluginMediaCallback getStatusCallBackByplayerid(int playerid) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getPlayerid() == playerid) {
                return bean.getmStatusCallBack();
            }
        }
        return null;
    }

    /**
     * 根据intercomid 获取对讲回调
     *
     * @param intercomPlayerid 对讲信息
     * @return 回调接口
     */
    public IPluginMediaCallback getIntercomCBByIntercomid(int intercomPlayerid) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getIntercomPlayerid() == intercomPlayerid) {
                return bean.getmIntercomCallback();
            }
        }
        return null;
    }

    /**
     * 检查playerid是否匹配
     *
     * @param playerid 取流ID
     * @return 是否可以找到匹配信息
     */
    public boolean checkPlayerid(int playerid) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            // A match on either the stream id or the intercom id counts, so one value can validate
            // both kinds of session.
            if (bean.getPlayerid() == playerid || bean.getIntercomPlayerid() == playerid) {
                return true;
            }
        }
        Log.i(App.TAG, "can not find player id");
        return false;
    }

    /**
     * 根据设备ID找到对应的playerid
     *
     * @param devId 设备ID
     * @return 取流ID
     */
    public int getPlayeridByDevid(String devId) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            // Matched by the bean's own device id rather than by map key.
            if (bean.getDeviceId().equals(devId)) {
                return bean.getPlayerid();
            }
        }
        Log.i(App.TAG, "can not find player id");
        // -1 is the "not found" value shared by the id lookups below.
        return -1;
    }

    public int getPlayidByIntercomid(int intercomPlayerid) {
        Log.i(App.TAG, "getPlayidByIntercomid intercomPlayerid:" + intercomPlayerid);
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getIntercomPlayerid() == intercomPlayerid) {
                // Maps an intercom session back to the stream player id of the same device.
                return bean.getPlayerid();
            }
        }
        Log.i(App.TAG, "can not find intercom id");
        return -1;
    }

    public int getIntercomidBydevid(String devId) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getDeviceId().equals(devId)) {
                return bean.getIntercomPlayerid();
            }
        }
        return -1;
    }

    public void resetIntercomid(String devId) {
        Collection<ProductBean> list = mDevMap.values();
        for (ProductBean bean : list) {
            if (bean.getDeviceId().equals(devId)) {
                // Setting -1 makes the device look the same as an unknown one to
                // getIntercomidBydevid.
                bean.setIntercomPlayerid(-1);
            }
        }
    }

    /**
     * 获取开启视频的设备数量
     */
    public int getLivingDevNum() {
        // Counts beans whose living flag is set, for example through setLiving(devId, true).
        int livingNum = 0;
        for (ProductBean value : mDevMap.values()) {
            if (value.isLiving()) {
                livingNum++;
            }
        }
        return livingNum;
    }

    /**
     * 根据设备id获取设备bean信息
     *
     * @param devId 设备ID
     * @return bean信息
     */
    public ProductBean getDevBean(String devId) {
        // Returns null for an id that was never passed to bind.
        return mDevMap.get(devId);
    }

    /**
     * 根据设备ID解绑设备
     */
    public void unbind(String devId) {
        // Only clears the session flags and sets resolution to 0; the bean stays in the map with
        // its surface, callbacks and player ids, so player-id lookups still find it. devId must
        // already be bound.
        mDevMap.get(devId).setPausing(false);
        mDevMap.get(devId).setPrivacying(false);
        mDevMap.get(devId).setLiving(false);
        mDevMap.get(devId).setGetDeviceStatusSuccess(false);
        mDevMap.get(devId).setResolution(0);
        mDevMap.get(devId).setRequestIntercoming(false);
    }

    /**
     * 重置设备状态
     */
    public void resetStatus(String devId) {
        // Applies the same resets as unbind, so the two calls have identical effects.
        mDevMap.get(devId).setPausing(false);
        mDevMap.get(devId).setPrivacying(false);
        mDevMap.get(devId).setLiving(false);
        mDevMap.get(devId).setGetDeviceStatusSuccess(false);
        mDevMap.get(devId).setResolution(0);
        mDevMap.get(devId).setRequestIntercoming(false);
    }
}
