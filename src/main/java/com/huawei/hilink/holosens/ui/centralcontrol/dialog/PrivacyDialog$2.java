/*
 * Opens the service-agreement page when the dialog's agreement link is tapped, with the tap first
 * passing through click tracking and a repeat-tap filter. The path is onClick, which builds an
 * AspectJ join point, then trackClick, performClick and handleSingleClick, which alone calls
 * onClickBody. All instances share one join point static part that the static initializer creates.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyActivity;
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

class PrivacyDialog$2 implements View.OnClickListener {
  /**
   * Shared by every instance; it must be set by preClinit before the first tap reaches onClick.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

static {
  preClinit();
                }

  private static void preClinit() {
    Factory factory = new Factory("PrivacyDialog.java",PrivacyDialog$2.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog$2", "android.view.View", "v", "", "void"), 88);
                }

/**
 * Supplies only the resources for the page title; the activity is launched from another context.
 */
final Context context;

  @Override public void onClick(View v){
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,v);
    trackClick(this,v,joinPoint,TrackClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  private static final void performClick(final PrivacyDialog$2 self,View v,JoinPoint joinPoint){
    handleSingleClick(self,v,joinPoint,SingleClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  PrivacyDialog$2(Context context){this.context=context;}

  /**
   * Launches with the context of the static PrivacyDialog.mDialog rather than this listener's own
   * context, so it depends on createDialog having assigned that field, and follows whichever
   * dialog was created last.
   */
  private static final void onClickBody(PrivacyDialog$2 self,View v,JoinPoint joinPoint){PrivacyActivity.openActivity(PrivacyDialog.mDialog.mContext,Url.AGREE,self.context.getResources().getString(R.string.str_service),"");}

  private static final void trackClick(PrivacyDialog$2 self,View v,JoinPoint joinPoint,TrackClickAspect aspect,ProceedingJoinPoint pjp){
    String className=AspectUtils.getClassName(pjp.getTarget());
    Method method=((MethodSignature)pjp.getSignature()).getMethod();
    Object[] args=pjp.getArgs();
    // Tracking needs a View as the first argument; when v is null the check fails and tracking is
    // skipped, but the click still proceeds.
    if(args.length>=1&&args[0]instanceof View){
    View view=(View)args[0];
    String viewName=null;
    int viewId=view.getId();
    // A view with no id gets the name "-1"; for this link the entry name is tv_agreement, so
    // neither case contains "event_track" and the aspect filter is not reached.
    if(viewId!=View.NO_ID){viewName=view.getResources().getResourceEntryName(viewId);}else{viewName="-1";}
    Timber.d("=====TRACK==Point=====: class: %s, %s",className,viewName);
    if(viewName.contains("event_track")){
    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,className,viewName,view,method);
                }
                }
    // Wraps any Throwable from the later steps in an IllegalStateException holding its printed
    // stack trace.
    try{
    performClick(self,v,pjp);
                }catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}
    }

  private static final void handleSingleClick(PrivacyDialog$2 self,View v,JoinPoint joinPoint,SingleClickAspect aspect,ProceedingJoinPoint pjp){
    Object[] args=pjp.getArgs();
    View view=null;
    // Scans the arguments for the first View; without one the method returns and the page is not
    // opened.
    int length = args.length;
                int i = 0;
    while (i < length) {
                Object obj = args[i];
                if (obj instanceof View) {
                view = (View) obj;
                break;
                }
                i++;
                }
                if (view == null) {
                return;
                }
                Method method = ((MethodSignature) pjp.getSignature()).getMethod();
                // Default repeat-tap window in milliseconds, replaced only by an @SingleClick
                // value on the onClick method, which the shown onClick does not have.
                long singleClickTime = 1000L;
                    if (method.isAnnotationPresent(SingleClick.class)) {
                    singleClickTime = method.getAnnotation(SingleClick.class).value();
                    }
                    // With no @IgnoreClick on onClick, a tap that XClickUtil flags as a fast
                    // repeat is logged and discarded.
                    if (XClickUtil.isFastDoubleClick(view, singleClickTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
                Timber.d("isFastDoubleClick");
                } else {
                try {
                onClickBody(self, v, pjp);
                } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
                }
                }
  }

}
