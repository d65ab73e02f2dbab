/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with the
 * given Gson, and offers a hook on each side. Requests are written as UTF-8 JSON through the
 * type's TypeAdapter, then passed through postprocessRequest. Responses are read as text, passed
 * through preprocessResponse, stripped of empty-string keys by cleanJson, then read by the
 * TypeAdapter, which must consume the whole document. The converters are inner classes, so they
 * call the enclosing factory's overridable hooks.
 */
package app.net;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends retrofit2.Converter.Factory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Parses the text as a JSON object. If it is an array, a bare value or malformed, the
     * exception is logged and the text is returned unchanged, so top-level arrays are never
     * cleaned. Successful output is re-serialized, so its formatting can differ from the input.
     */
    public String cleanJson(String jsonString){
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JsonCleaner.stripEmptyFromObject(jsonObject);
            return jsonObject.toString();
        }catch (Exception e){//如果数据解析错误如返回 __type:.... 这类异常,则直接不处理,返回原始数据
            e.printStackTrace();
            LogUtils.w(e + "  ==>\n "+jsonString);
        }
        return jsonString;
    }

    @Override
    public Converter<ResponseBody,?> responseBodyConverter(Type type, Annotation[] annotations,
                                                   Retrofit retrofit) {
        // Accepts every type, so this factory takes all bodies that earlier-added converter
        // factories did not claim.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson,adapter);
    }

    @Override
    public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        public final Charset charset = StandardCharsets.UTF_8;
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;
        public RequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }

        @Override
        public RequestBody convert(@NonNull T value) throws IOException {
            Buffer buffer = new Buffer();
            // Closing jsonWriter closes this writer and flushes its bytes into the buffer; reading
            // the buffer before that could yield a partial body.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            typeAdapter.write(jsonWriter, value);
            jsonWriter.close();
            String requestBody = buffer.readString(charset);
            return RequestBody.create(postprocessRequest(requestBody), mediaType);
        }
    }

    /**
     * Identity hook applied to the serialized JSON text before it becomes the request body;
     * override it to rewrite outgoing JSON.
     */
    public String postprocessRequest(String request){
        return request;
    }


    // The response counterpart of postprocessRequest: the text as it came, unless overridden.
    public String preprocessResponse(@NonNull String jsonString){
        return jsonString;
    }

    public class ResponseBodyConverter<T> implements retrofit2.Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;
        public ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }
        @Override public T convert(@NonNull ResponseBody value) throws IOException {
            try {
                // value.string() reads the whole body into memory at once.
                String responseBodyString = preprocessResponse(value.string());
                final String json = cleanJson(responseBodyString);
                JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
                T result = typeAdapter.read(jsonReader);
                // Content after the first value, such as the second object in "{}{}", fails here
                // instead of being silently ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            }catch (IOException e){
                // Body read errors and Gson stream errors such as MalformedJsonException are
                // already IOExceptions and pass through unwrapped.
                throw e;
            }catch (Exception e){
                // A failure reaches the caller's onError as an IOException with its cause (a null
                // result would surface as a NullPointerException in the stream). This includes a
                // throwing preprocessResponse and trailing content.
                throw new IOException("response conversion failed: " + e.getMessage(), e);
            }finally {
                // The body is closed on every path, on success and on failure.
                value.close();
            }
        }

    }
}
