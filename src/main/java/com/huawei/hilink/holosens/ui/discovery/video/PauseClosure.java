package com.huawei.hilink.holosens.ui.discovery.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * onPause的环绕闭包
 *
 */
public class PauseClosure extends AroundClosure {
    /**
     * Instantiates a new Around closure.
     *
     * @param args the args
     */
    public PauseClosure(Object[] args) {
        super(args);
    }

    /**
     * state holds {fragment, joinPoint} in the order onPause builds them.
     */
    @Override
    public Object run(Object[] args) {
        ((MediaVideoFragment) state[0]).onPause_aroundBody0((JoinPoint) state[1]);
        return null;
    }
}
