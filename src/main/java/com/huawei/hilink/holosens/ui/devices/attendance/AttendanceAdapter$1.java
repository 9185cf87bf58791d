/*
 * Click listener for one attendance person row that opens that person's attendance detail for the
 * device currently selected in the view model. A click passes through stages in a fixed order:
 * onClick builds an AspectJ join point from the static part created at class load,
 * trackClickAdvice logs and sometimes records a tracking point, guardedClick hands off to
 * throttleClickAdvice, which drops rapid repeat clicks, and only then performClick starts
 * FaceAttendancePersonActivity. The adapter and person captured by the constructor are the only
 * instance state, while the static join point part is shared by every instance.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.model.peoplemg.SignInRecordPerson;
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

class AttendanceAdapter$1 implements View.OnClickListener {
   /**
    * Set once by the static initializer; onClick passes it to Factory.makeJP, so ajc$preClinit
    * must have run before any click arrives.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final AttendanceAdapter adapter;
   final SignInRecordPerson person;

   private static void ajc$preClinit() {
      Factory factory = new Factory("AttendanceAdapter.java", AttendanceAdapter$1.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.attendance.AttendanceAdapter$1", "android.view.View", "v", "", "void"), 101);
   }

   private static final void guardedClick(
      AttendanceAdapter$1 listener,
      View view,
      JoinPoint joinPoint
   ) {
      throttleClickAdvice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   private static final void performClick(
      AttendanceAdapter$1 listener,
      View view,
      JoinPoint joinPoint
   ) {
      // The selected device's parent device id and channel id, together with the row's person, are
      // the inputs the detail page is started with.
      Channel selectedDevice = listener.adapter.mViewModel.mOptionBean.getValue().getSelectedDevice();
      FaceAttendancePersonActivity.startAction(listener.adapter.getContext(), selectedDevice.getParentDeviceId(), selectedDevice.getChannelId(), listener.person);
   }

   // Ignores repeated clicks on the same view within the configured interval
   private static final void throttleClickAdvice(AttendanceAdapter$1 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Scans the join point arguments for the first View; for onClick that is the clicked view.
      // Without one the click body is skipped entirely and nothing opens.
      Object[] args = proceedingJoinPoint.getArgs();
      int length = args.length;
      int index = 0;
      View clickedView;

      while(true) {
         if (index >= length) {
            clickedView = null;
            break;
         }

         Object arg = args[index];
         if (arg instanceof View) {
            clickedView = (View)arg;
            break;
         }

         ++index;
      }

      if (clickedView == null) {
         return;
      }

      Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
      // The interval is the SingleClick annotation value when present, else 1000 ms. A second
      // click on the same view inside it is only logged and dropped, unless the method carries
      // IgnoreClick, in which case it always proceeds.
      if (XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
         Timber.d("isFastDoubleClick");
      } else {
         try {
            performClick(listener, view, proceedingJoinPoint);
         } catch (Throwable e) {
            // Any failure from the click body is rethrown as an unchecked IllegalStateException
            // whose message is the full stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(e));
         }
      }
   }

   // Records a tracking point for clicks on views whose id contains "event_track"
   private static final void trackClickAdvice(
      AttendanceAdapter$1 listener,
      View view,
      JoinPoint joinPoint,
      TrackClickAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint
   ) {
      String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
      Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
      Object[] args = proceedingJoinPoint.getArgs();
      // Tracking looks only at the first argument; a view without an id gets the entry name "-1",
      // which never matches the filter below.
      if (args.length >= 1 && args[0] instanceof View) {
         View clickedView = (View)args[0];
         int id = clickedView.getId();
         String entryName;
         if (id != View.NO_ID) {
            entryName = clickedView.getResources().getResourceEntryName(id);
         } else {
            entryName = "-1";
         }

         Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
         // Only views whose resource entry name contains event_track reach the aspect filter; the
         // log line above is written for every tracked click.
         if (entryName.contains("event_track")) {
            TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect, className, entryName, clickedView, method);
         }
      }

      try {
         // The throttled click path runs whether or not a tracking point was recorded.
         guardedClick(listener, view, proceedingJoinPoint);
      } catch (Throwable e) {
         String stackTrace = Log.getStackTraceString(e);
         throw new IllegalStateException(stackTrace);
      }
   }

   static {
      ajc$preClinit();
   }

   AttendanceAdapter$1(AttendanceAdapter adapter, SignInRecordPerson person) {
      this.adapter = adapter;
      this.person = person;
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }
}
