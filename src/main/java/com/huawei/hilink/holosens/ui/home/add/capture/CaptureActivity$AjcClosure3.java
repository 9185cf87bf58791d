package com.huawei.hilink.holosens.ui.home.add.capture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CaptureActivity$AjcClosure3 extends AroundClosure {
    public CaptureActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state is [activity, joinPoint], packed in that order by CaptureActivity.onDestroy.
        Object[] closureState = this.state;
        CaptureActivity.onDestroy_aroundBody2((CaptureActivity) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
