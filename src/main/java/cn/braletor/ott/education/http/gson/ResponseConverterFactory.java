/*
 * Retrofit converter factory that turns each response body into the declared return type with one
 * shared Gson instance. responseBodyConverter asks for a TypeAdapter for the full generic type, so
 * wrappers such as BaseEntity<T> parse with their data type intact. GsonResponseBodyConverter then
 * streams the body through that adapter.
 */
package cn.braletor.ott.education.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 把响应体转成接口声明的类型（外层结构 BaseEntity/BmsBaseEntity，或不带外层的 DingResoportData）
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so Retrofit never falls through to converter factories added after
        // this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(adapter);
    }

    static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Reads from the character stream, so the body is parsed without first being
                // copied into one string.
                return adapter.fromJson(value.charStream());
            } finally {
                // Closing in finally releases the response even when parsing throws, for example
                // on malformed JSON.
                value.close();
            }
        }
    }
}
