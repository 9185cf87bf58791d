/*
 * Retrofit converter factory that picks body converters by declared type. String and the primitive
 * and boxed scalar types get dedicated converters, and everything else goes through Gson adapters.
 * Requests of those scalar types are sent as their String.valueOf text with a JSON media type, not
 * as Gson-encoded JSON. Responses of those types use the matching converter from
 * ResponseBodyConverterPro. Both directions share one Gson instance.
 */
package com.huawei.hilink.holosens.data.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Gson的ConverterFactoryPro
 */
public final class ConverterFactoryPro extends Converter.Factory {
    /**
     * Shared by every Gson converter this factory builds, so its configuration applies to both
     * requests and responses.
     */
    private final Gson gson;

    /**
     * ConverterFactoryPro
     *
     * @return ConverterFactoryPro
     */
    public static ConverterFactoryPro create() {
        // Uses a Gson with default configuration.
        return new ConverterFactoryPro(new Gson());
    }

    private ConverterFactoryPro(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity, so a parameterized or wildcard type never matches and
        // always takes the Gson path. For example, a String parameter "abc" is sent as the raw
        // text abc, while a List<String> holding it is encoded as ["abc"].
        if ((type != String.class) && (type != boolean.class) && (type != Boolean.class)
                && (type != byte.class) && (type != Byte.class) && (type != char.class) && (type != Character.class)
                && (type != double.class) && (type != Double.class) && (type != float.class)
                && (type != Float.class)
                && (type != int.class) && (type != Integer.class) && (type != long.class)
                && (type != Long.class)
                && (type != short.class) && (type != Short.class)) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new RequestBodyConverterPro.GsonResponseBodyConverter<>(gson, adapter);
        }
        return RequestBodyConverterPro.BaseResponseBodyConverter.INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Same scalar set as the request side, with one branch per boxed/primitive pair.
        if (type == String.class) {
            return ResponseBodyConverterPro.StringResponseBodyConverter.INSTANCE;
        } else if ((type == Boolean.class) || (type == boolean.class)) {
            return ResponseBodyConverterPro.BooleanResponseBodyConverter.INSTANCE;
        } else if ((type == Byte.class) || (type == byte.class)) {
            return ResponseBodyConverterPro.ByteResponseBodyConverter.INSTANCE;
        } else if ((type == Character.class) || (type == char.class)) {
            return ResponseBodyConverterPro.CharacterResponseBodyConverter.INSTANCE;
        } else if ((type == Double.class) || (type == double.class)) {
            return ResponseBodyConverterPro.DoubleResponseBodyConverter.INSTANCE;
        } else if ((type == Float.class) || (type == float.class)) {
            return ResponseBodyConverterPro.FloatResponseBodyConverter.INSTANCE;
        } else if ((type == Integer.class) || (type == int.class)) {
            return ResponseBodyConverterPro.IntegerResponseBodyConverter.INSTANCE;
        } else if ((type == Long.class) || (type == long.class)) {
            return ResponseBodyConverterPro.LongResponseBodyConverter.INSTANCE;
        } else if ((type == Short.class) || (type == short.class)) {
            return ResponseBodyConverterPro.ShortResponseBodyConverter.INSTANCE;
        }
        // Fallback for every other type, including generic ones such as List<T>.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverterPro.GsonResponseBodyConverter<>(gson, adapter);
    }
}
