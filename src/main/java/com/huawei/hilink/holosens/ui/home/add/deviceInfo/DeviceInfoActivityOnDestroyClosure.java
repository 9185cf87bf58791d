/*
 * AspectJ around-closure for the page-tracking aspect: run casts its stored state back to the
 * activity and join point, then calls DeviceInfoActivity's onDestroyBody.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfoActivityOnDestroyClosure extends AroundClosure {
    public DeviceInfoActivityOnDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((DeviceInfoActivity) state[0]).onDestroyBody((JoinPoint) state[1]);
        return null;
    }
}
