package com.huawei.hilink.holosens.ui.devices.recordingplan;

/**
 * 录制模式: 无,全天,自定义
 *
 */

public interface RecordingMode {
    /**
     * 无录制
     */
    int NO_RECORDING = 0;

    /**
     * 全天录制
     */
    int FULL_TIME = 1;

    /**
     * 自定义录制
     */
    int CUSTOM_TIME = 2;
}
