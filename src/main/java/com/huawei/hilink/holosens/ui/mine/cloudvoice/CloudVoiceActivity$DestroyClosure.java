/*
 * Adapts CloudVoiceActivity's destroy logic to the aspect runtime: run takes the activity and join
 * point from the state array and calls onDestroyBody.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloudVoiceActivity$DestroyClosure extends AroundClosure {
    public CloudVoiceActivity$DestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        ((CloudVoiceActivity) this.state[0]).onDestroyBody((JoinPoint) this.state[1]);
        return null;
    }
}
