/*
 * Enum singleton that holds one Retrofit instance, built when INSTANCE is first accessed. It uses
 * a long-timeout client from ClientFactory, string and custom converters, and an RxJava call
 * adapter, and create returns service proxies from it. The stored "base_url" value is read only at
 * construction, so later changes to it do not reach this instance.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.os.Build;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.converter.ConverterFactoryPro;
import com.huawei.hilink.holosens.data.network.converter.StringConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端
 */
public enum ClientLongTimeout {
    INSTANCE;

    private Retrofit mRetrofitClient;

    ClientLongTimeout() {
        createRetrofit();
    }

    /**
     * 创建 Retrofit
     */
    private void createRetrofit() {
        OkHttpClient client;
        // The flag is true only on API 26 or later and when isProduct matches the stored URL list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isProduct()) {
            client = ClientFactory.clientWithLongTimeout(App.getInstance(), true);
        } else {
            client = ClientFactory.clientWithLongTimeout(App.getInstance(), false);
        }
        // "base_url" holds semicolon-separated URLs and only the first is used; for example,
        // "a;b;c".split(";")[0] gives "a".
        mRetrofitClient =
            new Retrofit.Builder().baseUrl(LocalStore.INSTANCE.getString("base_url").split(";")[0])
                .client(client)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(ConverterFactoryPro.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private boolean isProduct() {
        // The whole stored list must equal this literal exactly, so a reordered or shortened list
        // counts as not production.
        return LocalStore.INSTANCE.getString("base_url")
                .equals("https://app-prod.example;https://203.0.113.10;https://api-prod.example");
    }

    public <T> T create(Class<?> service) {
        // The cast is unchecked, so T is whatever the caller assigns the result to, and a mismatch
        // surfaces as a ClassCastException at the call site.
        return (T) mRetrofitClient.create(service);
    }
}
