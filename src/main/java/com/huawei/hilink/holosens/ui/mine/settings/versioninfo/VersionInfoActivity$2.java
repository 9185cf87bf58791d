/*
 * Handles clicks on version list rows by opening the detail screen with the tapped row's content.
 * onClick builds a join point and runs the steps in a fixed order. First the track advice reports
 * the click when the view's resource entry name holds "event_track", then it calls onClickBody.
 * onClickBody runs the repeat-click guard, which in turn calls onClickAction. The static join
 * point descriptor is built once in the static initializer, before any click can occur.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;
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

class VersionInfoActivity$2 implements View.OnClickListener
{
	/**
	 * Method-execution descriptor for onClick, set by ajc$preClinit from the static block and
	 * reused for every click.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint;

	final VersionInfoActivity activity;

	VersionInfoActivity$2(VersionInfoActivity versioninfoactivity)
	{
		activity = versioninfoactivity;
	}

	private static void ajc$preClinit()
	{
		Factory factory = new Factory("VersionInfoActivity.java", VersionInfoActivity$2.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoActivity$2", "android.view.View", "v", "", "void"), 71);
	}

	private static final void onClickAction(VersionInfoActivity$2 listener, View view, JoinPoint joinpoint)
	{
		// The position comes from recyclerView's adapter. NO_POSITION means the view is not bound
		// to an adapter item, so nothing opens.
		int position = listener.activity.recyclerView.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION)
		{
			return;
		}
		// Indexes respData by adapter position, so respData must hold the same list the adapter
		// shows. VersionInfoActivity$1 ensures this by setting both together.
		VersionInfoBean bean = listener.activity.respData.get(position);
		Intent intent = new Intent(view.getContext(), VersionInfoDetailActivity.class);
		// The key "content_text" must match the extra that VersionInfoDetailActivity reads in
		// initView.
		intent.putExtra("content_text", bean.getContent());
		listener.activity.startActivity(intent);
	}

	private static final void onClickBody(VersionInfoActivity$2 listener, View view, JoinPoint joinpoint)
	{
		onClickSingleAdvice(listener, view, joinpoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
	}

	// 防重复点击切面
	private static final void onClickSingleAdvice(VersionInfoActivity$2 listener, View view, JoinPoint joinpoint, SingleClickAspect singleclickaspect, ProceedingJoinPoint proceedingjoinpoint)
	{
		View clickedView = null;
		// The first View argument is the one checked. If there is no View, the click is dropped
		// without running the action.
		for (Object arg : proceedingjoinpoint.getArgs())
		{
			if (arg instanceof View)
			{
				clickedView = (View)arg;
				break;
			}
		}
		if (clickedView == null)
		{
			return;
		}
		Method method = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod();
		long interval;
		// The interval is SingleClick's value when onClick has that annotation, and 1000
		// otherwise. XClickUtil.isFastDoubleClick uses it to judge whether this view was tapped
		// too soon.
		if (method.isAnnotationPresent(SingleClick.class))
		{
			interval = method.getAnnotation(SingleClick.class).value();
		} else
		{
			interval = 1000L;
		}
		if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class))
		{
			Timber.d("isFastDoubleClick");
			return;
		}
		try
		{
			onClickAction(listener, view, proceedingjoinpoint);
		}
		catch (Throwable throwable)
		{
			// Any failure from the row action is rethrown as an unchecked IllegalStateException,
			// with the original stack trace as its message.
			throw new IllegalStateException(Log.getStackTraceString(throwable));
		}
	}

	// 点击埋点切面
	private static final void onClickTrackAdvice(VersionInfoActivity$2 listener, View view, JoinPoint joinpoint, TrackClickAspect trackclickaspect, ProceedingJoinPoint proceedingjoinpoint)
	{
		String className = AspectUtils.getClassName(proceedingjoinpoint.getTarget());
		Method method = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod();
		Object[] args = proceedingjoinpoint.getArgs();
		// Only a leading View argument is inspected. A view with no id keeps the name "-1", which
		// never contains "event_track", so it is not tracked.
		if (args.length >= 1 && (args[0] instanceof View))
		{
			View clickedView = (View)args[0];
			String entryName = "-1";
			int id = clickedView.getId();
			if (id != View.NO_ID)
			{
				entryName = clickedView.getResources().getResourceEntryName(id);
			}
			Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
			if (entryName.contains("event_track"))
			{
				TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackclickaspect, className, entryName, clickedView, method);
			}
		}
		try
		{
			// Tracking runs before the guard, so taps the guard drops are still reported.
			onClickBody(listener, view, proceedingjoinpoint);
		}
		catch (Throwable throwable)
		{
			throw new IllegalStateException(Log.getStackTraceString(throwable));
		}
	}

	@Override
	public void onClick(View view)
	{
		JoinPoint joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		onClickTrackAdvice(this, view, joinpoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
	}

	static 
	{
		ajc$preClinit();
	}
}
