/*
 * Handles a tap on the start-time area of a period row. onClick wraps the tap in an AspectJ join
 * point, and trackClickAdvice may report it. runAspectSingleClick and singleClickAdvice then drop
 * repeat taps inside the allowed window, and handleClick acts last. In delete mode the tap toggles
 * the row's selection through DisturbAdapter.selectCheckBox, so the start area behaves like the
 * check box. Otherwise DisturbDelegate.modify is called with true to edit the start time. A new
 * listener is bound for each row on every bind, carrying that row's adapter, holder and bean.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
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

class StartClickListener implements View.OnClickListener {

    /**
     * Built once by preClinit during class loading and reused for each tap's join point.
     */
    private static JoinPoint.StaticPart jpStaticPart = null;
    /**
     * These are fixed at bind time; because the adapter is read on each tap, a later setDeleting
     * changes what the same listener does.
     */
    final DisturbAdapter adapter;
    final DisturbAdapter.DisturbVH holder;
    final AlarmSwitch.TimeListBean curTime;

    static {
        preClinit();
    }

    StartClickListener(DisturbAdapter adapter, DisturbAdapter.DisturbVH holder, AlarmSwitch.TimeListBean curTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.curTime = curTime;
    }

    private static void preClinit() {
        Factory fact = new Factory("DisturbAdapter.java", StartClickListener.class);

        // Describes onClick by its modifiers, name, declaring type, View parameter v, empty
        // exception list and void return; both advice steps resolve the Method from it.
        jpStaticPart = fact.makeSJP("method-execution",
                fact.makeMethodSig("1",
                        "onClick",
                        "com.huawei.hilink.holosens.ui.home" + ".adapter.StartClickListener",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                99);
    }

    /**
     * 交给防重复点击切面处理
     *
     * @param clickListener 点击监听对象
     * @param clickedView   被点击的view
     * @param joinPoint     连接点
     */
    private static final void runAspectSingleClick(StartClickListener clickListener, View clickedView, JoinPoint joinPoint) {
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        singleClickAdvice(clickListener, clickedView, joinPoint, singleClickAspect, (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View clickedView) {
        // 构造连接点，先经过埋点切面
        JoinPoint topJoinPoint = Factory.makeJP(jpStaticPart, this, this, clickedView);
        // This listener serves as both this and target, with clickedView as the only argument.
        trackClickAdvice(this, clickedView, topJoinPoint,
                TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) topJoinPoint);
    }

    /**
     * 埋点切面：view的资源名包含event_track时上报，之后继续执行
     *
     * @param clickListener 点击监听对象
     * @param clickedView   被点击的view
     * @param joinPoint     切入点
     * @param trackAspect   切面
     * @param joinPointAjc  切面参数
     */
    private static final void trackClickAdvice(StartClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                               TrackClickAspect trackAspect, ProceedingJoinPoint joinPointAjc) {
        // 获得切入的对象、方法和方法的参数
        String className = AspectUtils.getClassName(joinPointAjc.getTarget());
        // The reflected onClick method goes to the tracking filter; getMethod relies on the
        // signature built in preClinit.
        MethodSignature signature = (MethodSignature) joinPointAjc.getSignature();
        Method method = signature.getMethod();
        Object[] args = joinPointAjc.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            // 获得view的id号
            int viewId = view.getId();
            String key = "-1";
            // Without an id the key stays -1, which never matches event_track, so such taps are
            // logged only.
            key = (viewId != View.NO_ID) ? view.getResources().getResourceEntryName(viewId) : key;
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, key);
            if (key.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackAspect, className, key, view, method);
            }
        }
        try {
            // Any Throwable from the later steps is rethrown as IllegalStateException carrying the
            // stack trace text.
            runAspectSingleClick(clickListener, clickedView, joinPointAjc);
            return;
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    /**
     * 防重复点击切面：间隔内的重复点击被忽略，带IgnoreClick注解的方法除外
     *
     * @param clickListener        点击监听对象
     * @param clickedView          被点击的view
     * @param joinPoint            切入点
     * @param singleClickAspect    切面
     * @param singleClickAspectAjc 切面参数
     */
    @SuppressWarnings(value = "all")
    private static final void singleClickAdvice(StartClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                                SingleClickAspect singleClickAspect,
                                                ProceedingJoinPoint singleClickAspectAjc) {
        Object[] args = singleClickAspectAjc.getArgs();
        View view = null;
        // The first View argument is taken; clickedView is the only candidate.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            // 参数中没有view对象时不执行
            return;
        }
        MethodSignature signature = (MethodSignature) singleClickAspectAjc.getSignature();
        Method method = signature.getMethod();
        // 获取单击时间间隔，默认1000毫秒
        long limitTime = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(
                SingleClick.class).value() : 1000;
        // This onClick has no @IgnoreClick, so a tap inside the window is logged and dropped;
        // isFastDoubleClick is called before that annotation test.
        if (XClickUtil.isFastDoubleClick(view, limitTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                // 执行原有的方法
                handleClick(clickListener, clickedView, singleClickAspectAjc);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        }
    }

    /**
     * 点击后的实际处理
     *
     * @param clickListener 点击监听对象
     * @param clickedView   被点击的view
     * @param joinPointAjc  切入点
     */
    @SuppressWarnings(value = "all")
    private static final void handleClick(StartClickListener clickListener, View clickedView,
                                           final ProceedingJoinPoint joinPointAjc) {
        // mDeleting is read on each tap, not captured at bind time.
        if (clickListener.adapter.mDeleting) {
            clickListener.adapter.selectCheckBox(clickListener.holder, clickListener.curTime);
        } else {
            // Passing true asks the delegate to edit the start time, where EndClickListener passes
            // false.
            clickListener.adapter.mDelegate.modify(clickListener.curTime, true);
        }
    }

}
