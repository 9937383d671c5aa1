/*
 * Obtains OAuth access tokens from the API's auth/token endpoint, either on a background task for
 * client-credentials, password or external-service grants, or synchronously through retryAuth for
 * client or refresh grants. The task's constructor marks login as pending, doInBackground builds
 * and posts the token request and turns any failure into an AuthErrorMessage, and onPostExecute
 * hands the token or error to the listener, or stores the token in UserInfo when no listener
 * exists. Static helpers parse server error JSON and set the shared Authorization header.
 */
package se.weltania.pricespy.api;

import android.os.AsyncTask;

import com.google.gson.Gson;

import org.apache.amber.oauth2.client.OAuthClient;
import org.apache.amber.oauth2.client.URLConnectionClient;
import org.apache.amber.oauth2.client.request.OAuthClientRequest;
import org.apache.amber.oauth2.client.response.OAuthAccessTokenResponse;
import org.apache.amber.oauth2.common.exception.OAuthProblemException;
import org.apache.amber.oauth2.common.exception.OAuthSystemException;
import org.apache.amber.oauth2.common.message.types.GrantType;
import org.apache.amber.oauth2.common.token.OAuthToken;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.model.AuthData;
import se.weltania.pricespy.model.AuthErrorMessage;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.web.RequestHeaders;

public class Auth extends AsyncTask<String, Void, OAuthAccessTokenResponse> {

    /**
     * 30 000 ms, that is 30 seconds.
     */
    public static final int authRetryInterval = 1000 * 30;

    public interface OnCompleteListener {
        public void onAuthSuccess(OAuthToken token, GrantType grantType, Account account);
        public void onAuthError(AuthErrorMessage error, GrantType grantType, String requestedGrantType, Account account);

    }
    public interface CODE {
        public static final String EXPIRED_GRANT = "auth.expired-grant";
        public static final String INVALID_CLIENT = "auth.invalid-client";
        public static final String INVALID_CREDENTIALS = "auth.invalid-credentials";
        public static final String INVALID_USER_CREDENTIALS = "auth.invalid-user-credentials";
        public static final String INVALID_REQUEST = "auth.invalid-request";
        public static final String INVALID_GRANT = "auth.invalid-grant";
        public static final String INVALID_REFRESH_TOKEN = "auth.invalid-refresh-token";
        public static final String INVALID_SCOPE = "auth.invalid-scope";
        public static final String UNSUPPORTED_GRANT_TYPE = "auth.unsupported-grant-type";
        public static final String INVALID_PARAMETER = "auth.invalid-parameter";
        public static final String ACCESS_DENIED = "auth.access-denied";
    }

    /**
     * Grant sent to the server; for the external flow doInBackground rewrites it to password so
     * onPostExecute reports PASSWORD, while requestedGrant keeps the caller's original value for
     * error callbacks.
     */
    private String grantType;
    private String requestedGrant;
    private OnCompleteListener onCompleteListener;
    private OAuthAccessTokenResponse token;
    /**
     * Stays null on success; any non-null value sends onPostExecute down the error path regardless
     * of the returned token.
     */
    private AuthErrorMessage error = null;
    private Account account;

    public Auth(OnCompleteListener onComplete, GrantType grantType, Account account) {
        // Login state becomes PENDING and the auth time is stamped as soon as the task is built,
        // before execute runs.
        setAuthPending();
        this.onCompleteListener = onComplete;
        this.grantType = grantType.toString();
        this.requestedGrant = grantType.toString();
        this.account = account;
    }

    public Auth(OnCompleteListener onComplete, String grantType, Account account) {
        setAuthPending();
        this.onCompleteListener = onComplete;
        this.grantType = grantType;
        this.requestedGrant = grantType;
        this.account = account;
    }

    /**
     * This is where it all begins, username, password for user. Or just get a client token.
     */
    @Override
    public OAuthAccessTokenResponse doInBackground(String... params) {
        // params depend on the grant: password expects username and password at indexes 0 and 1,
        // external expects service, id and token at 0 to 2, and client credentials ignores them.
        OAuthClient client = new OAuthClient(new URLConnectionClient());
        try {
            OAuthClientRequest.TokenRequestBuilder builder =  OAuthClientRequest.tokenLocation(ApiUri.getApiBase() + "auth/token") ;
            builder.setParameter("device_name", DeviceInfo.getDeviceName());
            builder.setClientId("YOUR_CLIENT_ID");
            builder.setClientSecret("YOUR_CLIENT_SECRET");
            builder.setParameter("grant_type", grantType);

            // Client grants get the client scope; password and external grants get the same list
            // of user read and write scopes.
            if (grantType.equals(GrantType.CLIENT_CREDENTIALS.toString())) {
                builder.setScope("client");
            } else if (grantType.equals(GrantType.PASSWORD.toString())) {
                builder.setScope("user.reviews.write,user.lists.read,user.lists.write,user.alerts.read,user.alerts.write,user.settings.read,user.settings.write");
                String username = params[0];
                String password = params[1];

                // module 20 is the user_auth module
                if (username == null || password == null || username.isEmpty() || password.isEmpty() || !LocaleInfo.getSite().isModuleActive(20)) {
                    error = new AuthErrorMessage("empty_login", "username or password empty or user_auth module inactive", 800);
                    // Returning early skips the network call; finally still shuts the client down,
                    // and onPostExecute passes this error to onAuthError.
                    return null;
                }

                builder.setUsername(username);
                builder.setPassword(password);

            } else if (grantType.equals("external")) {
                builder.setScope("user.reviews.write,user.lists.read,user.lists.write,user.alerts.read,user.alerts.write,user.settings.read,user.settings.write");

                builder.setParameter("service", params[0]);
                builder.setParameter("id", params[1]);
                builder.setParameter("token", params[2]);
                // Internally the whole process should go through password grant type.
                builder.setParameter("grant_type", "external");

                // Rewritten after all request parameters are set, so it changes only what
                // onPostExecute sees, not what is sent.
                grantType = GrantType.PASSWORD.toString();
            }

            OAuthClientRequest request = builder.buildBodyMessage();

            // The catches below map failures: a problem exception is parsed as server error JSON,
            // a system exception is reported as no_internet, and anything else as unknown.
            token = client.accessToken(request, "POST");

        } catch (OAuthProblemException e) {
            PjCrashLog.logException(e);
            try {
                // jsonToError returns null for a null or empty error string, so er.code then
                // throws and the inner catch falls back to the exception's own messages.
                se.weltania.pricespy.api.model.Error er = jsonToError(e.getError());
                // The exception's hash code fills AuthErrorMessage's numeric argument in all three
                // catches.
                error = new AuthErrorMessage(er.code, er.message, e.hashCode());
            } catch (Exception pex) {
                error = new AuthErrorMessage(e.getMessage(), e.getLocalizedMessage(), e.hashCode());
            }
        } catch(OAuthSystemException e) {
            PjCrashLog.logException(e);
            error = new AuthErrorMessage("no_internet", "Unable to resolve host", e.hashCode());

        } catch (Exception e) {
            PjCrashLog.logException(e);
            error = new AuthErrorMessage("unknown", e.getMessage(), e.hashCode());

        } finally {
            client.shutdown();
        }
        return token;
    }

    @Override
    public void onPostExecute(OAuthAccessTokenResponse result) {
        // Password and external requests report PASSWORD; every other grant string reports
        // CLIENT_CREDENTIALS.
        GrantType grantType = GrantType.CLIENT_CREDENTIALS;
        if (this.grantType.equals(GrantType.PASSWORD.toString()) || this.grantType.equals("external")) {
            grantType = GrantType.PASSWORD;
        }

        if (onCompleteListener != null) {
            if (error == null) {
                onCompleteListener.onAuthSuccess(result.getOAuthToken(), grantType, account);
            } else {
                onCompleteListener.onAuthError(error, grantType, requestedGrant, account);
            }
        } else {
            // Without a listener, a token is stored directly in UserInfo and errors are dropped.
            if (result != null) {
                UserInfo.setAuthData(PjApplication.getInstance(), result.getOAuthToken(), grantType);
            }
        }
    }

    /**
     * Runs the token request synchronously and throws the OAuth exceptions to the caller instead
     * of building an AuthErrorMessage.
     */
    public static OAuthAccessTokenResponse retryAuth(GrantType gt, String refreshToken) throws OAuthProblemException, OAuthSystemException {
        OAuthAccessTokenResponse res = null;

        OAuthClient client = new OAuthClient(new URLConnectionClient());
        try {
            OAuthClientRequest.TokenRequestBuilder builder =  OAuthClientRequest.tokenLocation(ApiUri.getApiBase() + "auth/token") ;

            builder.setParameter("device_name", DeviceInfo.getDeviceName());

            builder.setClientId("YOUR_CLIENT_ID");
            builder.setClientSecret("YOUR_CLIENT_SECRET");
            builder.setGrantType(gt);

            // A null refresh token falls back to the client scope even when gt is REFRESH_TOKEN,
            // so no refresh token is sent; any other grant gets neither a scope nor a refresh
            // token.
            if (gt.equals(GrantType.CLIENT_CREDENTIALS) || refreshToken == null) {
                builder.setScope("client");
            } else if (gt.equals(GrantType.REFRESH_TOKEN)) {
                builder.setRefreshToken(refreshToken);
            }

            OAuthClientRequest request = builder.buildBodyMessage();

            res = client.accessToken(request, "POST");

        } catch(OAuthSystemException e) {
            throw e;
        } finally {
            client.shutdown();
        }
        return res;
    }

    public static se.weltania.pricespy.api.model.Error byteToError(byte[] message) {
        return jsonToError(TextUtil.bytesToString(message));
    }

    /**
     * Returns null only for null or empty input; otherwise it always returns an Error, trying the
     * bare Error shape first, then the GsonBase wrapper's error field, and finally a generic Error
     * with code 000.
     */
    public static se.weltania.pricespy.api.model.Error jsonToError(String errorMessage) {
        se.weltania.pricespy.api.model.Error error = null;

        if (errorMessage != null && !errorMessage.isEmpty()) {
            Gson gson = new Gson();

            try {
                error = gson.fromJson(errorMessage, se.weltania.pricespy.api.model.Error.class);
            } catch (Exception e) {
                // The raw text is attached to the crash log before the parse exception is logged.
                PjCrashLog.setCustomData("json", errorMessage);
                PjCrashLog.logException(e);
            }

            // A body with none of the four Error fields at top level parses into an all-null
            // Error, so the wrapper shape is tried next.
            if (error == null || (error.code == null && error.message == null && error.seeMore == null && error.userMessage == null)) {

                try {
                    GsonBase gsonBase = gson.fromJson(errorMessage, GsonBase.class);
                    if (gsonBase != null) {
                        error = gsonBase.error;
                    }
                } catch (Exception e) {
                    PjCrashLog.setCustomData("json", errorMessage);
                    PjCrashLog.logException(e);
                }
            }

            if (error == null) {
                error = new se.weltania.pricespy.api.model.Error();
                error.code = "000";
                error.message = "jsonToError";
            }
        }
        return error;
    }

    /**
     * Synchronized on the class so concurrent callers of this method cannot interleave their unset
     * and set on the shared RequestHeaders instance.
     */
    public static synchronized void setTokenHeader(String token) {
        RequestHeaders rh = RequestHeaders.getInstance();
        rh.unset("Authorization");
        rh.set("Authorization", "Bearer " + token);

    }

    /**
     * Called from both constructors, so every new task also resets the last auth time.
     */
    public static void setAuthPending() {
        UserInfo.setLoginState(AuthData.LoginState.PENDING);
        UserInfo.setLastAuthTime();
    }

}
