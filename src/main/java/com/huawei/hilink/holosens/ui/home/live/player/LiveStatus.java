/*
 * Keeps the screen state as three bits in one int, where a set bit means portrait, live or
 * playing, and each query reports the opposite mode when its bit is cleared.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

/**
 * History screen state maintenance
 */
public class LiveStatus {
    /**
     * Portrait
     */
    public static final int FLAG_LAYOUT_PORTRAIT = 1;

    /**
     * Live broadcast
     */
    public static final int FLAG_LIVE_BROAD = 2;

    /**
     * Playing
     */
    public static final int FLAG_PLAYING = 4;

    private transient int status = 0;

    public LiveStatus() {
        int status = FLAG_LAYOUT_PORTRAIT;
        status |= FLAG_LIVE_BROAD;
        status |= FLAG_PLAYING;
        this.status = status;
    }

    /**
     * Mark bits
     *
     * @param flag 标志位
     * @param v    true设置，false清除
     * @return this
     */
    public LiveStatus setFlag(int flag, boolean v) {
        if (v) {
            status |= flag;
        } else {
            // Example: from the initial 7, clearing FLAG_PLAYING (4) leaves 3, so isPause returns
            // true while the other two bits stay set.
            status = status & (~flag);
        }
        return this;
    }

    public boolean isPlayBack() {
        return (status & FLAG_LIVE_BROAD) == 0;
    }

    public boolean isLandScape() {
        return (status & FLAG_LAYOUT_PORTRAIT) == 0;
    }

    public boolean isPause() {
        return (status & FLAG_PLAYING) == 0;
    }

    public int getStatus() {
        return status;
    }
}
