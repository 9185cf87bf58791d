/*
 * Data holder for a list of ShopBean entries under the shop_urls name, with a plain getter and
 * setter.
 */
package com.huawei.hilink.holosens.ui.mine.extension.data.model;

import java.util.List;

public class ShopDataBean {

    private List<ShopBean> shop_urls;

    public List<ShopBean> getShop_urls() {
        return shop_urls;
    }

    public void setShop_urls(List<ShopBean> shop_urls) {
        this.shop_urls = shop_urls;
    }
}
