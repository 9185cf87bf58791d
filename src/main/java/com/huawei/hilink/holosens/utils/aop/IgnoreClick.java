/*
 * Runtime method marker that lets SingleClickAspect run a click handler even on fast repeated
 * clicks.
 */
package com.huawei.hilink.holosens.utils.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IgnoreClick {
}
