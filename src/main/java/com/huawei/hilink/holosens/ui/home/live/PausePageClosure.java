/*
 * Lets the page-tracking aspect run PlayPageFragment's pause body when it chooses, passing along
 * the fragment and join point held in the closure state.
 */
package com.huawei.hilink.holosens.ui.home.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 包装PlayPageFragment.onPause的执行体, 供切面调用
 */
public class PausePageClosure extends AroundClosure {
    public PausePageClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PlayPageFragment.onPauseBody((PlayPageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
