/*
 * AroundClosure whose run calls PlaybackActivity.onDestroy_aroundBody2 with the activity and join
 * point stored in state, ignoring its own argument and returning null.
 */
package com.huawei.hilink.holosens.ui.home.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlaybackActivity$AjcClosure3 extends AroundClosure {
    public PlaybackActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PlaybackActivity.onDestroy_aroundBody2((PlaybackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
