/*
 * Serializable holder for a list of voice files together with a total count. Both are stored
 * exactly as given.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model;

import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;

import java.io.Serializable;
import java.util.List;

public class CloudVoiceListBean implements Serializable {
    private int total;
    /**
     * The constructor and setter store the caller's list reference, so later changes the caller
     * makes to that list show up here.
     */
    private List<CloudVoiceFile> voices;

    public CloudVoiceListBean(int total, List<CloudVoiceFile> voices) {
        this.total = total;
        this.voices = voices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CloudVoiceFile> getVoices() {
        return voices;
    }

    public void setVoices(List<CloudVoiceFile> voices) {
        this.voices = voices;
    }
}
