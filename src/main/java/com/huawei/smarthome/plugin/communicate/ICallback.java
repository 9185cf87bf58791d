package com.huawei.smarthome.plugin.communicate;

/**
 * Result of binding to the host's service or of one call to it.
 */
public interface ICallback {
    void onSuccess(int status, String msg, String rspData);

    void onFailure(int status, String msg, String rspData);
}
