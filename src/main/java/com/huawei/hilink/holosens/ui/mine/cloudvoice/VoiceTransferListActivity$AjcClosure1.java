/*
 * Wraps the activity and its join point as an AspectJ around closure; running it performs the
 * activity's own onDestroy body.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceTransferListActivity$AjcClosure1 extends AroundClosure {
    public VoiceTransferListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        VoiceTransferListActivity.onDestroy_aroundBody0((VoiceTransferListActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
