/*
 * Closure through which the page-tracking aspect runs the destroy work: run casts captured state
 * slot zero to the activity and calls its onDestroyImpl.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import org.aspectj.runtime.internal.AroundClosure;

public class AlarmVoiceListActivity$AjcClosure3 extends AroundClosure{

    public AlarmVoiceListActivity$AjcClosure3(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        ((AlarmVoiceListActivity) this.state[0]).onDestroyImpl();
        return null;
    }
}
