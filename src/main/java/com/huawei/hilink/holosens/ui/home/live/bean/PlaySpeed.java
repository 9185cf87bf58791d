package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.R;

/**
 * Playback speed levels -2..2 (1/4x, 1/2x, 1x, 2x, 4x), as the speed dialog and PlayItem keep
 * them, with the label and icon of each. A level outside the range shows as 1x.
 */
public final class PlaySpeed {
    private static final String[] SPEED_STR = {"1/4X", "1/2X", "1X", "2X", "4X"};

    private static final int[] SPEED_RES = {
            R.drawable.ic_play_speed_1_4, R.drawable.ic_play_speed_1_2, R.drawable.ic_play_speed_1,
            R.drawable.ic_play_speed_2, R.drawable.ic_play_speed_4
    };

    private PlaySpeed() {
    }

    public static String getSpeedStr(int speed) {
        return SPEED_STR[index(speed)];
    }

    public static int getSpeedRes(int speed) {
        return SPEED_RES[index(speed)];
    }

    private static int index(int speed) {
        return speed < -2 || speed > 2 ? 2 : speed + 2;
    }
}
