/*
 * Carries one loading outcome: a fixed status code among BEGIN_REQUEST, REQUEST_SUCCESS and
 * REQUEST_FAIL, plus an optional message, retry task and retry delay that callers read back. The
 * status cannot change after construction, while message, task and delay can be set later; setMsg
 * returns this so it can be chained.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

/**
 * video loading status
 */
public class LoadingStatus {
    /**
     * begin request
     */
    public static final int BEGIN_REQUEST = 0;

    /**
     * request success
     */
    public static final int REQUEST_SUCCESS = 1;

    /**
     * request fail
     */
    public static final int REQUEST_FAIL = 2;

    private final int status;
    private String msg;

    /**
     * retry task
     */
    private Runnable retryTask;

    /**
     * delay milliseconds
     */
    private long delayMillis = 20000;

    public LoadingStatus(int status) {
        this.status = status;
    }

    public LoadingStatus(int status, Runnable task) {
        this.status = status;
        this.retryTask = task;
    }

    public LoadingStatus(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Chains to the status-and-task constructor, then replaces the default delay of 20000
     * milliseconds; the other constructors keep that default.
     */
    public LoadingStatus(int status, long delayMillis, Runnable task) {
        this(status, task);
        this.delayMillis = delayMillis;
    }

    public void setRetryTask(Runnable retryTask) {
        this.retryTask = retryTask;
    }

    public Runnable getRetryTask() {
        return retryTask;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * is begin request
     *
     * @return true/false
     */
    public boolean isBeginRequest() {
        // Each of the three checks compares against one code, so a status outside 0 to 2 makes all
        // of them return false.
        return status == BEGIN_REQUEST;
    }

    /**
     * is request success
     *
     * @return true/false
     */
    public boolean isRequestSuccess() {
        return status == REQUEST_SUCCESS;
    }

    public LoadingStatus setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * is fail
     *
     * @return true/false
     */
    public boolean isFail() {
        return status == REQUEST_FAIL;
    }

    @Override
    public String toString() {
        // Includes the retry task's own toString, and a null message appears as the text null.
        return "LoadingStatus{"
                + "status=" + status
                + ", msg='" + msg + '\''
                + ", retryTask=" + retryTask
                + ", delayMillis=" + delayMillis
                + '}';
    }
}
