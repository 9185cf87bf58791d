/*
 * Holds one channel's perimeter settings as plain mutable fields: an enable switch, flags for
 * metadata and alarm restraint, object size bounds, a maximum count, a shadow mode, sensitivity
 * and a background update rate. No field carries a mapping annotation, so a mapper that keys by
 * field name reads and writes these exact snake_case names, and renaming a field changes its key.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and copies serialized before the change no longer read back.
 */
public class PerimeterResult implements Serializable {
    private int channel_id;
    private boolean enable;
    private boolean send_metadata;
    private boolean alarm_restrain;
    /**
     * Size bounds are stored as given; no setter keeps a minimum at or below its maximum, so
     * callers must keep that order themselves.
     */
    private int min_width;
    private int min_height;
    private int max_width;
    private int max_height;
    private int max_count;
    private int remove_shadow_mode;
    private int sensitivity;
    private int background_update_rate;
    private boolean overlay_objrect;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSend_metadata() {
        return send_metadata;
    }

    public void setSend_metadata(boolean send_metadata) {
        this.send_metadata = send_metadata;
    }

    public boolean isAlarm_restrain() {
        return alarm_restrain;
    }

    public void setAlarm_restrain(boolean alarm_restrain) {
        this.alarm_restrain = alarm_restrain;
    }

    public int getMin_width() {
        return min_width;
    }

    public void setMin_width(int min_width) {
        this.min_width = min_width;
    }

    public int getMin_height() {
        return min_height;
    }

    public void setMin_height(int min_height) {
        this.min_height = min_height;
    }

    public int getMax_width() {
        return max_width;
    }

    public void setMax_width(int max_width) {
        this.max_width = max_width;
    }

    public int getMax_height() {
        return max_height;
    }

    public void setMax_height(int max_height) {
        this.max_height = max_height;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public int getRemove_shadow_mode() {
        return remove_shadow_mode;
    }

    public void setRemove_shadow_mode(int remove_shadow_mode) {
        this.remove_shadow_mode = remove_shadow_mode;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getBackground_update_rate() {
        return background_update_rate;
    }

    public void setBackground_update_rate(int background_update_rate) {
        this.background_update_rate = background_update_rate;
    }
}
