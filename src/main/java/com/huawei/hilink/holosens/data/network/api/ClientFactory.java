package com.huawei.hilink.holosens.data.network.api;

import android.content.Context;

import com.huawei.hilink.holosens.data.network.cookie.CookieJarImpl;
import com.huawei.hilink.holosens.data.network.cookie.store.PersistentCookieStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;

/**
 * Builds the OkHttp clients behind the Retrofit clients.
 */
final class ClientFactory {
    /**
     * Connect, read and write timeout in seconds. The error transforms recognise a timeout by the
     * text "after 20000ms".
     */
    private static final long TIMEOUT = 20;

    private static final long LONG_TIMEOUT = 60;

    private ClientFactory() {
    }

    /**
     * TLS 1.2 only, with the given cipher suites, for the product host.
     */
    static OkHttpClient clientWithSSL(Context context) {
        return builder(context, TIMEOUT, true).build();
    }

    static OkHttpClient clientWithNoSSL(Context context) {
        return builder(context, TIMEOUT, false).build();
    }

    static OkHttpClient clientWithLongTimeout(Context context, boolean withSsl) {
        return builder(context, LONG_TIMEOUT, withSsl).build();
    }

    private static OkHttpClient.Builder builder(Context context, long timeout, boolean withSsl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(context)));
        if (withSsl) {
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256)
                    .build();
            builder.connectionSpecs(Collections.singletonList(spec));
        }
        return builder;
    }

    /**
     * A service whose calls go to the Retrofit the supplier gives at call time, so a client follows
     * a base_url changed after the service was created.
     */
    @SuppressWarnings("unchecked")
    static <T> T create(Class<?> service, Supplier<Retrofit> retrofit) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(retrofit.get().create(service), args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
