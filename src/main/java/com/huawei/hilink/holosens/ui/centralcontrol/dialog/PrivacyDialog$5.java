/*
 * Handles the dialog's positive button by closing the dialog and then notifying the caller's
 * positive listener. A tap enters onClick, which wraps it in an AspectJ join point, then runs
 * through trackClick, performClick and handleSingleClick before onClickBody acts. The shared join
 * point static part is set once by the static initializer.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class PrivacyDialog$5 implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint;

  /**
   * Dialog closed by onClickBody on every accepted tap.
   */
  final PrivacyDialog privacyDialog;

  @Override public void onClick(View v){
    JoinPoint joinPoint = Factory.makeJP(PrivacyDialog$5.clickJoinPoint,this,this,v);
    trackClick(this,v,joinPoint,TrackClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
  }

  private static final void performClick(final PrivacyDialog$5 self,View v,JoinPoint joinPoint){
    handleSingleClick(self,v,joinPoint,SingleClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
  }

  private static final void onClickBody(PrivacyDialog$5 self,View v,JoinPoint joinPoint){
    // Dismissing first means the positive listener runs after the dialog has closed.
    self.privacyDialog.dismiss();
    // A null listener is allowed; the tap then just closes the dialog.
    if(self.positiveOnClickListener!=null){self.positiveOnClickListener.onClick(v);}
  }

  private static final void trackClick(PrivacyDialog$5 self,View v,JoinPoint joinPoint,TrackClickAspect aspect,ProceedingJoinPoint pjp){
    String className=AspectUtils.getClassName(pjp.getTarget());
    Method method=((MethodSignature)pjp.getSignature()).getMethod();
    Object[] args=pjp.getArgs();
    // Only a non-null View first argument is tracked; otherwise tracking is skipped and the click
    // continues.
    if(args.length>=1&&args[0]instanceof View){
    View view=(View)args[0];
    String viewName=null;
    int viewId=view.getId();
    // The positiveButton entry name lacks "event_track", as does the "-1" used for views without
    // an id, so the aspect filter is skipped.
    if(viewId!=View.NO_ID){viewName=view.getResources().getResourceEntryName(viewId);}else{viewName="-1";}
    Timber.d("=====TRACK==Point=====: class: %s, %s",className,viewName);
    if(viewName.contains("event_track")){
    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,className,viewName,view,method);
    }
    }
    // Failures further along become an IllegalStateException whose message is the printed stack
    // trace.
    try{
    performClick(self,v,pjp);
    }catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}
  }

    private static final void handleSingleClick(PrivacyDialog$5 self,View v,JoinPoint joinPoint,SingleClickAspect aspect,ProceedingJoinPoint pjp){
    Object[] args=pjp.getArgs();
    View view=null;
    int length=args.length;
    int i=0;
    while(i<length){
    Object arg=args[i];
    if(arg instanceof View){view=(View)arg;break;}
    i++;
    }
    // Without any View argument the tap does nothing.
    if(view==null){return;}
    Method method=((MethodSignature)pjp.getSignature()).getMethod();
    // onClick has no @SingleClick here, so the window stays at the 1000 ms default.
    long singleClickTime=method.isAnnotationPresent(SingleClick.class)?method.getAnnotation(SingleClick.class).value():1000L;
    // A fast repeat is dropped unless onClick has @IgnoreClick, which it lacks.
    if(XClickUtil.isFastDoubleClick(view,singleClickTime)&&!method.isAnnotationPresent(IgnoreClick.class)){Timber.d("isFastDoubleClick");}else{try{onClickBody(self,v,pjp);}catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}}
  }

  static {
    preClinit();
  }

  private static void preClinit() {
    Factory factory = new Factory("PrivacyDialog.java",PrivacyDialog$5.class);clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog$5", "android.view.View", "v", "", "void"), 121);
  }

  /**
   * Callback passed as the positive listener; may be null.
   */
  final PrivacyDialog.OnClickListener positiveOnClickListener;

  PrivacyDialog$5(PrivacyDialog paramPrivacyDialog,PrivacyDialog.OnClickListener paramOnClickListener){
    this.privacyDialog=paramPrivacyDialog;
    this.positiveOnClickListener=paramOnClickListener;
                }

}
