/*
 * Holds one device's capability report as plain data: a device id and a list of services, each
 * service an id plus a Data block of capability fields. There is no logic. Each getter returns the
 * stored field itself, so a caller that changes the returned list or resolution array changes the
 * bean.
 */
package com.huawei.smarthome.bean;

import java.util.List;

/**
 * The plug-in capabilities reported to the host for one device.
 */
public class CapbilityBean {
    private String deviceId;
    /**
     * Null until set; the bean creates no empty list.
     */
    private List<Service> services;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    /**
     * Static nested, so it can be created without an enclosing CapbilityBean.
     */
    public static class Service {
        private String serviceId;
        /**
         * Null until setData is called.
         */
        private Data data;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Six capability values; the int fields stay 0 when never set.
         */
        public static class Data {
            private int mute;
            /**
             * The only multi-valued capability; null until set and stored without a copy.
             */
            private int[] resolution;
            private int speed;
            private int restart;
            private int interCom;
            private int ptzControl;

            public int getMute() {
                return mute;
            }

            public void setMute(int mute) {
                this.mute = mute;
            }

            public int[] getResolution() {
                return resolution;
            }

            public void setResolution(int[] resolution) {
                this.resolution = resolution;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getRestart() {
                return restart;
            }

            public void setRestart(int restart) {
                this.restart = restart;
            }

            public int getInterCom() {
                return interCom;
            }

            public void setInterCom(int interCom) {
                this.interCom = interCom;
            }

            public int getPtzControl() {
                return ptzControl;
            }

            public void setPtzControl(int ptzControl) {
                this.ptzControl = ptzControl;
            }
        }
    }
}
