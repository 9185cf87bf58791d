/*
 * Each case pushes one ResponseData through ResponseErrorFilter as an RxJava transformer, runs the
 * main looper, and then reads the toast that Robolectric recorded. A failed response comes out of
 * the filter as null, and ErrorUtil's chosen message is checked against string resources or a
 * message registered at run time. A success passes through as the same object and shows no toast.
 */
package com.huawei.hilink.holosens.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.widget.ResponseErrorFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * ErrorUtil turns a server code into the message the user sees. It is checked through
 * ResponseErrorFilter, which every filtered request goes through: a failed response becomes null
 * and its message is shown as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilTest {
    @Before
    public void setUp() {
        // Clears recorded toasts so that shownToastCount and the latest toast reflect only this
        // test.
        ShadowToast.reset();
    }

    private static <T> ResponseData<T> filter(ResponseData<T> response) {
        List<ResponseData<T>> out = new ArrayList<>();
        Observable.just(response).compose(new ResponseErrorFilter<T>()).subscribe(out::add);
        // Lets work queued on the main looper run, such as showing the toast, before the result
        // and the toast are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one value is expected; an empty list here throws IndexOutOfBoundsException and
        // fails the test.
        return out.get(0);
    }

    /**
     * code is the numeric result code and errorCode the optional IVM string; all other fields keep
     * their defaults.
     */
    private static ResponseData<String> response(int code, String errorCode) {
        ResponseData<String> data = new ResponseData<>();
        data.setCode(code);
        data.setErrorCode(errorCode);
        return data;
    }

    @Test
    public void knownCodeShowsItsMessage() {
        // 21013 has its own string resource; 3000 below maps to the generic network error text.
        assertNull(filter(response(21013, null)));
        assertEquals(App.getContext().getString(R.string.error_21013), ShadowToast.getTextOfLatestToast());

        assertNull(filter(response(3000, null)));
        assertEquals(App.getContext().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ivmCodeWinsOverNumericCode() {
        // When both codes are present, the toast shows the IVM code's message, not the one for
        // 21013.
        assertNull(filter(response(21013, "IVM.10020055")));
        assertEquals(App.getContext().getString(R.string.not_the_device_administrator),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverMessageIsUsedOnceAdded() {
        // The code starts out unknown and is known once addIVMError has run. Its server text is
        // then shown even though the numeric code is 500.
        assertFalse(ErrorUtil.INSTANCE.hasIVMError("IVM.99990001"));
        ErrorUtil.INSTANCE.addIVMError("IVM.99990001", "Camera busy");
        assertTrue(ErrorUtil.INSTANCE.hasIVMError("IVM.99990001"));
        assertNull(filter(response(500, "IVM.99990001")));
        assertEquals("Camera busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeShowsNothingAndSuccessPasses() {
        // A code that neither lookup knows still counts as failed and gives null, but no toast
        // appears.
        assertNull(filter(response(12345, "IVM.00000000")));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(ErrorUtil.INSTANCE.checkError(12345));
        // getErrorMsg falls back to the unknown_error string, even though the filter shows nothing
        // for this code.
        assertEquals(App.getContext().getString(R.string.unknown_error), ErrorUtil.INSTANCE.getErrorMsg(12345));

        // 4000 counts as success: the same object comes through and no toast is shown.
        ResponseData<String> ok = response(4000, null);
        assertSame(ok, filter(ok));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
