package com.huawei.hilink.holosens.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 埋点aop aspectJ
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageTrackPoint {
    /**
     * Page name
     *
     * @return value
     */
    String value() default "";

    /**
     * Description of the tracked page or action
     *
     * @return desc
     */
    String desc() default "";

    /**
     * Event id
     *
     * @return eventId
     */
    String eventId() default "";

    /**
     * Whether the point is reported
     *
     * @return needBury
     */
    boolean needBury() default true;
}
