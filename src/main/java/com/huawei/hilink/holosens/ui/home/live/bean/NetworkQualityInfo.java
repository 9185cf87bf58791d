/*
 * Combines two readings of the playing stream into one quality level: judgeNetworkQualityLevel
 * grades the stored StreamNetworkInfo and the frame rates in the stored AVStreamBean, then keeps
 * the worse grade. The setters fill the two readings, reset clears both, and toString reports the
 * level by name.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;

import java.io.Serializable;

/**
 * 记录当前视频播放的实时网络质量
 */
public class NetworkQualityInfo implements Serializable {
    // 网络质量，差
    public static final int BAD = 0;

    // 网络质量，一般
    public static final int MEDIUM = 1;

    // 网络质量，好
    public static final int GOOD = 2;

    /**
     * Shared default instance used in place of a null StreamNetworkInfo, so grading never
     * dereferences null; being static, it is not written during serialization.
     */
    private static final StreamNetworkInfo EMPTY_STREAM_NETWORK_INFO = new StreamNetworkInfo();

    private StreamNetworkInfo mStreamNetworkInfo;

    private AVStreamBean mAVStreamInfo;

    /**
     * 重置网络质量数据
     */
    public void reset() {
        mStreamNetworkInfo = null;
        mAVStreamInfo = null;
    }

    public void setStreamNetworkInfo(StreamNetworkInfo streamNetworkInfo) {
        mStreamNetworkInfo = streamNetworkInfo;
    }

    public void setAVStreamInfo(AVStreamBean AVStreamInfo) {
        this.mAVStreamInfo = AVStreamInfo;
    }

    public StreamNetworkInfo getStreamNetworkInfo() {
        return mStreamNetworkInfo;
    }

    public AVStreamBean getAVStreamBean() {
        return mAVStreamInfo;
    }

    /**
     * 判断当前网络质量
     *
     * @return 网络质量，取值为 {@link NetworkQualityInfo#BAD}、{@link NetworkQualityInfo#MEDIUM}、{@link NetworkQualityInfo#GOOD}
     */
    public int judgeNetworkQualityLevel() {
        StreamNetworkInfo streamNetworkInfo =
                mStreamNetworkInfo == null ? EMPTY_STREAM_NETWORK_INFO : mStreamNetworkInfo;
        int streamQuality = GOOD;
        if (streamNetworkInfo.isGood()) {
            streamQuality = GOOD;
        } else if (streamNetworkInfo.isMedium()) {
            streamQuality = MEDIUM;
        } else {
            streamQuality = BAD;
        }
        int frameRateQuality = GOOD;
        // Without an AVStreamBean the frame grade stays GOOD, so the stream grade alone decides.
        if (mAVStreamInfo != null) {
            long maxFrame = mAVStreamInfo.getDev_cur_fps_rate();
            long currentFrame = mAVStreamInfo.getFps_rate();
            // With a device rate of 25 and integer division, 25 / 2 = 12: a current rate of 10 is
            // BAD, 20 meets 25 - 5 and is GOOD, and 15 falls between as MEDIUM.
            if (maxFrame / 2 > currentFrame) {
                frameRateQuality = BAD;
            } else if (maxFrame - 5 <= currentFrame) {
                frameRateQuality = GOOD;
            } else {
                frameRateQuality = MEDIUM;
            }
        }
        // The constants rise from BAD 0 to GOOD 2, so the minimum is the worse of the two grades.
        return Math.min(streamQuality, frameRateQuality);
    }

    @Override
    public String toString() {
        int netWorkQuality = judgeNetworkQualityLevel();
        // Any level other than MEDIUM or GOOD is shown as BAD.
        String qualityName = "BAD";
        if (netWorkQuality == MEDIUM) {
            qualityName = "MEDIUM";
        } else if (netWorkQuality == GOOD) {
            qualityName = "GOOD";
        }
        return "NetworkQualityInfo{"
                + System.lineSeparator()
                + "mStreamNetworkInfo="
                + mStreamNetworkInfo
                + ","
                + System.lineSeparator()
                + "mAVStreamInfo="
                + mAVStreamInfo
                + System.lineSeparator()
                + '}'
                + ", quality: "
                + qualityName;
    }
}
