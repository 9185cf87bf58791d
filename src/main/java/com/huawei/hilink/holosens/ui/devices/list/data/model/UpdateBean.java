/*
 * Lists upgrade-status queries as Update entries. Each entry names a channel id and whether the
 * target is reached through an alarm host. The two-argument constructor is the only way to build
 * an Update.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.util.List;

public class UpdateBean {

    private List<Update> packages;

    public List<Update> getPackages() {
        return packages;
    }

    public void setPackages(List<Update> packages) {
        this.packages = packages;
    }

    /**
     * 查询设备升级状态的实体类
     */
    public static class Update {
        /**
         * 是否由报警主机接入
         */
        private boolean ischannel;
        /**
         * 报警主机通道id
         */
        private int channel_id;

        /**
         * For example, new Update(true, 3) queries channel 3 behind an alarm host. With false, the
         * channel id is still stored as given.
         */
        public Update(boolean ischannel, int channel_id) {
            this.ischannel = ischannel;
            this.channel_id = channel_id;
        }

        public boolean isIschannel() {
            return ischannel;
        }

        public void setIschannel(boolean ischannel) {
            this.ischannel = ischannel;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }
    }
}
