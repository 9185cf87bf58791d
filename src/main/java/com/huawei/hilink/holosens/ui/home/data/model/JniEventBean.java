/*
 * A generic envelope for events from the local-network controller. It holds a method name, an
 * optional error, and a result whose type depends on the event.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * 局域网控制器的事件回调信息实体类
 *
 * @param <T> 针对不同事件，T将不同
 */
public class JniEventBean<T> {
    /**
     * 请求方法
     */
    private String method;
    /**
     * error 错误信息体
     */
    private JniEventErrorBean error;

    /**
     * result 方法处理后的详细信息体，需要考虑转换字段到类
     */
    private T result;

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public void setError(JniEventErrorBean error) {
        this.error = error;
    }

    public JniEventErrorBean getError() {
        return error;
    }

    /**
     * A missing error object counts as success. The method returns true only when an error is
     * present and its code is non-zero.
     */
    public boolean hasError() {
        return error != null && error.getErrorcode() != 0;
    }
}
