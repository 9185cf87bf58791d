package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * param of ptz_move_start, written with fastjson (keys follow the getters). A speed's sign gives
 * the direction; 0 stops that axis.
 */
public class PtzMoveStartBean extends ChannelIdBean {
    private int x_speed;

    private int y_speed;

    private int z_speed;

    /**
     * "OPEN" keeps the head moving until ptz_move_stop.
     */
    private String move_mode;

    public PtzMoveStartBean(int channel_id, int x_speed, int y_speed, int z_speed, String move_mode) {
        super(channel_id);
        this.x_speed = x_speed;
        this.y_speed = y_speed;
        this.z_speed = z_speed;
        this.move_mode = move_mode;
    }

    public int getX_speed() {
        return x_speed;
    }

    public int getY_speed() {
        return y_speed;
    }

    public int getZ_speed() {
        return z_speed;
    }

    public String getMove_mode() {
        return move_mode;
    }
}
