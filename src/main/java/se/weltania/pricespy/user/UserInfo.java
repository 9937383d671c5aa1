package se.weltania.pricespy.user;

import android.content.Context;
import android.net.ConnectivityManager;

import org.apache.amber.oauth2.common.message.types.GrantType;
import org.apache.amber.oauth2.common.token.OAuthToken;

import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.model.AuthData;

/**
 * The signed-in state of the app user: the legacy token data, the login state, and the user's app
 * settings. One instance, made by init().
 */
public class UserInfo {
    private static UserInfo instance;
    private static boolean logoutInProgress = false;

    private final Context appContext;
    private final AuthData authData;
    private UserAppSettings appSettings;
    private int loginState = AuthData.LoginState.NONE;
    private long lastAuthTime = 0;

    private UserInfo(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        authData = new AuthData();
        authData.set(Preferences.getAuthData(appContext));
        if (authData.getAccessToken() != null) {
            authData.setAccessTokenAsHeader();
        }
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new UserInfo(context);
        }
    }

    /**
     * The instance, or null before init().
     */
    public static UserInfo get() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return AuthManager.isLoggedIn();
    }

    public static boolean isLogoutInProgress() {
        return logoutInProgress;
    }

    /**
     * Starts a logout: resetAuth() ends the account session once the push token is deactivated;
     * logoutComplete() marks the end once the app has cleared its data.
     */
    public static void logout() {
        logoutInProgress = true;
    }

    public static void logoutComplete() {
        logoutInProgress = false;
    }

    /**
     * Drops the stored tokens (back to a client-credentials state) and the token header.
     */
    public static void resetAuth(Context context) {
        AuthManager.logout();
        AuthData data = getAuthData();
        data.reset();
        data.saveToPreferences(context);
        data.setAccessTokenAsHeader();
        if (instance != null) {
            instance.loginState = AuthData.LoginState.NONE;
        }
    }

    /**
     * The token data; a fresh empty one before init().
     */
    public static AuthData getAuthData() {
        return instance != null ? instance.authData : new AuthData();
    }

    public static void setAuthData(Context context, OAuthToken token, GrantType grantType) {
        init(context);
        AuthData data = getAuthData();
        data.setOauth2Token(token, grantType);
        data.saveToPreferences(context);
        data.setAccessTokenAsHeader();
        if (instance != null) {
            instance.loginState = data.getLoginState();
        }
    }

    public static String getUserAccessToken() {
        return getAuthData().getAccessToken();
    }

    public static void setLoginState(int state) {
        if (instance != null) {
            instance.loginState = state;
        }
    }

    public static int getLoginState() {
        return instance != null ? instance.loginState : AuthData.LoginState.NONE;
    }

    public static void setLastAuthTime() {
        if (instance != null) {
            instance.lastAuthTime = System.currentTimeMillis();
        }
    }

    public static long getLastAuthTime() {
        return instance != null ? instance.lastAuthTime : 0;
    }

    /**
     * True on an unmetered connection, where large images may be loaded.
     */
    public static boolean isHighDataMode() {
        if (instance == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) instance.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && !manager.isActiveNetworkMetered();
    }

    public static UserAppSettings getAppSettings(Context context) {
        init(context);
        UserInfo info = instance;
        if (info == null) {
            return new UserAppSettings(context);
        }
        if (info.appSettings == null) {
            info.appSettings = new UserAppSettings(info.appContext);
        }
        return info.appSettings;
    }

    /**
     * Reloads the app settings from the preferences after the settings screen changed them.
     */
    public void refreshUserSettings(Context context) {
        getAppSettings(context).loadFromPreferences(context);
    }

    /**
     * Shortcuts to single app settings.
     */
    public static class AppSettings {
        public static boolean useInternalBrowser(Context context) {
            return getAppSettings(context).useInternalBrowser;
        }

        public static boolean useExternalScanner(Context context) {
            return getAppSettings(context).useExternalScanner;
        }

        /**
         * True when the user chose not to have reviews in this language translated; false before
         * init().
         */
        public static boolean isInNotTranslateLanguages(String language) {
            UserInfo info = instance;
            if (info == null || language == null) {
                return false;
            }
            UserAppSettings settings = getAppSettings(info.appContext);
            return settings.doNotTranslateLanguages != null && settings.doNotTranslateLanguages.contains(language);
        }
    }
}
