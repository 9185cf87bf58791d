package com.huawei.hilink.holosens.ui.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityDestroyClosure extends AroundClosure {
    public BaseActivityDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // 0 - this BaseActivity, 1 - join point
        // Indexes follow the state array built in BaseActivity.onDestroy.
        BaseActivity.invokeOnDestroy((BaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
