/*
 * Around-closure that, when run, calls FeedBackActivity's real onDestroy body with the activity
 * and join point held in its state array.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackActivity$AjcClosure3 extends AroundClosure {
   public FeedBackActivity$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      FeedBackActivity.onDestroy_aroundBody2((FeedBackActivity) this.state[0], (JoinPoint) this.state[1]);
      return null;
   }
}
