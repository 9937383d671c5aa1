/*
 * Builds Volley requests for the API and adds them to the application's queue. Every public GET,
 * DELETE, POST and PUT overload ends in send, which wraps the call in a GsonRequest, gives it a
 * PjRetryPolicy and this object's tag, then queues it. GsonRequest reads the shared RequestHeaders
 * when Volley performs it, sends its body as UTF-8 and parses the answer with the static parse
 * method on Volley's network thread. Only GET answers are cached. setTag must come before a send
 * to mark that request, and it marks every later send of the same object.
 */
package se.weltania.pricespy.volley;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.web.RequestHeaders;

/**
 * One API call through the app's Volley queue (PjApplication's, with its response cache): the JSON answer is parsed with Gson into T and
 * handed to the listener on the main thread; for a GsonBase answer the response headers are put
 * into its headers map (names in any case). Failures reach the error listener as VolleyError.
 */
public class Request<T> {
    /**
     * Gson parses the answer into this type, and an empty body is turned into a new instance of
     * it.
     */
    private final Class<T> clazz;
    /**
     * Stays null until setTag, and then leaves Volley's own tag unset.
     */
    private Object tag;

    public Request(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * A null priority makes getPriority fall back to Volley's default.
     */
    public void get(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        get(url, listener, errorListener, null);
    }

    /**
     * The listener also gets the errors when it is an error listener too (as activities are).
     */
    public void get(String url, Response.Listener<T> listener) {
        get(url, listener, listener instanceof Response.ErrorListener ? (Response.ErrorListener) listener : null, null);
    }

    /**
     * GET sends no body and no content type.
     */
    public void get(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener,
                    @Nullable com.android.volley.Request.Priority priority) {
        send(com.android.volley.Request.Method.GET, url, null, null, listener, errorListener, priority);
    }

    /**
     * DELETE sends no body and is not cached, because setShouldCache is on only for GET.
     */
    public void delete(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        send(com.android.volley.Request.Method.DELETE, url, null, null, listener, errorListener, null);
    }

    /**
     * POSTs the values form-encoded.
     */
    public void post(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener, Map<String, String> data) {
        // Form encoding is the default here.
        post(url, listener, errorListener, data, false);
    }

    /**
     * POSTs the values, as a JSON object when asJson is set, else form-encoded.
     */
    public void post(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener, Map<String, String> data,
                     boolean asJson) {
        // A null data map is sent as "{}" when asJson is set and as an empty body otherwise.
        sendValues(com.android.volley.Request.Method.POST, url, listener, errorListener, data, asJson);
    }

    public void put(String url, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener, Map<String, String> data) {
        sendValues(com.android.volley.Request.Method.PUT, url, listener, errorListener, data, false);
    }

    /**
     * POSTs a JSON body; null sends "{}".
     */
    public void postJson(String url, @Nullable String json, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        // Unlike post, this sends the given string as it is, without building it from a map.
        send(com.android.volley.Request.Method.POST, url, json == null ? "{}" : json, JSON, listener, errorListener, null);
    }

    public void putJson(String url, @Nullable String json, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        send(com.android.volley.Request.Method.PUT, url, json == null ? "{}" : json, JSON, listener, errorListener, null);
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";

    private void sendValues(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                            Map<String, String> data, boolean asJson) {
        // A null map becomes empty, so a form request sends an empty body and a JSON request sends
        // "{}".
        Map<String, String> values = data == null ? new HashMap<>() : data;
        if (asJson) {
            send(method, url, new Gson().toJson(values), JSON, listener, errorListener, null);
        } else {
            // appendQueryParameter percent-encodes keys and values, so {"q": "a b"} gives
            // "q=a%20b". Pairs come out in the map's iteration order.
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // A null value becomes "key=" rather than being dropped.
                form.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            String encoded = form.build().getEncodedQuery();
            // A null encoded query is replaced by an empty body.
            send(method, url, encoded == null ? "" : encoded, FORM, listener, errorListener, null);
        }
    }

    /**
     * Every public method ends here. The retry policy and the tag are set before the request is
     * queued, because the queue may start it at once.
     */
    private void send(int method, String url, @Nullable String body, @Nullable String contentType, Response.Listener<T> listener,
                      @Nullable Response.ErrorListener errorListener, @Nullable com.android.volley.Request.Priority priority) {
        GsonRequest<T> request = new GsonRequest<>(method, url, body, contentType, clazz, listener, errorListener, priority);
        request.setRetryPolicy(new PjRetryPolicy());
        if (tag != null) {
            request.setTag(tag);
        }
        PjApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Parses the answer into T. An empty body gives a new T (so a GsonBase still carries the
     * headers), or null when T can't be made without arguments.
     */
    static <T> T parse(NetworkResponse response, Class<T> clazz) throws ReflectiveOperationException {
        // The charset comes from the Content-Type header and falls back to UTF-8. An unknown name
        // makes Charset.forName throw an IllegalArgumentException, which parseNetworkResponse
        // turns into a ParseError.
        String charset = HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name());
        String json = response.data == null ? "" : new String(response.data, java.nio.charset.Charset.forName(charset));
        // A body of only whitespace uses the no-argument constructor. If T has none,
        // getDeclaredConstructor throws a ReflectiveOperationException, which also becomes a
        // ParseError.
        T result = json.trim().isEmpty() ? clazz.getDeclaredConstructor().newInstance() : new Gson().fromJson(json, clazz);
        if (result instanceof GsonBase && response.headers != null) {
            // Lookups ignore case, so "content-type" finds "Content-Type". Response headers are
            // put after any headers Gson parsed, so they win on the same name. For example, a
            // parsed "etag"="a" and a response "ETag"="b" give the key "etag" with the value "b".
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            if (((GsonBase) result).headers != null) {
                headers.putAll(((GsonBase) result).headers);
            }
            headers.putAll(response.headers);
            ((GsonBase) result).headers = headers;
        }
        return result;
    }

    private static final class GsonRequest<T> extends com.android.volley.Request<T> {
        private final Class<T> clazz;
        private final Response.Listener<T> listener;
        private final String body;
        private final String contentType;
        private final Priority priority;

        GsonRequest(int method, String url, String body, String contentType, Class<T> clazz, Response.Listener<T> listener,
                    Response.ErrorListener errorListener, Priority priority) {
            super(method, url, errorListener);
            this.clazz = clazz;
            this.listener = listener;
            this.body = body;
            this.contentType = contentType;
            this.priority = priority;
            // POST, PUT and DELETE answers never go into Volley's cache and are never served from
            // it.
            setShouldCache(method == Method.GET);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Volley calls this when it performs the request, so a header set after queuing but
            // before sending is still included. The copy is mutable, while the snapshot is not.
            return new HashMap<>(RequestHeaders.getInstance().getAll());
        }

        @Override
        public String getBodyContentType() {
            // GET and DELETE pass no content type, so Volley's default is used.
            return contentType != null ? contentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Both JSON and FORM declare utf-8, which matches these bytes.
            return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public Priority getPriority() {
            return priority != null ? priority : super.getPriority();
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The cache entry is built from headers such as Cache-Control and ETag, and it is
                // kept only for GET.
                return Response.success(parse(response, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JsonParseException | ReflectiveOperationException | IllegalArgumentException e) {
                // The ParseError reaches the error listener, if there is one, and the listener
                // gets nothing.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // A null listener means the answer is dropped.
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
