/*
 * Carries four strings that describe a request to relay through dev_set_userdata: its type,
 * method, URI and body. All are plain get/set pairs with no checks, so any field left unset stays
 * null.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * userdata of dev_set_userdata, serialized with fastjson (keys follow the getters).
 */
public class CMDHilinkDeviceIdBean {
    private String request_type;

    private String request_method;

    private String request_uri;

    /**
     * The body is held as a string, so a structured body must be serialized to text before it is
     * set.
     */
    private String request_body;

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getRequest_method() {
        return request_method;
    }

    public void setRequest_method(String request_method) {
        this.request_method = request_method;
    }

    public String getRequest_uri() {
        return request_uri;
    }

    public void setRequest_uri(String request_uri) {
        this.request_uri = request_uri;
    }

    public String getRequest_body() {
        return request_body;
    }

    public void setRequest_body(String request_body) {
        this.request_body = request_body;
    }
}
