/*
 * OkHttp interceptor that logs each call passing through it, with credentials masked: the method,
 * URL, headers and request body, the time taken, the status and the response body. Request bodies
 * are copied into a buffer before proceeding. Response bodies are fully buffered and read from a
 * clone, so the caller still receives the whole body. Logs go to Logcat, Timber and
 * FileUtil.saveNetworkErr, and failures are logged the same way and then rethrown.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.utils.FileUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

public class RequestInterceptor implements Interceptor {
    /**
     * Matches a JSON string key containing token, tiken or password in any case, followed by a
     * quoted string value that may hold escapes. For {"tiken":"a\"b","client_id":"x"} only the
     * tiken value becomes "******", and numeric values such as "token_expire_time":7200 do not
     * match and stay as they are.
     */
    private static final Pattern CREDENTIAL_FIELD = Pattern.compile(
            "(\"[^\"]*(?:token|tiken|password)[^\"]*\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"",
            Pattern.CASE_INSENSITIVE);

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        String reqBodyStr = null;
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // writeTo copies the body into a local buffer; the request itself is passed on
            // unchanged.
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            reqBodyStr = maskCredentials(buffer.readString(charset));
        }
        final long startNs = System.nanoTime();
        try {
            // Timing starts after the request body has been read, so tookMs covers only the
            // network call.
            Response response = chain.proceed(request);
            final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Asks for the whole body to be buffered; reading from a clone leaves the buffer
            // intact for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String respBodyStr = maskCredentials(buffer.clone().readString(charset));
            boolean isContains = request.url().toString().contains("history");
            String logResponse = response.request().method() + " " +
                    response.request().url() + " " +
                    tookMs + "ms" +
                    getReqHeadersStr(response.request()) +
                    getReqBodyStr(reqBodyStr) +
                    "\n<--" + response.code();
            // The full masked response goes to the warning log, while the debug logs and the file
            // get a version cut to 400 characters.
            Log.w(App.TAG, logResponse + "\nresponse: " + respBodyStr);
            logResponse += getRespBodyStr(respBodyStr);
            Timber.d(logResponse);
            Log.d(App.TAG, logResponse);
            FileUtil.saveNetworkErr(logResponse);
            return response;
        } catch (Exception e) {
            String exceptionInfo = "Request fail:" + request.method() + " " +
                    request.url() +
                    getReqHeadersStr(request) +
                    getReqBodyStr(reqBodyStr) +
                    "\nexception: " + Log.getStackTraceString(e);
            Timber.e(exceptionInfo);
            Log.d(App.TAG, exceptionInfo);
            FileUtil.saveNetworkErr(exceptionInfo);
            // Rethrown after logging so that the call still fails for its caller.
            throw e;
        }
    }

    private String getRespBodyStr(String responseBody) {
        String body = "\nresponse: ";
        // Example: a 1,000-character body is logged as its first 400 characters.
        if (responseBody.length() > 400) {
            body += responseBody.substring(0, 400);
        } else {
            body += responseBody;
        }
        return body;
    }

    private String getReqBodyStr(String reqBodyStr) {
        return "\nbody: " + reqBodyStr;
    }

    // 日志中不输出token、tiken及密码字段的值
    private static String maskCredentials(String content) {
        if (content == null) {
            return null;
        }
        // Group 1 keeps the key and colon, so only the value is replaced.
        return CREDENTIAL_FIELD.matcher(content).replaceAll("$1\"******\"");
    }

    private String getReqHeadersStr(Request request) {
        Headers headers = request.headers();
        // 日志中不输出鉴权token
        if (headers.get("Authorization") != null) {
            // The masked copy is used only for the log; the request keeps its real header.
            headers = headers.newBuilder().set("Authorization", "******").build();
        }
        return "\nheader: " + headers;
    }
}
