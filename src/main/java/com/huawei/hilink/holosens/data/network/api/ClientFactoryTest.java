/*
 * Builds two OkHttp clients for an Android context, each with HTTP logging and a cookie jar backed
 * by a persistent cookie store. clientWithSSL trusts only one X.509 certificate read from a raw
 * resource. It also limits connections to TLS 1.2 with six ECDHE suites and adds a hostname check.
 * clientWithNoSSL keeps OkHttp's default connection and TLS settings. Each call builds a new
 * client and cookie jar, and the two methods share no state.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.cookie.CookieJarImpl;
import com.huawei.hilink.holosens.data.network.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

final class ClientFactoryTest {
    public static OkHttpClient clientWithSSL(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        SSLSocketFactory mSslSocketFactory = null;
        TrustManager[] mTrustManagers = null;
        // Try-with-resources closes the resource stream whether or not parsing succeeds. Every
        // checked failure in this block is only logged at debug level, and mSslSocketFactory and
        // mTrustManagers then stay null.
        try (InputStream ins = context.getResources().openRawResource(R.raw.app_fenxiao)) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            Certificate certificate = certificateFactory.generateCertificate(ins);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty key store, so the single
            // "ca" entry added next is the only trust anchor the resulting trust managers use.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", certificate);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // The builder below casts index 0 of this array to X509TrustManager, so it must come
            // from the same factory that initialises the SSLContext.
            mTrustManagers = trustManagerFactory.getTrustManagers();

            // Create SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own; only the
            // server side of trust is customised.
            sslContext.init(null,
                    trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            mSslSocketFactory = sslContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException
                | KeyManagementException e) {
            Timber.d(Log.getStackTraceString(e));
        }

        // Configure the connection details and cipher suite
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                // Set the version
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256
                )
                .build();
        return new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(spec))
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(context)))
                .sslSocketFactory(mSslSocketFactory, (X509TrustManager) mTrustManagers[0])
                .hostnameVerifier((hostname, session) -> !TextUtils.isEmpty(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session))
                .build();
    }

    public static OkHttpClient clientWithNoSSL(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, while clientWithSSL uses BODY, which also
        // logs headers and bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(context)))
                .build();
    }
}
