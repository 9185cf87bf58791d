/*
 * Wraps a list of on-screen display settings per channel. The attr list holds OsdBean.OSD entries,
 * whose name and time enable flags are booleans. The nested OSDInfo mirrors the same fields, with
 * the channel id as an int and the enable flags as strings.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.util.List;

public class OSDInfoBean {

    private List<OsdBean.OSD> attr;

    public List<OsdBean.OSD> getAttr() {
        return attr;
    }

    public void setAttr(List<OsdBean.OSD> attr) {
        this.attr = attr;
    }

    /**
     * OSDInfo is static, so it can be created without an OSDInfoBean. Because name_enable and
     * time_enable are strings, it keeps whatever text the source supplies rather than a parsed
     * true or false.
     */
    public static class OSDInfo {
        private int channel_id;
        private String name_enable;
        private String time_enable;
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

        public String getName_enable() {
            return name_enable;
        }

        public void setName_enable(String name_enable) {
            this.name_enable = name_enable;
        }

        public String getTime_enable() {
            return time_enable;
        }

        public void setTime_enable(String time_enable) {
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
