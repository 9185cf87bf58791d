/*
 * Maps an age-group category string from alarm data to one of six constants, each tied to a string
 * resource that getDescription resolves against a Context for display.
 */
package com.huawei.hilink.holosens.ui.home.add.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;

/**
 * 报警年龄段
 *
 */
public enum AlarmDetailAgeGroup {
    UNKNOWN("UNKNOWN", R.string.alarm_age_group_unknown),
    CHILDREN("CHILDREN", R.string.alarm_age_group_children),
    JUVENILE("JUVENILE", R.string.alarm_age_group_juvenile),
    YOUTHS("YOUTHS", R.string.alarm_age_group_youths),
    MIDDLE_AGE("MIDDLE_AGE", R.string.alarm_age_group_middle_age),
    OLD_AGE("OLD_AGE", R.string.alarm_age_group_old_age);

    private int description;
    private String category;

    AlarmDetailAgeGroup(String category, int description) {
        this.category = category;
        this.description = description;
    }

    /**
     * The resource is resolved on each call, so the text follows the given Context's current
     * locale.
     */
    public String getDescription(Context context) {
        return context.getString(description);
    }

    /**
     * 获取报警年龄段，无匹配时返回 UNKNOWN
     */
    public static AlarmDetailAgeGroup getAgeGroup(String category) {
        // This is a linear scan with an exact, case-sensitive match. "CHILDREN" gives CHILDREN,
        // while "children", an unlisted value or null all fall through to UNKNOWN.
        for (AlarmDetailAgeGroup ageGroup : values()) {
            if (TextUtils.equals(ageGroup.category, category)) {
                return ageGroup;
            }
        }
        return AlarmDetailAgeGroup.UNKNOWN;
    }
}
