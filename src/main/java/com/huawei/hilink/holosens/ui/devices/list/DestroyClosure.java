/*
 * Adapts the activity's destroy step to an AspectJ around closure: the state array holds the
 * activity at index 0, and running the closure calls its onDestroyBody and returns null.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import org.aspectj.runtime.internal.AroundClosure;

class DestroyClosure extends AroundClosure  {
    public DestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        DeviceFirmwareUpdateActivity deviceFirmwareUpdateActivity=(DeviceFirmwareUpdateActivity)state[0];

        deviceFirmwareUpdateActivity.onDestroyBody();
        return null;
    }
}
