/*
 * Adapts Apache Amber's OAuth client transport to OkHttp. execute builds an OkHttp request from
 * the OAuth request's URI, the given headers and body, and runs it through Firebase Performance's
 * wrapper. It then reads the whole response body as a string and passes body, content type and
 * status to Amber's response factory, which builds the typed response. An I/O failure, an empty
 * body or a non-success status ends in an OAuthSystemException instead of a response.
 */
package se.weltania.pricespy.api;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.amber.oauth2.client.HttpClient;
import org.apache.amber.oauth2.client.request.OAuthClientRequest;
import org.apache.amber.oauth2.client.response.OAuthClientResponse;
import org.apache.amber.oauth2.client.response.OAuthClientResponseFactory;
import org.apache.amber.oauth2.common.exception.OAuthProblemException;
import org.apache.amber.oauth2.common.exception.OAuthSystemException;
import org.apache.amber.oauth2.common.utils.OAuthUtils;

import se.weltania.pricespy.Config;

/**
 * Implementation of {@link HttpClient} using okhttp.
 */
public class ApacheOauthConnectionClient implements HttpClient {
	@Override
	public <T extends OAuthClientResponse> T execute(OAuthClientRequest request, Map<String, String> headers, String
			requestMethod, Class<T> responseClass) throws OAuthSystemException, OAuthProblemException {

		//region --- Execute request ---
		Response handler = null;
		String responseBody = null;
		// Stays 0 when the response has no body, because the code is only read inside the body
		// check.
		int responseCode = 0;
		String contentType = null;
		try {
			OkHttpClient client = new OkHttpClient();

			Request.Builder builder = new Request.Builder();
			// Add url.
			builder.url(request.getLocationUri());

			// Add headers.
			if (null != headers && !headers.isEmpty()) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}

			// Add method and body.
			if (!OAuthUtils.isEmpty(requestMethod)) {
				// Any non-empty method string is used exactly as given, and the OAuth request body
				// is sent as form-encoded.
				builder.method(requestMethod, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), request.getBody()));
			} else {
				// A null or empty method falls back to GET without a body, so request.getBody() is
				// ignored.
				builder.method("GET", null);
			}

			// Create and execute request.
			handler = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()));

			// Grab body and code and content type from response.
			ResponseBody body = handler.body();
			if (body != null) {
				InputStream responseBodyStream = body.byteStream();
				responseCode = handler.code();
				MediaType mediaType = body.contentType();
				// Only the top-level type is kept, so "application/json; charset=utf-8" becomes
				// "application".
				contentType = mediaType != null ? mediaType.type() : null;
				try {
					responseBody = OAuthUtils.saveStreamAsString(responseBodyStream);
				} finally {
					// Closes the stream even if reading it throws.
					responseBodyStream.close();
				}
			}
		} catch (IOException e) {
			// The exception is swallowed, leaving handler or responseBody null so the check below
			// reports the failure.
			if (Config.isDeveloperMode()) e.printStackTrace();
		}
		//endregion

		//region --- Process response ---
		if (TextUtils.isEmpty(responseBody) || handler == null || !handler.isSuccessful()) {
			// With no response at all, info is empty and the message shows only the null body.
			String info = handler != null ? "Code: " + handler.code() + ". msg: " + handler.message() : "";
			throw new OAuthSystemException("Could not reach or empty response from server. " + info + ". Body: " +
					responseBody);
		}

		return OAuthClientResponseFactory.createCustomResponse(responseBody, contentType, responseCode,
				responseClass);
		//endregion
	}

	@Override
	public void shutdown() {
		// Interface stubb does nothing.
	}
}
