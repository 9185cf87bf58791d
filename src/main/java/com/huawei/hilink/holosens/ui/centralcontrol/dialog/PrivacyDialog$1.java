/*
 * Opens the privacy-policy page when the dialog's privacy link is tapped, after passing the tap
 * through click tracking and a repeat-tap filter. onClick wraps the tap in an AspectJ join point
 * and hands it to trackClick, which calls performClick, which hands it to handleSingleClick; only
 * that last step runs onClickBody. The join point's static part is built once in the static
 * initializer and shared by every instance.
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

class PrivacyDialog$1 implements View.OnClickListener {
  /**
   * Built once when the class loads and reused by every makeJP call in onClick.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  /**
   * Used only for resources, to look up the page title string.
   */
  final Context context;

static {
  preClinit();
                }

  private static void preClinit() {
    Factory factory = new Factory("PrivacyDialog.java",PrivacyDialog$1.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog$1", "android.view.View", "v", "", "void"), 81);
                }

  @Override public void onClick(View v){
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,v);
    trackClick(this,v,joinPoint,TrackClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  private static final void performClick(final PrivacyDialog$1 self,View v,JoinPoint joinPoint){
    handleSingleClick(self,v,joinPoint,SingleClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
                }

  PrivacyDialog$1(Context context){this.context=context;}

  /**
   * The activity is started from the context of PrivacyDialog.mDialog, the most recently created
   * dialog, so createDialog must have run first; if it has run again since, the newer dialog's
   * context is used.
   */
  private static final void onClickBody(PrivacyDialog$1 self,View v,JoinPoint joinPoint){PrivacyActivity.openActivity(PrivacyDialog.mDialog.mContext,Url.SECRET,self.context.getResources().getString(R.string.str_privacy),"");}

  private static final void trackClick(PrivacyDialog$1 self,View v,JoinPoint joinPoint,TrackClickAspect aspect,ProceedingJoinPoint pjp){
    String className=AspectUtils.getClassName(pjp.getTarget());
    Method method=((MethodSignature)pjp.getSignature()).getMethod();
    Object[] args=pjp.getArgs();
    // Only a non-null View in the first argument is tracked; a null v skips tracking but still
    // reaches performClick.
    if(args.length>=1&&args[0]instanceof View){
    View view=(View)args[0];
    String viewName=null;
    int viewId=view.getId();
    // A view without an id is named "-1", which never contains "event_track"; this link's id,
    // tv_privacy, does not contain it either, so the tap is only logged.
    if(viewId!=View.NO_ID){viewName=view.getResources().getResourceEntryName(viewId);}else{viewName="-1";}
    Timber.d("=====TRACK==Point=====: class: %s, %s",className,viewName);
    if(viewName.contains("event_track")){
    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,className,viewName,view,method);
                }
                }
    // Any failure further down the chain, checked or not, is rethrown as an IllegalStateException
    // carrying the stack trace text.
    try{
    performClick(self,v,pjp);
                }catch(Throwable e){throw new IllegalStateException(Log.getStackTraceString(e));}
    }

  private static final void handleSingleClick(PrivacyDialog$1 self,View v,JoinPoint joinPoint,SingleClickAspect aspect,ProceedingJoinPoint pjp){
    Object[] args=pjp.getArgs();
    View view=null;
    // The first View argument is used; if there is none, the tap ends here without opening
    // anything.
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
                long singleClickTime = 1000L;
                    if (method.isAnnotationPresent(SingleClick.class)) {
                    singleClickTime = method.getAnnotation(SingleClick.class).value();
                    }
                    // A tap is dropped only if XClickUtil reports a repeat within the window and
                    // @IgnoreClick is absent; the shown onClick has neither @SingleClick nor
                    // @IgnoreClick, so the window is 1000 ms and repeats are dropped.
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
