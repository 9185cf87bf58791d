/*
 * Handles a tap on the whole row while the adapter is in delete mode, toggling that period's
 * selection. onClick builds an AspectJ join point for itself and passes it through
 * trackClickAdvice. It then goes through runAspectSingleClick and singleClickAdvice before
 * handleClick calls DisturbAdapter.selectCheckBox. The adapter attaches this listener only while
 * mDeleting is true, so handleClick does not check the flag. onClick carries @IgnoreClick, which
 * singleClickAdvice tests before dropping a quick repeat tap.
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

class SelectClickListener implements View.OnClickListener {

    /**
     * Static description of onClick shared by each join point; preClinit sets it once when the
     * class loads.
     */
    private static JoinPoint.StaticPart jpStaticPart = null;
    /**
     * These are bound with the row; selectCheckBox later reads the holder's check box and updates
     * the bean.
     */
    final DisturbAdapter adapter;
    final DisturbAdapter.DisturbVH holder;
    final AlarmSwitch.TimeListBean curTime;

    static {
        preClinit();
    }

    SelectClickListener(DisturbAdapter adapter, DisturbAdapter.DisturbVH holder, AlarmSwitch.TimeListBean curTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.curTime = curTime;
    }

    private static void preClinit() {
        Factory fact = new Factory("DisturbAdapter.java", SelectClickListener.class);

        // Names onClick with its declaring type, single View parameter v and void return, so
        // getSignature().getMethod() can look it up by reflection in both advice steps.
        jpStaticPart = fact.makeSJP("method-execution",
                fact.makeMethodSig("1",
                        "onClick",
                        "com.huawei.hilink.holosens.ui.home" + ".adapter.SelectClickListener",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                92);
    }

    /**
     * 交给防重复点击切面处理
     *
     * @param clickListener 点击监听对象
     * @param clickedView   被点击的view
     * @param joinPoint     连接点
     */
    private static final void runAspectSingleClick(SelectClickListener clickListener, View clickedView, JoinPoint joinPoint) {
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        singleClickAdvice(clickListener, clickedView, joinPoint, singleClickAspect, (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Checked by singleClickAdvice: when present, a tap inside the repeat window is still handled
     * instead of only being logged.
     */
    @IgnoreClick
    @Override
    public void onClick(View clickedView) {
        // 构造连接点，先经过埋点切面
        JoinPoint topJoinPoint = Factory.makeJP(jpStaticPart, this, this, clickedView);
        // clickedView is the join point's only argument, so the advice steps read the same view
        // from getArgs.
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
    private static final void trackClickAdvice(SelectClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                               TrackClickAspect trackAspect, ProceedingJoinPoint joinPointAjc) {
        // 获得切入的对象、方法和方法的参数
        String className = AspectUtils.getClassName(joinPointAjc.getTarget());
        MethodSignature signature = (MethodSignature) joinPointAjc.getSignature();
        Method method = signature.getMethod();
        Object[] args = joinPointAjc.getArgs();

        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            // 获得view的id号
            int viewId = view.getId();
            String key = "-1";
            // Views with no id keep the key -1, which cannot contain event_track, so they are only
            // logged.
            key = (viewId != View.NO_ID) ? view.getResources().getResourceEntryName(viewId) : key;
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, key);
            // aspectFilter receives the class name, the resource name, the view and the reflected
            // onClick method.
            if (key.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackAspect, className, key, view, method);
            }
        }
        try {
            // Exceptions from the repeat-tap step and from the selection are rethrown as
            // IllegalStateException whose message is the stack trace.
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
    private static final void singleClickAdvice(SelectClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                                SingleClickAspect singleClickAspect,
                                                ProceedingJoinPoint singleClickAspectAjc) {
        Object[] args = singleClickAspectAjc.getArgs();
        View view = null;
        // The first View argument wins; the only candidate is clickedView.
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
        // isFastDoubleClick is called on every tap, before the @IgnoreClick test.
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
    private static final void handleClick(SelectClickListener clickListener, View clickedView,
                                           final ProceedingJoinPoint joinPointAjc) {
        // There is no mode check here, since the adapter sets this listener only in delete mode;
        // the toggle may still be refused by the keep-one rule.
        clickListener.adapter.selectCheckBox(clickListener.holder, clickListener.curTime);
    }

}
