package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * param of ptz_fi_start, written with fastjson (keys follow the getters). Speeds run from -254 to
 * 254; above 0 focuses far or opens the iris.
 */
public class PtzFiStartBean extends ChannelIdBean {
    private int focus_speed;

    private int iris_speed;

    public PtzFiStartBean(int channel_id, int focus_speed, int iris_speed) {
        super(channel_id);
        this.focus_speed = focus_speed;
        this.iris_speed = iris_speed;
    }

    public int getFocus_speed() {
        return focus_speed;
    }

    public int getIris_speed() {
        return iris_speed;
    }
}
