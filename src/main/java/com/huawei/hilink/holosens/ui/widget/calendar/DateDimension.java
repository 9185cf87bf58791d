/*
 * Member-less marker annotation kept only in source, not in class files.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateDimension {
}
