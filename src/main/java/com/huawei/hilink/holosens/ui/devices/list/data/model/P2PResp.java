/*
 * Holds the list of P2P connection entries and a failure count, both read by their exact field
 * names. failNum is 0 and the list is null until they are set.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.util.List;

/**
 * 地址信息
 *
 */
public class P2PResp {

    private List<P2PDevicesResp> p2p_connections;

    private int failNum;

    public List<P2PDevicesResp> getP2p_connections() {
        return p2p_connections;
    }

    public void setP2p_connections(List<P2PDevicesResp> p2p_connections) {
        this.p2p_connections = p2p_connections;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }
}
