package com.huawei.hilink.holosens.ui.mine.extension.data.model;

/**
 * A shop link: the name shown in the list and the URL opened on click.
 */
public class ShopBean {

    private String name;

    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
