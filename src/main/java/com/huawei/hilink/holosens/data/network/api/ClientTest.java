/*
 * Enum singleton whose Retrofit, built once on first access, uses the certificate-restricted
 * client from ClientFactoryTest.clientWithSSL and a fixed URL list instead of the stored one. Its
 * converters and call adapter match the other clients, and create returns typed service proxies
 * from it.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.network.converter.ConverterFactoryPro;
import com.huawei.hilink.holosens.data.network.converter.StringConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端
 */
public enum ClientTest {
    INSTANCE;

    private Retrofit mRetrofitClient;

    ClientTest() {
        createRetrofit();
    }

    /**
     * 创建 Retrofit
     */
    private void createRetrofit() {
        // Only the first entry of the split literal is used. Because that client's connection spec
        // has no cleartext option, the chosen URL has to be https.
        mRetrofitClient =
            new Retrofit.Builder()
                .baseUrl("https://203.0.113.20;https://203.0.113.21:443;https://api-test.example".split(";")[0])
                .client(ClientFactoryTest.clientWithSSL(App.getInstance()))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(ConverterFactoryPro.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<?> service) {
        return (T) mRetrofitClient.create(service);
    }
}
