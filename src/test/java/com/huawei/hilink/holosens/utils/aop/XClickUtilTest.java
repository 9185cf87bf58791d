package com.huawei.hilink.holosens.utils.aop;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import com.huawei.hilink.holosens.App;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The double-click window, through SingleClickAspect: the aspect runs an onClick body only when
 * XClickUtil says the click is not a fast repeat on the same view.
 */
@RunWith(RobolectricTestRunner.class)
public class XClickUtilTest {
    static int sClicks;

    /** A listener whose onClick the aspect guards. */
    public static class Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /** A listener whose clicks always run. */
    public static class IgnoringListener implements View.OnClickListener {
        @IgnoreClick
        @Override
        public void onClick(View v) {
        }
    }

    private static void click(Class<?> listenerType, View view) {
        Factory factory = new Factory("XClickUtilTest.java", listenerType);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                listenerType.getName(), "android.view.View", "v", "", "void"), 1);
        Object target = new Object();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(part, target, target, view);
        AroundClosure body = new AroundClosure(new Object[0]) {
            @Override
            public Object run(Object[] state) {
                sClicks++;
                return null;
            }
        };
        joinPoint.set$AroundClosure(body);
        SingleClickAspect.aspectOf().aroundJoinPoint(joinPoint);
    }

    private static View view(int id) {
        View view = new View(App.getContext());
        view.setId(id);
        return view;
    }

    @Test
    public void secondClickWithinOneSecondIsDropped() {
        sClicks = 0;
        View button = view(101);
        click(Listener.class, button);
        SystemClock.sleep(500);
        click(Listener.class, button);
        assertEquals(1, sClicks);
        // The window counts from the click that ran, so 1000 ms after it the next click runs.
        SystemClock.sleep(500);
        click(Listener.class, button);
        assertEquals(2, sClicks);
    }

    @Test
    public void anotherViewOrIgnoreClickRunsAtOnce() {
        sClicks = 0;
        click(Listener.class, view(201));
        click(Listener.class, view(202));
        assertEquals(2, sClicks);
        click(IgnoringListener.class, view(202));
        assertEquals(3, sClicks);
    }

    @Test
    public void windowIsPerCallInterval() {
        View button = view(301);
        // First click is never a repeat.
        assertEquals(false, XClickUtil.isFastDoubleClick(button, 300));
        SystemClock.sleep(Duration.ofMillis(200).toMillis());
        assertEquals(true, XClickUtil.isFastDoubleClick(button, 300));
        SystemClock.sleep(Duration.ofMillis(150).toMillis());
        assertEquals(false, XClickUtil.isFastDoubleClick(button, 300));
    }
}
