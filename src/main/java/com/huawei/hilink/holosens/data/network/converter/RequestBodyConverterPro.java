/*
 * Holds the two request-body converters that ConverterFactoryPro chooses between. One writes a
 * value's String.valueOf text, and the other encodes the value as UTF-8 JSON through a Gson
 * TypeAdapter. Both label the body with the same JSON media type.
 */
package com.huawei.hilink.holosens.data.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import timber.log.Timber;

/**
 * 自定义Gson的RequestBodyConverterPro
 */
final class RequestBodyConverterPro {
    /**
     * Shared by both converters, so even plain scalar text is labelled application/json.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    static final class BaseResponseBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Stateless, so one raw Object instance serves every scalar type.
         */
        static final BaseResponseBodyConverter<Object> INSTANCE = new BaseResponseBodyConverter<>();

        @Override
        public RequestBody convert(T value) {
            // A null value becomes the four-character text null.
            return RequestBody.create(String.valueOf(value), MEDIA_TYPE);
        }
    }

    static final class GsonResponseBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) {
            try {
                // Encoded bytes go into an in-memory okio Buffer rather than a String.
                Buffer buffer = new Buffer();
                try (Writer writer =
                        new OutputStreamWriter(buffer.outputStream(), UTF_8);
                    JsonWriter jsonWriter = gson.newJsonWriter(writer)) {
                    adapter.write(jsonWriter, value);
                    // push the encoded JSON into the buffer before reading it
                    jsonWriter.flush();
                    // Read inside the try block, after the flush, so the bytes are taken before
                    // the writers are closed.
                    return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
                }
            } catch (IOException e) {
                Timber.e("fail to convert to requestBody with error: %s", e.toString());
                // On a write failure the error is logged and null is returned in place of a body.
                return null;
            }
        }
    }
}
