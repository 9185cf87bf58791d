package com.huawei.hilink.holosens.ui.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragmentPauseClosure extends AroundClosure {
    public BaseFragmentPauseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // 0 - this BaseFragment, 1 - join point
        // Indexes follow the state array built in BaseFragment.onPause.
        BaseFragment.invokeOnPause((BaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
