package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

/**
 * AlarmVoice Common Class
 *
 */
public class FreqEnum {
    /**
     * LOW FREQUENCY
     */
    public static final String LOW_FRE = "LOWFRE";

    /**
     * MID FREQUENCY
     */
    public static final String MID_FRE = "MIDFRE";

    /**
     * HIGH FREQUENCY
     */
    public static final String HIGH_FRE = "HIGHFRE";

    /**
     * light FREQUENCY
     */
    public static final String LIGHT_FRE = "LIGHTFRE";

    /**
     * WHITE
     */
    public static final String FILL_LIGHT_MODE_WHITE = "WHITE";

    /**
     * INFRARED
     */
    public static final String FILL_LIGHT_MODE_INFRARED = "INFRARED";

    /**
     * OFF
     */
    public static final String FILL_LIGHT_MODE_OFF = "OFF";

    /**
     * INTELLIGENCE
     */
    public static final String FILL_LIGHT_MODE_INTELLIGENCE = "INTELLIGENCE";

    /**
     * light_type is blue
     */
    public static final String LIGHT_TYPE_BLUE = "BLUE";

    /**
     * light_type is red
     */
    public static final String LIGHT_TYPE_RED = "RED";
}
