/*
 * Maps one privacy-protocol entry from JSON using Gson, tying each snake_case key to a camelCase
 * field through SerializedName. Every numeric field is a primitive int, so a key absent from the
 * JSON leaves that field at zero. Only plain getters and setters follow, with no checks on the
 * values.
 */
package com.huawei.hilink.holosens.ui.login.data.model;

import com.google.gson.annotations.SerializedName;

public class PrivacyBean {
    @SerializedName("version_value")
    private int versionValue;
    @SerializedName("url_type")
    private int urlType;
    @SerializedName("protocol_id")
    private int protocolId;
    @SerializedName("app_type")
    private int appType;
    @SerializedName("release_status")
    private int releaseStatus;
    /**
     * Has no annotation, so Gson matches it by the field's own name, url.
     */
    private String url;

    public int getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(int versionValue) {
        this.versionValue = versionValue;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
