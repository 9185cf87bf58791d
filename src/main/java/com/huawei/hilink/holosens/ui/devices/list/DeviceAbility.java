/*
 * Gson binding for a device ability response: a top-level "abilities" array whose entries each
 * carry a device type, firmware, model and a nested "abilities" value, all read and written
 * through plain getters and setters.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceAbility {

    /**
     * The JSON key comes from the annotation, so the m-prefixed field name never appears on the
     * wire.
     */
    @SerializedName("abilities")
    private List<AbilitiesBean> mAbilities;

    public List<AbilitiesBean> getAbilities() {
        return mAbilities;
    }

    public void setAbilities(List<AbilitiesBean> abilities) {
        this.mAbilities = abilities;
    }

    public static class AbilitiesBean {
        @SerializedName("device_type")
        private String mDeviceType;
        @SerializedName("firmware")
        private String mFirmware;
        @SerializedName("model")
        private String mModel;
        /**
         * Typed as Object so any JSON shape is accepted; Gson fills an untyped Object with its
         * generic map, list or primitive values, and callers must cast or inspect it.
         */
        @SerializedName("abilities")
        private Object mAbilities;

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public String getFirmware() {
            return mFirmware;
        }

        public void setFirmware(String firmware) {
            this.mFirmware = firmware;
        }

        public String getModel() {
            return mModel;
        }

        public void setModel(String model) {
            this.mModel = model;
        }

        public Object getAbilities() {
            return mAbilities;
        }

        public void setAbilities(Object abilities) {
            this.mAbilities = abilities;
        }
    }
}
