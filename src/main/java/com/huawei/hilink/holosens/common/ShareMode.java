package com.huawei.hilink.holosens.common;

/**
 * 视频分享规则枚举
 *
 */
public interface ShareMode {
    /**
     * 无预设点，指引
     */
    int NO_PRESET = 0;

    /**
     * 预设点，镜头转动并指引
     */
    int PRESET_CHANNEL = 1;

    /**
     * 预设点，接听后转动镜头直接播放视频
     */
    int PRESET_RECEIVER = 2;

    /**
     * 预设点，呼叫发起时镜头转动并直接播放视频
     */
    int PRESET_POWER = 3;
}
