package com.huawei.hilink.holosens.data;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.hilink.holosens.App;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets up the app's statics (App instance and context, MMKV) on Robolectric's application the way
 * App.onCreate does, without starting the rest of App (player, plug-in service, ...).
 */
public final class DataTestSupport {
    private DataTestSupport() {
    }

    public static Application install() throws Exception {
        Application base = RuntimeEnvironment.getApplication();
        App app = new App();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        set("sInstance", app);
        set("sContext", base);
        MMKV.initialize(base);
        return base;
    }

    private static void set(String name, Object value) throws Exception {
        Field field = App.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
