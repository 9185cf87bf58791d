/*
 * Int constants for the two heat-map kinds; the source-only IntDef lets lint check values passed
 * as Type.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HeatMapType {
    int SPACE = 0;
    int TIME = 1;

    @IntDef({SPACE, TIME})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
