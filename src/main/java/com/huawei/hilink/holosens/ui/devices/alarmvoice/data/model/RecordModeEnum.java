/*
 * Defines the two record-mode strings and checks whether a given string is one of them.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import java.util.HashSet;
import java.util.Set;

public class RecordModeEnum {
    /**
     * 实时录制模式：NORMAL
     */
    public static final String NORMAL_RECORD = "NORMAL_RECORD";

    /**
     * 动检录制模式：MOTION
     */
    public static final String MOTION_RECORD = "MOTION_RECORD";

    /**
     * Fills the set in an instance initializer of an anonymous HashSet subclass, so it holds
     * exactly the two constants.
     */
    private static final Set<String> MODES = new HashSet<String>() {
        {
            add(NORMAL_RECORD);
            add(MOTION_RECORD);
        }
    };

    /**
     * 检查是否有效录制模式
     *
     * @param recordMode 录制模式
     * @return 是否有效
     */
    public static boolean checkValid(String recordMode) {
        // A null mode returns false before the set lookup.
        if (recordMode == null) {
            return false;
        }

        return MODES.contains(recordMode);
    }
}
