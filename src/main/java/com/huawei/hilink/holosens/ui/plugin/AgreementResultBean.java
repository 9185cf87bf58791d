/*
 * Holds one configuration value from an agreement response, as a string or null.
 */
package com.huawei.hilink.holosens.ui.plugin;

public class AgreementResultBean {

    private String config_value;

    public String getConfig_value() {
        return config_value;
    }

    public void setConfig_value(String config_value) {
        this.config_value = config_value;
    }
}
