/*
 * Closure handed to the page-tracking aspect from onDestroy; running it calls
 * SwitchPlayViewActivity.handleOnDestroy with the activity and join point kept in its state.
 */
package com.huawei.hilink.holosens.ui.home.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
  public OnDestroyClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    SwitchPlayViewActivity.handleOnDestroy((SwitchPlayViewActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
