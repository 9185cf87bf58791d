/*
 * Holds per-channel on-screen display settings and finds one channel's entry by its id. getOSD
 * scans attr in order and returns the first OSD whose channel_id matches, or null. Each OSD
 * records whether the channel name and the time are shown, the name text, the two positions and
 * the time format.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.io.Serializable;
import java.util.List;

public class OsdBean implements Serializable {

    private List<OSD> attr;

    public List<OSD> getAttr() {
        return attr;
    }

    public void setAttr(List<OSD> attr) {
        this.attr = attr;
    }

    public OSD getOSD(int channelId) {
        // A null or empty list short-circuits to null, which is the same answer as a list with no
        // matching channel, so callers must null-check the result.
        if (attr == null || attr.size() == 0) {
            return null;
        }
        // This is a linear scan where the first match wins. With channel ids [1, 2, 2] and
        // channelId 2, the element at index 1 is returned.
        for (int i = 0; i < attr.size(); i++) {
            OSD osd = attr.get(i);
            if (osd.getChannel_id() == channelId) {
                return osd;
            }
        }
        return null;
    }

    /**
     * OSD is a non-static inner class, so creating one with new needs an enclosing OsdBean
     * instance, as in bean.new OSD().
     */
    public class OSD implements Serializable {
        private int channel_id;
        private boolean name_enable;
        private boolean time_enable;
        private String name;
        private String name_position;
        private String time_format;
        private String time_position;

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public boolean isName_enable() {
            return name_enable;
        }

        public void setName_enable(boolean name_enable) {
            this.name_enable = name_enable;
        }

        public boolean isTime_enable() {
            return time_enable;
        }

        public void setTime_enable(boolean time_enable) {
            this.time_enable = time_enable;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_position() {
            return name_position;
        }

        public void setName_position(String name_position) {
            this.name_position = name_position;
        }

        public String getTime_format() {
            return time_format;
        }

        public void setTime_format(String time_format) {
            this.time_format = time_format;
        }

        public String getTime_position() {
            return time_position;
        }

        public void setTime_position(String time_position) {
            this.time_position = time_position;
        }
    }
}
