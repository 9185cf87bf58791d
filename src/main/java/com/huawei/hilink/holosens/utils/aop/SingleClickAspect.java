/*
 * Intercepts every View.OnClickListener.onClick execution and drops a click when
 * XClickUtil.isFastDoubleClick reports it as too soon for that view. One aspect instance is built
 * in the static initializer and returned by aspectOf. aroundJoinPoint reads the handler's
 * SingleClick interval and IgnoreClick marker before deciding whether to proceed.
 */
package com.huawei.hilink.holosens.utils.aop;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 * Aop 点击事件
 *
 */
@Aspect
public class SingleClickAspect {
    /**
     * Holds whatever initAspect threw, so aspectOf can report it as the cause.
     */
    private static Throwable initFailureCause;
    public static SingleClickAspect perSingletonInstance = null;

    static {
        try {
            initAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new SingleClickAspect();
    }

    /**
     * aspectOf
     * @return SingleClickAspect
     */
    public static SingleClickAspect aspectOf() {
        // Null only when static initialization failed, and the exception then carries that stored
        // cause.
        if (SingleClickAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hilink.holosens.utils.aop.SingleClickAspect",
                    SingleClickAspect.initFailureCause);
        } else {
            return SingleClickAspect.perSingletonInstance;
        }
    }

    /**
     * hasAspect
     * @return boolean
     */
    public static boolean hasAspect() {
        return SingleClickAspect.perSingletonInstance != null;
    }


    /**
     * 默认点击间隔
     */
    public static final long FAST_CLICK_INTERVAL_GLOBAL = 1000L;

    /**
     * 判断按钮点击间隔
     *
     * @param joinPoint joinPoint
     */
    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) {
        View view = null;
        Object[] args = joinPoint.getArgs();
        // Takes the first View argument, which for onClick is the clicked view.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // With no View argument the handler body is not run at all.
        if (view == null) {
            return;
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // The global default and the annotation default are both 1000 ms, so @SingleClick without
        // a value behaves like no annotation.
        long fastClickInterval = FAST_CLICK_INTERVAL_GLOBAL;
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            fastClickInterval = singleClick.value();
        }
        // The fast-click check runs first, even for IgnoreClick handlers; IgnoreClick only
        // overrides its result.
        if (!XClickUtil.isFastDoubleClick(view, fastClickInterval)
                || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                joinPoint.proceed();
            } catch (Throwable e) {
                // Throwables from the handler are rethrown unchecked, with the stack trace text as
                // the message and no cause attached.
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        } else {
            Timber.d("isFastDoubleClick");
        }
    }

    @Pointcut("execution(void android.view.View.OnClickListener.onClick(..))")
    public void methodAnnotated() {

    }
}
