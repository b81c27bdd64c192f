/*
 * Converts Retrofit bodies both ways with one Gson. Responses are parsed into a JSON tree, pruned,
 * then bound to the declared type. Requests are written as UTF-8 JSON.
 */
package com.dalmelor.xysport.http.interceptor;

import com.dalmelor.xysport.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that reads a failed envelope without its result, so a failure whose result does
 * not fit the success type still reaches onFail with its code and message.
 */
public class CustomerGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static CustomerGsonConverterFactory create() {
        return new CustomerGsonConverterFactory();
    }

    @Override
    public Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // This throws if the body is not a JSON object, for example an array or plain
                // text.
                JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                // For example, {"code":2,"msg":"..","result":"x"} read as a type whose result is
                // an object loses result, so it binds with result null instead of failing on the
                // string. A body without code is bound as is.
                if (json.has("code") && json.get("code").getAsInt() != BaseObserver.SUCCESS) {
                    json.remove("result");
                }
                return gson.fromJson(json, type);
            } finally {
                // The body is closed even when parsing throws, so the connection is released.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Uses the declared type, not the runtime class, so generic request bodies serialize by
        // their declared shape.
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }
}
