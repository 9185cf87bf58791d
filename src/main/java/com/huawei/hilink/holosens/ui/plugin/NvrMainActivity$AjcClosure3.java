/*
 * Wraps the body of NvrMainActivity.onDestroy so the page-tracking advice can run it. state[0] is
 * the activity and state[1] the join point, packed in that order by onDestroy.
 */
package com.huawei.hilink.holosens.ui.plugin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NvrMainActivity$AjcClosure3 extends AroundClosure {

    public NvrMainActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((NvrMainActivity) state[0]).onDestroyBody((JoinPoint) state[1]);
        return null;
    }
}
