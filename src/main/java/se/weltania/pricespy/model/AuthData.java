/*
 * Holds the OAuth tokens, expiry and grant type of the current session, and derives a login state
 * from the grant type. set() copies another instance, or falls back to an empty client-credentials
 * state when the source is null or has no grant type; reset() uses that fallback. setOauth2Token()
 * loads the fields from an OAuth response and reports whether the grant type changed.
 * saveToPreferences() stores the instance and records in a flag when it could not. The
 * single-field getters and setters lock on the instance.
 */
package se.weltania.pricespy.model;

import android.content.Context;

import org.apache.amber.oauth2.common.message.types.GrantType;
import org.apache.amber.oauth2.common.token.OAuthToken;

import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.UIUtils;

public class AuthData extends ItemBase {

    public String accessToken;
    public String refreshToken;
    /**
     * Duration taken from the token response; calculateExpireTimestamp() adds it to the current
     * timestamp to get expiresTimestamp.
     */
    public long expiresIn;
    public int expiresTimestamp;
    public GrantType grantType;


    /**
     * getLoginState() returns only NONE, CLIENT or PASSWORD; PENDING appears only through
     * getLoginStateString(int).
     */
    public interface LoginState {
        int NONE = 0;
        int PENDING = 1;
        int CLIENT = 2;
        int PASSWORD = 3;
    }

    /**
     * Set when the tokens could not be saved to the preferences by the
     * saveToPreferences method.
     */
    public transient boolean needToSaveTokensToPref = false;

    public long calculateExpireTimestamp() {
        // expiresIn is narrowed to int before the addition; for example, current timestamp 1000
        // and expiresIn 3600 give 4600.
        setExpiresTimestamp(UIUtils.getCurrentTimestamp() + (int) expiresIn);
        return expiresTimestamp;
    }

    public String getAccessToken() {
        synchronized (this) {
            return accessToken;
        }
    }

    public Long getExpiresIn() {
        synchronized (this) {
            return expiresIn;
        }
    }

    public int getExpiresTimestamp() {
        synchronized (this) {
            return expiresTimestamp;
        }
    }

    public GrantType getGrantType() {
        synchronized (this) {
            return grantType;
        }
    }

    public int getLoginState() {
        // Any grant type other than PASSWORD or CLIENT_CREDENTIALS, null or REFRESH_TOKEN
        // included, gives NONE.
        if (GrantType.PASSWORD.equals(grantType)) {
            return LoginState.PASSWORD;
        } else if (GrantType.CLIENT_CREDENTIALS.equals(grantType)) {
            return LoginState.CLIENT;
        }
        return LoginState.NONE;
    }

    public String getLoginStateString() {
        return getLoginStateString(getLoginState());
    }

    public boolean getNeedToSaveTokensToPref() {
        return needToSaveTokensToPref;
    }

    public String getRefreshToken() {
        synchronized (this) {
            return refreshToken;
        }
    }

    /**
     * Checks only the argument, never this instance; any data with a non-null grant type counts as
     * valid, even with null tokens.
     */
    public boolean isValidAuthData(AuthData data) {
        if (data == null || data.grantType == null) {
            return false;
        }
        return true;
    }

    /**
     * Falls into set()'s fallback: null tokens, zero expiry, CLIENT_CREDENTIALS grant and a
     * cleared save flag.
     */
    public void reset() {
        set(null);
    }

    public void saveToPreferences(Context context) {
        if (context != null) {
            // The flag is cleared first so that afterwards it shows only whether this latest
            // attempt failed.
            needToSaveTokensToPref = false;
            try {
                Preferences.setAuthData(context, this);
            } catch (Exception e) {
                needToSaveTokensToPref = true;
            }
        } else {
            needToSaveTokensToPref = true;
        }
    }

    public void set(AuthData data) {
        // Invalid input becomes a new instance whose only set field is the client-credentials
        // grant, so login state drops to CLIENT rather than NONE.
        if (!isValidAuthData(data)) {
            data = new AuthData();
            data.setGrantType(GrantType.CLIENT_CREDENTIALS);
        }

        accessToken = data.accessToken;
        refreshToken = data.refreshToken;
        expiresIn = data.expiresIn;
        expiresTimestamp = data.expiresTimestamp;
        grantType = data.grantType;
        // The transient flag is copied as well, so a pending save carries over to this instance.
        needToSaveTokensToPref = data.needToSaveTokensToPref;
    }

    public void setAccessToken(String accessToken) {
        synchronized (this) {
            this.accessToken = accessToken;
        }
    }

    public void setAccessTokenAsHeader() {
        Auth.setTokenHeader(accessToken);
    }

    public void setExpiresIn(Long expiresIn) {
        synchronized (this) {
            // Unboxes the Long, so passing null throws NullPointerException.
            this.expiresIn = expiresIn;
        }
    }

    public void setExpiresTimestamp(int timestamp) {
        synchronized (this) {
            this.expiresTimestamp = timestamp;
        }
    }

    public void setGrantType(GrantType grantType) {
        synchronized (this) {
            this.grantType = grantType;
        }
    }

    public boolean setOauth2Token(OAuthToken oauthToken, GrantType grantType) {
        // A refresh keeps the session at PASSWORD, and the old refresh token stays unless the
        // response carries a non-empty one; other grants take the response's refresh token even
        // when it is null.
        if (GrantType.REFRESH_TOKEN.equals(grantType)) {
            grantType = GrantType.PASSWORD;
            if (oauthToken.getRefreshToken() != null
                    && !oauthToken.getRefreshToken().isEmpty()) {
                refreshToken = oauthToken.getRefreshToken();
            }
        } else {
            refreshToken = oauthToken.getRefreshToken();
        }

        // Compared before overwriting: true when no grant was set yet or it is unchanged; for
        // example, CLIENT_CREDENTIALS followed by a refresh gives false.
        boolean sameGrantType = this.grantType == null
                || this.grantType.equals(grantType);

        accessToken = oauthToken.getAccessToken();
        expiresIn = oauthToken.getExpiresIn();
        this.grantType = grantType;
        calculateExpireTimestamp();
        return sameGrantType;
    }

    public void setRefreshToken(String refreshToken) {
        synchronized (this) {
            this.refreshToken = refreshToken;
        }
    }

    @Override
    public String toString() {
        // Tokens are masked as '***' so that logging this object shows only whether each token is
        // present.
        return "AuthData{accessToken=" + (accessToken == null ? "null" : "'***'")
                + ", refreshToken=" + (refreshToken == null ? "null" : "'***'")
                + ", expiresIn=" + expiresIn
                + ", expiresTimestamp=" + expiresTimestamp + ", grantType=" + grantType
                + ", needToSaveTokensToPref=" + needToSaveTokensToPref + "}";
    }

    public static String getLoginStateString(int loginState) {
        switch (loginState) {
            case AuthData.LoginState.PASSWORD:
                return "password";
            case AuthData.LoginState.PENDING:
                return "pending";
            case AuthData.LoginState.CLIENT:
                return "client";
            case AuthData.LoginState.NONE:
            // Any unknown number maps to "none", the same as NONE.
            default:
                return "none";
        }
    }
}
