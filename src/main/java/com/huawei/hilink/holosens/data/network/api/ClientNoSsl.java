/*
 * Enum singleton that builds its Retrofit once, on first use of INSTANCE. It combines
 * ClientFactory.clientWithNoSSL, the first entry of the stored semicolon-separated "base_url",
 * string and custom converters and an RxJava call adapter. create returns service proxies from
 * that instance, cast unchecked to the caller's type.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.converter.ConverterFactoryPro;
import com.huawei.hilink.holosens.data.network.converter.StringConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public enum ClientNoSsl {
    INSTANCE;

    private Retrofit mRetrofitClient;

    ClientNoSsl() {
        createRetrofit();
    }

    /**
     * 创建 Retrofit
     */
    private void createRetrofit() {
        // Retrofit asks converter factories in the order they are added, so StringConverterFactory
        // gets each type first and ConverterFactoryPro only sees types it declines.
        mRetrofitClient =
            new Retrofit.Builder().baseUrl(LocalStore.INSTANCE.getString("base_url").split(";")[0])
                .client(ClientFactory.clientWithNoSSL(App.getInstance()))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(ConverterFactoryPro.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<?> service) {
        return (T) mRetrofitClient.create(service);
    }
}
