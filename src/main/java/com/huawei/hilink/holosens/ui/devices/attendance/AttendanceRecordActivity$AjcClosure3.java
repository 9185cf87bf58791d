/*
 * Wraps the activity's destroy body for the page-tracking aspect: run takes the activity and join
 * point from the state array and calls onDestroyBody.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttendanceRecordActivity$AjcClosure3 extends AroundClosure {

    public AttendanceRecordActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array {activity, joinPoint} built in onDestroy.
        AttendanceRecordActivity that = (AttendanceRecordActivity) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        AttendanceRecordActivity.onDestroyBody(that, joinPoint);
        return null;
    }
}
