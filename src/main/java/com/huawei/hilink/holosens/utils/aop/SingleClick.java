/*
 * Runtime method annotation whose value sets the minimum milliseconds between clicks that
 * SingleClickAspect allows for that handler.
 */
package com.huawei.hilink.holosens.utils.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /**
     * 快速点击间隔
     *
     * @return interval
     */
    long value() default 1000;
}
