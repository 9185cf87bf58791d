/*
 * Click listener for a row's time element while the list is in delete mode. A click passes through
 * two wrappers before reaching the adapter. onClick builds a join point, and the tracking advice
 * logs the clicked view and may pass it to TrackClickAspect. The repeat-click advice then decides
 * whether to run the body, which toggles the row's check box through selectCheckBox. The three
 * final fields hold the adapter, view holder and time bean of the row bound when the listener was
 * created.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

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
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class AlarmPlanAddAdapter$1 implements View.OnClickListener {
	/**
	 * Static description of onClick's execution, filled once by the static initializer and shared
	 * by every instance whenever a join point is made.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final AlarmPlanAddAdapter adapter;
	final AlarmPlanAddAdapter.DisturbVH holder;
	final DefenceTimeBean curTime;

	AlarmPlanAddAdapter$1(AlarmPlanAddAdapter adapter, AlarmPlanAddAdapter.DisturbVH holder, DefenceTimeBean curTime) {
		this.adapter = adapter;
		this.holder = holder;
		this.curTime = curTime;
	}

	@Override
	@IgnoreClick
	public void onClick(View v) {
		// The join point carries this listener as both this and target and v as its only argument;
		// both advices read the clicked view back from those arguments.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
		onClick_aroundBody3$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
	}

	// 埋点：记录被点击控件，再交给防重复点击处理
	private static final void onClick_aroundBody3$advice(AlarmPlanAddAdapter$1 listener, View v, JoinPoint joinPoint, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
		Signature signature = proceedingJoinPoint.getSignature();
		Method method = ((MethodSignature)signature).getMethod();
		Object[] args = proceedingJoinPoint.getArgs();
		View clickView;
		String entryName;
		// Tracking looks only at the first argument; if it is not a View, tracking is skipped but
		// the click still goes on to the repeat-click advice.
		if (args.length >= 1 && args[0] instanceof View) {
			clickView = (View)args[0];
			int id = clickView.getId();
			// A view without an id gets the entry name "-1", which cannot contain the marker
			// below, so such clicks are logged but never forwarded.
			if (id == View.NO_ID) {
				entryName = "-1";
			} else {
				entryName = clickView.getResources().getResourceEntryName(id);
			}

			Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
			// Forwarding needs the resource entry name to contain "event_track", e.g.
			// "btn_event_track_ok" matches while "disturb_start_layout" does not.
			boolean tracked = entryName.contains("event_track");
			if (tracked) {
				TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect, className, entryName, clickView, method);
			}
		}

		// Any failure further down, including one thrown by selectCheckBox, surfaces as an
		// IllegalStateException whose message is the original stack trace text.
		try {
			onClick_aroundBody2(listener, v, proceedingJoinPoint);
		} catch (Throwable e) {
			throw new IllegalStateException(Log.getStackTraceString(e));
		}
	}

	// 防重复点击：间隔内的重复点击被忽略，带 IgnoreClick 注解的方法除外
	private static final void onClick_aroundBody1$advice(AlarmPlanAddAdapter$1 listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Object[] args = proceedingJoinPoint.getArgs();
		int length = args.length;
		int index = 0;

		View clickView;
		// Finds the first View among the arguments; unlike the tracking advice, this accepts a
		// View in any position.
		while(true) {
			if (index >= length) {
				clickView = null;
				break;
			}

			Object arg = args[index];
			if (arg instanceof View) {
				clickView = (View)arg;
				break;
			}

			++index;
		}

		// With no View argument nothing runs, not even the click body.
		if (clickView != null) {
			MethodSignature signature = (MethodSignature)proceedingJoinPoint.getSignature();
			Method method = signature.getMethod();
			long interval;
			// The debounce window in milliseconds comes from a SingleClick annotation on onClick,
			// and defaults to 1000 without one.
			if (method.isAnnotationPresent(SingleClick.class)) {
				SingleClick singleClick = method.getAnnotation(SingleClick.class);
				interval = singleClick.value();
			} else {
				interval = 1000L;
			}

			boolean fastDoubleClick = XClickUtil.isFastDoubleClick(clickView, interval);
			if (fastDoubleClick) {
				// This onClick carries IgnoreClick, so if that annotation is visible at run time a
				// fast repeat still toggles the check box.
				boolean ignoreClick = method.isAnnotationPresent(IgnoreClick.class);
				if (!ignoreClick) {
					Timber.d("isFastDoubleClick");
				} else {
					try {
						onClick_aroundBody0(listener, v, proceedingJoinPoint);
					} catch (Throwable e) {
						String trace = Log.getStackTraceString(e);
						throw new IllegalStateException(trace);
					}
				}
			} else {
				try {
					onClick_aroundBody0(listener, v, proceedingJoinPoint);
				} catch (Throwable e) {
					String trace = Log.getStackTraceString(e);
					throw new IllegalStateException(trace);
				}
			}

		}
	}

	private static final void onClick_aroundBody2(AlarmPlanAddAdapter$1 listener, View v, JoinPoint joinPoint) {
		onClick_aroundBody1$advice(listener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void onClick_aroundBody0(AlarmPlanAddAdapter$1 listener, View v, JoinPoint joinPoint) {
		// Flips the bound row's check box; the adapter then updates its selected count and
		// notifies the delegate.
		listener.adapter.selectCheckBox(listener.holder, listener.curTime);
	}

	static {
		Factory factory = new Factory("AlarmPlanAddAdapter.java", AlarmPlanAddAdapter$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanAddAdapter$1", "android.view.View", "v", "", "void"), 89);
	}
}
