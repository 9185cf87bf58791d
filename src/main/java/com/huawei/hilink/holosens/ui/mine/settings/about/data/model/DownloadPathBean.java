package com.huawei.hilink.holosens.ui.mine.settings.about.data.model;

/**
 * Download link of a new app version.
 */
public class DownloadPathBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
