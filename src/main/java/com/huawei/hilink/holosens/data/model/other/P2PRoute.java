/*
 * Route details for a P2P connection, read from a response by Gson: a connector address, two STUN
 * address and port pairs and a token, all kept as strings. A result code that is not part of the
 * JSON marks the outcome; failBean builds the failure case, and getTargetConfig turns the route
 * back into JSON.
 */
package com.huawei.hilink.holosens.data.model.other;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Network returned route class of P2P
 *
 */
public class P2PRoute {
    /**
     * Expose with both flags false only takes effect on a Gson built with
     * excludeFieldsWithoutExposeAnnotation. The plain Gson in getTargetConfig ignores it, so this
     * field is still written there under the key "mResultCode".
     */
    @Expose(serialize = false, deserialize = false)
    private int mResultCode;

    @SerializedName("connectorIp")
    private String mConnectorIp;

    @SerializedName("connectorPort")
    private String mConnectorPort;

    @SerializedName("stunIp")
    private String mStunIp;

    @SerializedName("stunPort")
    private String mStunPort;

    @SerializedName("stunIp2")
    private String mStunIp2;

    @SerializedName("stunPort2")
    private String mStunPort2;

    @SerializedName("token")
    private String mToken;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getConnectorIp() {
        return mConnectorIp;
    }

    public void setConnectorIp(String mConnectorIp) {
        this.mConnectorIp = mConnectorIp;
    }

    public String getConnectorPort() {
        return mConnectorPort;
    }

    public void setConnectorPort(String mConnectorPort) {
        this.mConnectorPort = mConnectorPort;
    }

    public String getStunIp() {
        return mStunIp;
    }

    public void setStunIp(String mStunIp) {
        this.mStunIp = mStunIp;
    }

    public String getStunPort() {
        return mStunPort;
    }

    public void setStunPort(String mStunPort) {
        this.mStunPort = mStunPort;
    }

    public String getStunIp2() {
        return mStunIp2;
    }

    public void setStunIp2(String mStunIp2) {
        this.mStunIp2 = mStunIp2;
    }

    public String getStunPort2() {
        return mStunPort2;
    }

    public void setStunPort2(String mStunPort2) {
        this.mStunPort2 = mStunPort2;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * Returns an instance whose result code is -1 and whose route fields are all null.
     */
    public static P2PRoute failBean() {
        P2PRoute bean = new P2PRoute();
        bean.setResultCode(-1);
        return bean;
    }

    /**
     * Builds a new Gson on each call. A default Gson leaves out null fields, so a bean from
     * failBean serializes to only {"mResultCode":-1}.
     */
    public String getTargetConfig() {
        return new Gson().toJson(this);
    }
}
