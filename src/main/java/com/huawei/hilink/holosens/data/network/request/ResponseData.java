package com.huawei.hilink.holosens.data.network.request;

import com.huawei.hilink.holosens.data.network.api.ResponseCode;

/**
 * One server answer as the transforms read it: the numeric code (4000 is success), the string
 * error_code ("IVM.0" etc.), the messages and the parsed data.
 *
 * @param <T> type of data
 */
public class ResponseData<T> {
    private int code;

    private String errorCode;

    private String msg;

    private String errorMsg;

    private T data;

    private String requestUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Code 4000 is success.
     */
    public boolean isSuccess() {
        return code == ResponseCode.SUCCESS;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public boolean isDataNull() {
        return data == null;
    }

    public boolean isDataNotNull() {
        return data != null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    /**
     * Takes the parsed data as Object, since the parsers produce it from a runtime Type.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
