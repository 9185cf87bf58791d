/*
 * Carries an enterprise id and the list of channels to distribute voice to. Gson maps the id to
 * the JSON key enterprise_id.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudVoiceDistributeBean {
    /**
     * Only this field is renamed; channels has no annotation, so it uses its field name as the
     * JSON key.
     */
    @SerializedName("enterprise_id")
    String enterpriseId;
    List<DistributeChannel> channels;

    public CloudVoiceDistributeBean(String enterpriseId, List<DistributeChannel> channels) {
        this.enterpriseId = enterpriseId;
        this.channels = channels;
    }

    /**
     * Leaves both fields null so they can be filled through the setters.
     */
    public CloudVoiceDistributeBean() {
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<DistributeChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<DistributeChannel> channels) {
        this.channels = channels;
    }
}
