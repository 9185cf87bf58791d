/*
 * Holds no state; the factory method only returns a new instance.
 */
package com.huawei.hilink.holosens.ui.devices.frequency;

public class FrequencyDataSource {

    public static FrequencyDataSource newInstance() {
        return new FrequencyDataSource();
    }
}
