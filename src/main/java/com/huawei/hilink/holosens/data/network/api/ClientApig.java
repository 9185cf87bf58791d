/*
 * Caches one Retrofit for the third ';'-separated entry of base_url and returns service proxies
 * that call retrofit() on each request. retrofit() reuses the cached instance until that entry
 * changes, then builds a new one. It picks the TLS client only on API 26 and up when the full
 * stored string matches isProduct.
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
 * Retrofit 客户端 of HttpApig, on slot 2 of base_url. The Retrofit is rebuilt when base_url
 * changes.
 */
public enum ClientApig {
    INSTANCE;

    private String mBaseUrl;

    private Retrofit mRetrofitClient;

    private synchronized Retrofit retrofit() {
        String host = LocalStore.INSTANCE.getString("base_url");
        // Needs three entries: "a;b;c" gives "c"; "a;b" throws ArrayIndexOutOfBoundsException on
        // each proxied call.
        String baseUrl = host.split(";")[2];
        // Slots 0 and 1 are not compared, so changing only them keeps this cached Retrofit and its
        // TLS choice.
        if (mRetrofitClient == null || !baseUrl.equals(mBaseUrl)) {
            OkHttpClient client;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isProduct(host)) {
                client = ClientFactory.clientWithSSL(App.getInstance());
            } else {
                client = ClientFactory.clientWithNoSSL(App.getInstance());
            }
            mBaseUrl = baseUrl;
            mRetrofitClient = new Retrofit.Builder().baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(ConverterFactoryPro.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofitClient;
    }

    private boolean isProduct(String host) {
        return host.equals("https://app-prod.example;https://203.0.113.10;https://api-prod.example");
    }

    public <T> T create(Class<?> service) {
        return ClientFactory.create(service, this::retrofit);
    }
}
