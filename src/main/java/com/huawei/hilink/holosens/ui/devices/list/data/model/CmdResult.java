/*
 * Generic envelope for a command response. It carries the status code, method name, request_id, a
 * send counter, a typed result and an Error object. Per the class doc, each command defines a
 * subclass that fixes T, so Gson's reflection sees the concrete result type and parses the result
 * into it. Success and offline checks read the error code, not the code field.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 每种方法重写一个继承CmdResult的内部类，并自定义result参数实现自动解析
 *
 * @Description: CmdResponse
 */
public class CmdResult<T> {
    private int code;

    private String method;

    @SerializedName("request_id")
    private String requestId;

    private int sentcnt;

    private T result;

    private Error error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSentcnt() {
        return sentcnt;
    }

    public void setSentcnt(int sentcnt) {
        this.sentcnt = sentcnt;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Dereferences error directly, so call this only on a response whose JSON included an error
     * object.
     */
    public String errorMessage() {
        return error.getMessage();
    }

    public boolean isOffline() {
        // Treats error code 1001 as the device being offline; this needs error to be non-null.
        return error.getErrorCode() == 1001;
    }

    public boolean isSuccess() {
        // Success is decided by error code 1000 inside the error object, not by the top-level code
        // field. A response with code set but no error object cannot be tested this way.
        return error.getErrorCode() == 1000;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
