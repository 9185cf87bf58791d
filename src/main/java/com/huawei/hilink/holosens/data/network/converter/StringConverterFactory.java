/*
 * A Retrofit converter factory for String bodies only; for every other type it returns null, so
 * Retrofit moves on to the factories added after it.
 */
package com.huawei.hilink.holosens.data.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a String response as the raw body text and sends a String body as plain text. Other types
 * are left to the next factory.
 */
public final class StringConverterFactory extends Converter.Factory {
    /**
     * Outgoing String bodies are sent as text/plain, encoded in UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Identity check on the raw class: only exactly String matches, so a parameterized type
        // such as List<String> falls through.
        if (type == String.class) {
            // string() buffers the whole body and closes it.
            return ResponseBody::string;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            // The string is encoded with the media type's charset, here UTF-8.
            return (Converter<String, RequestBody>) value -> RequestBody.create(value, MEDIA_TYPE);
        }
        return null;
    }
}
