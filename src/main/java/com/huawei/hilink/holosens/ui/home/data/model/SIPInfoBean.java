/*
 * Plain holder for SIP connection settings: eleven string fields with snake_case names and
 * matching get and set methods, with no logic or validation. With no annotations, a JSON mapper
 * that goes by field or property names expects keys spelled exactly like these fields, such as
 * "sip_server".
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * sip info model
 */
public class SIPInfoBean {
    private String access_gw;
    /**
     * Ports are kept as text, so callers convert them to numbers themselves; empty or non-numeric
     * values are not checked here.
     */
    private String access_port;
    private String device_code;
    private String sip_server;
    private String sip_port;
    private String server_domain;
    private String server_id;
    private String device_id;
    private String video_channel_code;
    /**
     * These two are stored apart from server_domain and server_id; no getter falls back from one
     * pair to the other.
     */
    private String sip_server_domain;
    private String sip_server_id;

    public String getSip_server_domain() {
        return sip_server_domain;
    }

    public void setSip_server_domain(String sip_server_domain) {
        this.sip_server_domain = sip_server_domain;
    }

    public String getSip_server_id() {
        return sip_server_id;
    }

    public void setSip_server_id(String sip_server_id) {
        this.sip_server_id = sip_server_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_domain() {
        return server_domain;
    }

    public void setServer_domain(String server_domain) {
        this.server_domain = server_domain;
    }

    public String getSip_server() {
        return sip_server;
    }

    public void setSip_server(String sip_server) {
        this.sip_server = sip_server;
    }

    public String getSip_port() {
        return sip_port;
    }

    public void setSip_port(String sip_port) {
        this.sip_port = sip_port;
    }

    public String getAccess_gw() {
        return access_gw;
    }

    public void setAccess_gw(String access_gw) {
        this.access_gw = access_gw;
    }

    public String getAccess_port() {
        return access_port;
    }

    public void setAccess_port(String access_port) {
        this.access_port = access_port;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getVideo_channel_code() {
        return video_channel_code;
    }

    public void setVideo_channel_code(String video_channel_code) {
        this.video_channel_code = video_channel_code;
    }
}
