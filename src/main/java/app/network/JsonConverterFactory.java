/*
 * Supplies Retrofit with JSON converters: request bodies are written with the Gson adapter for the
 * declared parameter type, and response bodies are parsed with fastjson into the declared return
 * type. The factory methods build one converter per call type, and both converters are inner
 * classes. After parsing, any result that is an ApiResponse is checked for the success code. Any
 * other code is raised as an ApiFailedException that carries the server's code and message.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.network.ApiResponse;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static final String MODE_DEBUG = "debug";

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        // Rejects null at construction, so a missing Gson fails here rather than when Retrofit
        // first asks for a converter.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets one generic converter write a value of any type through the
        // adapter that Gson resolves for that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The Gson adapter is passed along, but parsing below uses fastjson with the raw type.
        return new JsonResponseBodyConverter<>(gson, (TypeAdapter<Object>) adapter, type);
    }

    public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        public final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        public final Charset charset = StandardCharsets.UTF_8;

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Wrapping the okio buffer's stream in a UTF-8 writer makes the bytes match the
            // charset declared in the media type.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), this.charset);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, value);
            // Closing flushes the JsonWriter and the buffered OutputStreamWriter into the buffer,
            // so reading before this could give truncated JSON.
            jsonWriter.close();
            // readByteString drains the whole buffer into the bytes that back the request body.
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        public final Gson gson;
        public final TypeAdapter<T> adapter;
        public final Type type;

        public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
            this.gson = gson;
            this.adapter = adapter;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Reads the whole body as a string and maps it onto the target type.
            // InitStringFieldAsEmpty gives unset string fields an empty string instead of null.
            // IgnoreNotMatch skips JSON keys that have no matching field.
            T obj = JSON.parseObject(value.string(), type, Feature.InitStringFieldAsEmpty, Feature.IgnoreNotMatch);
            if (obj == null) {
                // A null parse result has no server code, so it is reported with code 500.
                throw new ApiFailedException(500, "net error");
            }
            if (obj instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) obj;
                // Only code 1000 counts as success. For example, code 401 closes the body and
                // throws ApiFailedException(401, message). Types other than ApiResponse skip this
                // check and are returned as parsed.
                if (response.code != 1000) {
                    value.close();
                    throw new ApiFailedException(response.code, response.message);
                }
            }
            return obj;
        }
    }
}
