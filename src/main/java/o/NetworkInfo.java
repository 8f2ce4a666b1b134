/*
 * Holds a target URL, a fixed set of headers and a JSON media type, and sends OkHttp requests to
 * that URL through the shared client from ServiceLocator. The POST methods turn an object into
 * JSON bytes with the ObjectMapperFactory mapper, or take raw bytes, and send them synchronously.
 * The GET methods either block for the response or enqueue the call with a callback. Query
 * parameters are added to the URL through UrlBuilder.build. Headers are built once in the
 * constructor and reused by every request.
 */
package o;

import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.CharacterCodingException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkInfo {
    public String url;
    public Headers headers;
    public MediaType mediaType;

    /**
     * Passing a null map gives the default Accept and Content-Type JSON headers.
     */
    public NetworkInfo(String str) {
        this(str, null);
    }

    public NetworkInfo(String str, Map<String, String> map) {
        // Initializes the shared client before any request is built from this instance.
        ServiceLocator.getOkHttpClient();
        // Every request body uses this JSON media type, even when the caller's map sets a
        // different Content-Type header.
        this.mediaType = MediaType.parse("application/json; charset=utf-8");
        this.url = str;
        Headers.Builder builder = new Headers.Builder();
        // Without explicit headers the request defaults to JSON
        if (map == null || map.isEmpty()) {
            builder.add("Accept", "application/json");
            builder.add("Content-Type", "application/json");
        } else {
            // A non-empty map replaces the defaults entirely, so no Accept header is added unless
            // the map has one; Headers.Builder.add keeps repeated names rather than overwriting
            // them.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = builder.build();
    }

    /**
     * Only builds the request; send it with execute. It targets the bare URL with no query string.
     */
    public final Request buildRequest(Object obj) throws IOException {
        byte[] writeValueAsBytes = ObjectMapperFactory.getMapper().writeValueAsBytes(obj);
        RequestBody create = RequestBody.create(this.mediaType, writeValueAsBytes);
        return new Request.Builder().url(this.url).post(create).headers(this.headers).build();
    }

    /**
     * Synchronous, so it blocks the calling thread; the returned OkHttp Response must be closed by
     * the caller.
     */
    public static Response execute(Request request) throws IOException {
        return ServiceLocator.getOkHttpClient().newCall(request).execute();
    }

    public final Response postJson(Object obj) throws IOException {
        return post(ObjectMapperFactory.getMapper().writeValueAsBytes(obj));
    }

    /**
     * Same as postJson, but the query map is merged into the URL by UrlBuilder.build.
     */
    public final Response postJsonWithQuery(Object obj, Map<String, String> map) throws IOException {
        byte[] writeValueAsBytes = ObjectMapperFactory.getMapper().writeValueAsBytes(obj);
        RequestBody create = RequestBody.create(this.mediaType, writeValueAsBytes);
        return ServiceLocator.getOkHttpClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, map)).post(create).headers(this.headers).build()).execute();
    }

    public final Response post(byte[] bArr) throws IOException {
        RequestBody create = RequestBody.create(this.mediaType, bArr);
        return ServiceLocator.getOkHttpClient().newCall(new Request.Builder().url(this.url).post(create).headers(this.headers).build()).execute();
    }

    /**
     * URL-building errors are thrown here, before enqueueing; only the call's own outcome reaches
     * the callback.
     */
    public final void enqueueGet(Map<String, String> map, Callback callback) throws MalformedURLException, CharacterCodingException {
        ServiceLocator.getOkHttpClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, map)).get().headers(this.headers).build()).enqueue(callback);
    }

    /**
     * Passes a null query map, so the URL goes through UrlBuilder.build with no extra parameters.
     */
    public final Response get() throws IOException {
        return ServiceLocator.getOkHttpClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, null)).get().headers(this.headers).build()).execute();
    }
}
