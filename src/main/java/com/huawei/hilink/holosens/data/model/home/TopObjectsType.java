package com.huawei.hilink.holosens.data.model.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stick console recycler view content type definition
 *
 */
public interface TopObjectsType {
    /**
     * Content type
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Channel type
     */
    int CHANNEL = 0;
    /**
     * Group type
     */
    int GROUP = 1;
    /**
     * System message type
     */
    int SYS_MSG = 2;
    /**
     * Device type
     */
    int DEVICE = 3;

    /**
     * 获取当前类型.
     *
     * @return type. {@link #CHANNEL}, {@link #GROUP}, {@link #SYS_MSG}, {@link #DEVICE}
     */
    int getType();


    /**
     * Set type
     *
     * @param type {@link #CHANNEL}, {@link #GROUP}, {@link #SYS_MSG}, {@link #DEVICE}
     */
    void setType(@Type int type);
}
