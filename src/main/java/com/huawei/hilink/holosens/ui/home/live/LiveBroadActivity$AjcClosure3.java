/*
 * Runs the activity's onDestroy body for an around-advice closure, taking the activity from
 * state[0] and the join point from state[1], and always returns null.
 */
package com.huawei.hilink.holosens.ui.home.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveBroadActivity$AjcClosure3 extends AroundClosure {
    public LiveBroadActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        LiveBroadActivity.onDestroy_aroundBody2((LiveBroadActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
