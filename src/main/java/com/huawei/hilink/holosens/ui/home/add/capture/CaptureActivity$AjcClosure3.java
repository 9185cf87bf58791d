/*
 * AspectJ around-closure holding the activity and join point in its state array; run forwards them
 * to the activity's real onDestroy body.
 */
package com.huawei.hilink.holosens.ui.home.add.capture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CaptureActivity$AjcClosure3 extends AroundClosure {
    public CaptureActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CaptureActivity.onDestroy_aroundBody2((CaptureActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
