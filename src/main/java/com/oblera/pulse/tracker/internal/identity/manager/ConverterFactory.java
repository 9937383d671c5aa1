/*
 * Plugs identity handling into Retrofit's conversion chain for endpoints that send or receive
 * Identity. For requests, CisIdentityDataManager turns an Identity into an IdentityRequest, which
 * the next converter in the chain serializes. For responses, the next converter parses an
 * IdentityEnvelope, whose data is validated and copied into a new Identity. Any other type is
 * declined by returning null, letting Retrofit try later factories.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ConverterFactory extends Converter.Factory {
    @NonNull private final CisIdentityDataManager identityDataDataManager;

    public ConverterFactory(@NonNull CisIdentityDataManager identityDataDataManager) {
        this.identityDataDataManager = identityDataDataManager;
    }

    @Override
    @Nullable
    public Converter<Identity, RequestBody> requestBodyConverter(
            Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The type is compared by reference with Identity.class, so generic or subclass types fall
        // through to other factories.
        if (type != null && type == Identity.class && retrofit != null) {
            // nextRequestBodyConverter skips this factory and returns the converter registered
            // after it for IdentityRequest.
            Converter<IdentityRequest, RequestBody> subConverter = retrofit.nextRequestBodyConverter(this, IdentityRequest.class, annotations, methodAnnotations);
            return new RequestConverter(subConverter, identityDataDataManager);
        }
        return null;
    }


    @Override
    @Nullable
    public Converter<ResponseBody, Identity> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != null && type == Identity.class && retrofit != null) {
            Converter<ResponseBody, IdentityEnvelope> subConverter = retrofit.nextResponseBodyConverter(this, IdentityEnvelope.class, annotations);
            return new ResponseConverter(subConverter);
        }
        return null;
    }

    /**
     * Request converter used to serialize identity requests. Delegates processing to CisIdentityDataManager.
     */
    public static class RequestConverter implements Converter<Identity, RequestBody> {
        @NonNull private final Converter<IdentityRequest, RequestBody> delegate;
        @NonNull private final CisIdentityDataManager cisIdentityDataManager;


        public RequestConverter(@NonNull Converter<IdentityRequest, RequestBody> delegate, @NonNull CisIdentityDataManager cisIdentityDataManager) {
            this.delegate = delegate;
            this.cisIdentityDataManager = cisIdentityDataManager;
        }

        @Override
        public RequestBody convert(@NonNull Identity event) throws IOException {
            return delegate.convert(cisIdentityDataManager.process(event));
        }
    }

    /**
     * Response converter used to parse CIS Identity responses.
     */
    public static class ResponseConverter implements Converter<ResponseBody, Identity> {
        @NonNull private final Converter<ResponseBody, IdentityEnvelope> delegate;

        public ResponseConverter(@NonNull Converter<ResponseBody, IdentityEnvelope> delegate) {
            this.delegate = delegate;
        }

        @Override
        @Nullable
        public Identity convert(@NonNull ResponseBody responseBody) throws IOException {
            // A null decode, an envelope without data, or data that fails validation all produce
            // null, which CisServiceWrapper logs as an unparseable successful response.
            IdentityEnvelope envelope = delegate.convert(responseBody);
            IdentityResponse response = envelope != null ? envelope.data : null;
            if (response != null && isValidResponse(response)) {
                // Empty strings become null. doTracking TRUE maps to 1 and FALSE to 2, since
                // validation already excludes null. ppId and refreshAfter are copied unchanged.
                return new Identity(
                        0L,
                        0,
                        !TextUtils.isEmpty(response.environmentId) ? response.environmentId : null,
                        !TextUtils.isEmpty(response.userId) ? response.userId : null,
                        !TextUtils.isEmpty(response.adId) ? response.adId : null,
                        !TextUtils.isEmpty(response.jwe) ? response.jwe : null,
                        0,
                        Boolean.TRUE.equals(response.doTracking) ? 1 : 2,
                        true,
                        response.ppId,
                        response.refreshAfter
                );
            } else {
                return null;
            }
        }

        /**
         * A response needs a non-empty environment id, a non-empty jwe and an explicit doTracking
         * value, while userId and adId may be missing. For example, a guest reply with only
         * environmentId, jwe and doTracking=false is accepted.
         */
        private static boolean isValidResponse(@NonNull IdentityResponse response) {
            return !TextUtils.isEmpty(response.environmentId) && !TextUtils.isEmpty(response.jwe) && response.doTracking != null;
        }
    }

    // Pojos

    public static class IdentityEnvelope {
        /**
         * Only this field is read by ResponseConverter; status, type and code appear only in
         * toString.
         */
        @Nullable public IdentityResponse data;
        @Nullable public String status;
        @Nullable public String type;
        @Nullable public Integer code;

        @Override
        public String toString() {
            return "IdentityEnvelope{" +
                    "data=" + data +
                    ", status='" + status + '\'' +
                    ", type='" + type + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
