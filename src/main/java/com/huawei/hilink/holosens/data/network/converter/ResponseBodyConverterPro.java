/*
 * Holds Retrofit response converters: one per boxed scalar type that reads the whole body as text
 * and parses it with that type's valueOf, one that returns the text itself, and one that streams
 * the body through a Gson TypeAdapter. The scalar converters keep no state and are shared as
 * INSTANCE singletons, while the Gson one is built with its own adapter per type. The private
 * constructor keeps the outer class a namespace only.
 */
package com.huawei.hilink.holosens.data.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义Gson的ResponseBodyConverterPro: the body text as String or a scalar, or parsed by Gson.
 */
final class ResponseBodyConverterPro {
    private ResponseBodyConverterPro() {
    }

    static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory, decodes it by the Content-Type charset,
            // or UTF-8 when none is given, and closes it.
            return value.string();
        }
    }

    static final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
        static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

        @Override
        public Boolean convert(ResponseBody value) throws IOException {
            // Never throws on content: only "true" in any letter case gives true; " true", "1" or
            // an empty body give false.
            return Boolean.valueOf(value.string());
        }
    }

    static final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
        static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

        @Override
        public Byte convert(ResponseBody value) throws IOException {
            // Byte.valueOf throws NumberFormatException, which is unchecked and not an
            // IOException, for "200" (outside -128..127) or "5\n" (whitespace).
            return Byte.valueOf(value.string());
        }
    }

    static final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
        static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

        @Override
        public Character convert(ResponseBody value) throws IOException {
            String body = value.string();
            // Length counts UTF-16 units, so an empty body, "ab" and a character outside the BMP
            // (two units) all fail.
            if (body.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
            }
            return body.charAt(0);
        }
    }

    static final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
        static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

        @Override
        public Double convert(ResponseBody value) throws IOException {
            // Double.valueOf trims surrounding whitespace, unlike the integer parsers, so "1.5\n"
            // gives 1.5; "NaN" and "Infinity" are accepted too.
            return Double.valueOf(value.string());
        }
    }

    static final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
        static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

        @Override
        public Float convert(ResponseBody value) throws IOException {
            return Float.valueOf(value.string());
        }
    }

    static final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
        static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            // Decimals and whitespace are rejected: "42" gives 42, "42.0" throws
            // NumberFormatException.
            return Integer.valueOf(value.string());
        }
    }

    static final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
        static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

        @Override
        public Long convert(ResponseBody value) throws IOException {
            // "2147483648" fits here although it would overflow the Integer converter.
            return Long.valueOf(value.string());
        }
    }

    static final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
        static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

        @Override
        public Short convert(ResponseBody value) throws IOException {
            return Short.valueOf(value.string());
        }
    }

    static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // try-with-resources closes the body even when the adapter throws.
            try (ResponseBody body = value) {
                // The reader follows the Gson instance's leniency setting and decodes by the
                // body's charset.
                JsonReader jsonReader = gson.newJsonReader(body.charStream());
                // Reads only the first JSON value; any text after it is not looked at.
                return adapter.read(jsonReader);
            }
        }
    }
}
