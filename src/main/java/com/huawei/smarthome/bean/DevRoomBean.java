package com.huawei.smarthome.bean;

import java.util.List;

/**
 * The rooms the host stores for an NVR: the NVR's own room (bridge) and the room of each channel
 * (subclass, sn "deviceId_channel").
 */
public class DevRoomBean {
    private Room bridge;
    private List<Room> subclass;

    public Room getBridge() {
        return bridge;
    }

    public void setBridge(Room bridge) {
        this.bridge = bridge;
    }

    public List<Room> getSubclass() {
        return subclass;
    }

    public void setSubclass(List<Room> subclass) {
        this.subclass = subclass;
    }

    public static class Room {
        private String sn;
        private String roomName;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
