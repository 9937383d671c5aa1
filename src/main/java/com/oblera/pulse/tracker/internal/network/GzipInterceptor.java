/*
 * An OkHttp interceptor that compresses each request body in memory with gzip and sends it with
 * "Content-Encoding: gzip", keeping the method and content type.
 */
package com.oblera.pulse.tracker.internal.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed, marked with "Content-Encoding: gzip". Bodies already encoded
 * are sent as they are.
 */
public class GzipInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzip(body))
                .build();
        return chain.proceed(compressed);
    }

    @NonNull
    private static RequestBody gzip(@NonNull final RequestBody body) throws IOException {
        // The whole body is compressed into memory before sending, so its compressed length is
        // known up front.
        final Buffer buffer = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(sink);
        // Closing the sink finishes the gzip stream, writing its trailer into buffer; without it
        // the compressed data would be incomplete.
        sink.close();
        return new RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // A known length lets the request go out with a Content-Length header rather than
                // chunked.
                return buffer.size();
            }

            @Override
            public void writeTo(@NonNull BufferedSink out) throws IOException {
                // snapshot copies the bytes without consuming the buffer, so the body can be
                // written more than once, as on a retried request.
                out.write(buffer.snapshot());
            }
        };
    }
}
