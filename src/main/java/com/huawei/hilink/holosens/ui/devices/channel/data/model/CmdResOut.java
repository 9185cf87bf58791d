package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import com.huawei.hilink.holosens.ui.devices.list.data.model.Error;

/**
 * Reply of a device command sent through sendCmd/sendCmdNew. code is the server's code; error
 * carries the device's own error code.
 *
 * @param <T> type of result
 */
public class CmdResOut<T> {
    private int code;

    private String method;

    private T result;

    private Error error;

    public int getCode() {
        return code;
    }

    public String getMethod() {
        return method;
    }

    public T getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }
}
