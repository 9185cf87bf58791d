/*
 * Runtime-retained injection qualifier that separates bindings marked with it from other bindings
 * of the same type.
 */
package com.huawei.hilink.holosens.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseInfo {
}
