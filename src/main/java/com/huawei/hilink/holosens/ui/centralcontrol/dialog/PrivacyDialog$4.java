/*
 * Handles the dialog's negative button: it closes the dialog and then forwards the tap to the
 * caller's negative listener. Each tap goes onClick, trackClick, performClick, handleSingleClick
 * and finally onClickBody, with tracking and a repeat-tap filter on the way. The static join point
 * part used by onClick is created in the static initializer, and the dialog and listener are fixed
 * at construction.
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

class PrivacyDialog$4 implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint;

  /**
   * The dialog this button belongs to; onClickBody dismisses it.
   */
  final PrivacyDialog privacyDialog;

  @Override public void onClick(View v){
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,v);
    trackClick(this,v,joinPoint,TrackClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  private static final void performClick(final PrivacyDialog$4 self,View v,JoinPoint joinPoint){
    handleSingleClick(self,v,joinPoint,SingleClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  private static final void onClickBody(PrivacyDialog$4 self,View v,JoinPoint joinPoint){
    // The dialog is dismissed before the callback runs, so the listener always sees it already
    // closed.
    self.privacyDialog.dismiss();
    // The listener may be null, since setOnClickListener passes whatever it is given; then the tap
    // only closes the dialog.
    if(self.negativeOnClickListener!=null){self.negativeOnClickListener.onClick(v);}
                }

  private static final void trackClick(PrivacyDialog$4 self,View v,JoinPoint joinPoint,TrackClickAspect aspect,ProceedingJoinPoint pjp){
    String className=AspectUtils.getClassName(pjp.getTarget());
    Method method=((MethodSignature)pjp.getSignature()).getMethod();
    Object[] args=pjp.getArgs();
    // Tracking looks only at a View in the first argument; a null v skips it without stopping the
    // click.
    if(args.length>=1&&args[0]instanceof View){
    View view=(View)args[0];
    String viewName=null;
    int viewId=view.getId();
    // With no id the name becomes "-1"; negativeButton does not contain "event_track" either, so
    // the tap is logged but not filtered.
    if(viewId!=View.NO_ID){viewName=view.getResources().getResourceEntryName(viewId);}else{viewName="-1";}
    Timber.d("=====TRACK==Point=====: class: %s, %s",className,viewName);
    if(viewName.contains("event_track")){
    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,className,viewName,view,method);
                }
                }
    // Any Throwable further on is turned into an IllegalStateException with the full stack trace
    // as its message.
    try{
    performClick(self,v,pjp);
                }catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}
    }

  private static final void handleSingleClick(PrivacyDialog$4 self,View v,JoinPoint joinPoint,SingleClickAspect aspect,ProceedingJoinPoint pjp){
    Object[] args=pjp.getArgs();
    View view=null;
    int length=args.length;
    int i=0;
    while(i<length){
    Object arg=args[i];
    if(arg instanceof View){view=(View)arg;break;}
    i++;
                }
    // No View argument means no dismissal and no callback.
    if(view==null){return;}
    MethodSignature signature=((MethodSignature)pjp.getSignature());Method method=signature.getMethod();
    SingleClick singleClick=method.isAnnotationPresent(SingleClick.class)?method.getAnnotation(SingleClick.class):null;
    // Repeat-tap window in milliseconds: 1000 unless onClick carries @SingleClick, which the shown
    // one does not.
    long singleClickTime=singleClick!=null?singleClick.value():1000L;
    // Only when XClickUtil reports a fast repeat and @IgnoreClick is absent is the tap swallowed;
    // otherwise the body runs.
    if(((XClickUtil.isFastDoubleClick(view,singleClickTime))&&(!method.isAnnotationPresent(IgnoreClick.class)))){Timber.d("isFastDoubleClick");}else{try{onClickBody(self,v,pjp);}catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}}
                }

static {
  preClinit();
                }

  private static void preClinit() {
    Factory factory = new Factory("PrivacyDialog.java",PrivacyDialog$4.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog$4", "android.view.View", "v", "", "void"), 110);
                }

/**
 * Callback supplied as the negative listener; may be null.
 */
final PrivacyDialog.OnClickListener negativeOnClickListener;

  PrivacyDialog$4(PrivacyDialog paramPrivacyDialog,PrivacyDialog.OnClickListener paramOnClickListener){
    this.privacyDialog=paramPrivacyDialog;
    this.negativeOnClickListener=paramOnClickListener;
                }

}
