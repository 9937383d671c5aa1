/*
 * Reads and writes app settings in several stores. Plain values go to a private preferences file
 * held by a lazily created singleton. Secrets go to an EncryptedSharedPreferences file keyed by an
 * AndroidX MasterKey. Other values are encrypted with a key derived from a passphrase and stored
 * as text. The static setters log a null key to the crash log, ignore a null context and write
 * with apply. Favorite filters per shop and the auth data are kept as Gson JSON, and per-endpoint
 * or per-shop values use keys of the form "name[id]" built from the key constants.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import android.util.Base64;

import com.pvryan.easycrypt.ECResultListener;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.model.AuthData;
import se.weltania.pricespy.util.ArrayUtils;
import se.weltania.pricespy.util.debug.PjCrashLog;

public class Preferences {
    /**
     * Built from the first context passed to getInstance; contexts passed later are ignored.
     */
    public static Preferences instance;
    public SharedPreferences prefs;

    public Preferences(final Context context) {
        prefs = context.getSharedPreferences("se.weltania.pricespy.preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preferences getInstance(final Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }

        return instance;
    }

    /**
     * Returns the singleton's prefs rather than this object's own, which are the same once
     * getInstance has created the instance.
     */
    public SharedPreferences getPrefs() {
        return instance.prefs;
    }

    /**
     * Unlike the setters, the getters do not check for a null context or key.
     */
    public static boolean getBoolean(final Context context, final String key, final boolean def) {
        boolean value = getInstance(context).getPrefs().getBoolean(key, def);
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("getBoolean: ").append(key).append(" => ").append(value);
        }
        return value;
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void setBoolean(final Context context, final String key, final boolean value) {
        if ( key == null ) {
            PjCrashLog.logException(new Exception("Empty preference key"));
            return;
        }

        if ( context == null ) {
            return;
        }

        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.putBoolean(key, value);
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("setBoolean: ").append(key).append(" => ").append(value);
        }
        editor.apply();
    }

    public static int getInt(final Context context, final String key, final int def) {
        return getInstance(context).getPrefs().getInt(key, def);
    }

    /**
     * The static and instance forms read the same private file.
     */
    public int getInt(final String key, final int def) {
        return getPrefs().getInt(key, def);
    }

    public static void setInt(final Context context, final String key, final int value) {
        if ( key == null ) {
            PjCrashLog.logException(new Exception("Empty preference key"));
            return;
        }

        if ( context == null ) {
            return;
        }

        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("setString: ").append(key).append(" => ").append(value);
        }
    }


    public static Set<String> getStringSet(final Context context, final String key, final Set<String> def) {
        // By the SharedPreferences contract the returned set must not be modified; copy it before
        // changing it.
        Set<String> value = getInstance(context).getPrefs().getStringSet(key, def);
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("getStringSet: ").append(key).append(" => ").append(value);
        }
        return value;
    }

    public static void setStringSet(final Context context, final String key, final Set<String> value) {
        if ( key == null ) {
            PjCrashLog.logException(new Exception("Empty preference key"));
            return;
        }

        if ( context == null ) {
            return;
        }

        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.putStringSet(key, value);
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("setBoolean: ").append(key).append(" => ").append(value);
        }
        editor.apply();
    }

    public static String getString(final Context context, final String key, final String def) {
        return getInstance(context).getPrefs().getString(key, def);
    }

    public String getString(final String key, final String def) {
        return getPrefs().getString(key, def);
    }

    public static void setString(final Context context, final String key, final String value) {
        if ( key == null ) {
            PjCrashLog.logException(new Exception("Empty preference key"));
            return;
        }

        if ( context == null ) {
            return;
        }

        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("setString: ").append(key).append(" => ").append(value);
        }
    }

    /**
     * Does not check the key for null, unlike the setters.
     */
    public static void remove(Context context, String key) {
        if ( context == null ) {
            return;
        }

        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.remove(key);
        editor.apply();

        if ( Config.isDeveloperMode() ) {
            new StringBuilder().append("remove: ").append(key);
        }
    }

    /**
     * Save the user's default sort mode for a specific endpoint
     *
     * @param context  Context The context
     * @param endpoint int The endpoint id
     * @param mode     String The sort mode to use as its default option
     */
    public static void setUserDefaultSortModeForEndpoint(Context context, int endpoint, String mode) {
        // Example: endpoint 7 stores the mode under "endpoint_default_sort[7]".
        setString(context, String.format("%s[%s]", key.ENDPOINT_DEFAULT_SORT, endpoint), mode);
    }

    /**
     * Get the default user sort mode for a specific endpoint set by the user
     *
     * @param context  Context The context
     * @param endpoint The endpoint id
     * @return The key for the default sort mode for this endpoint or null if none are set
     */
    public static String getUserDefaultSortModeForEndpoint(Context context, int endpoint) {
        return getString(context, String.format("%s[%s]", key.ENDPOINT_DEFAULT_SORT, endpoint), null);
    }

    /**
     * Get favorites for product filters by given key.
     *
     * @param context App context
     * @param shopId  The shop id
     * @return The list of filter keys
     */
    public static ArrayList<String> getFavoriteFilterProperties(Context context, String shopId) {
        final String favoriteFilters = getString(
                context,
                String.format("%s[%s]", key.USER_FAVORITE_FILTERS, shopId),
                ""
        );

        // An empty default means nothing is stored for this shop, so an empty list is returned
        // without parsing.
        if (favoriteFilters.isEmpty()) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<List<String>>() {
        }.getType();

        return gson.fromJson(favoriteFilters, stringStringMap);
    }

    /**
     * Save a product filter to the favorites list
     *
     * @param context    App context
     * @param shopId     The shop id
     * @param filterName The filter name that we use for identification when saving to the list
     */
    public static void saveFavoriteFilterProperty(Context context, String shopId, String filterName) {
        // Loads the shop's list, passes it with filterName to ArrayUtils.toggleAddRemove, and
        // writes the whole list back as JSON. Two calls that overlap can overwrite each other's
        // change.
        final ArrayList<String> filterNames = getFavoriteFilterProperties(context, shopId);

        ArrayUtils.toggleAddRemove(filterNames, filterName);

        setString(
                context,
                String.format("%s[%s]", key.USER_FAVORITE_FILTERS, shopId),
                new Gson().toJson(filterNames)
        );
    }

    /**
     * Key names used with the get and set helpers. ENDPOINT_DEFAULT_SORT and USER_FAVORITE_FILTERS
     * are used as prefixes with an id in brackets.
     */
    public interface key {
        String USER_PRODUCT_LIST_TYPE = "product_list_type";
        String DEFAULT_LIST_ID = "default_list_id";
        String LIST_REF_ID = "list_ref_id";
        String COMPARISON_MODE = "product_compare_mode";
        String USERNAME = "username";
        String API_LOCALE = "api_locale";
        String ENDPOINT_DEFAULT_SORT = "endpoint_default_sort";
        String ALERTS_EMAIL_ADDRESS = "alerts__email_address";
        String ALERT_SORTING = "alert_sorting";
        String FAVORITE_SORTING_DIRECTION = "favorite_sorting_direction";
        String FAVORITE_DETAIL_SORTING = "favorite_detail_sorting";
        String SHOULD_USE_DEFAULT_LOCATION = "should_use_default_location";
        String USER_FAVORITE_FILTERS = "user_favorite_filters";
        String SHOW_PRICE_OPTIMISATION_SHOPS_FLOW_ONBOARDING = "show_price_optimisation_shops_flow_onboarding";
        String SHOW_PRICE_OPTIMISATION_DISCLAIMER = "show_price_optimisation_disclaimer";
        String GET_ALL_ALERT_ID = "get_all_alerts_id";
        String GET_ALL_ALERTS_PRODUCT_ID = "get_all_alerts_product_id";
        String HAS_USER_MADE_LOCATION_PERMISSION_CHOICE = "has_user_made_location_permission_choice";
    }

    /**
     * Builds the master key and opens the encrypted file on every call. Key names use the
     * deterministic AES256_SIV scheme, so the same name finds the same entry; values use
     * AES256_GCM. Returns null for a missing key, and throws on key or file failures.
     */
    public static String encryptedGet(final Context context, final String key) throws GeneralSecurityException, IOException {
        MasterKey masterKey = new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(
                context,
                "se.weltania.pricespy.preferences.secret",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        return encryptedSharedPreferences.getString(key, null);
    }

    /**
     * Opens the same encrypted file as encryptedGet. Security and I/O failures are printed and not
     * rethrown, so the caller gets no sign that the save failed.
     */
    public static void encryptedSave(final Context context, final String key, final String value) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    "se.weltania.pricespy.preferences.secret",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

            encryptedSharedPreferences.edit()
                    .putString(key, value)
                    .apply();
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    private static final String AUTH_DATA = "auth_data";

    /**
     * Stores the token data as JSON in this file.
     */
    public static void setAuthData(final Context context, final AuthData authData) {
        // Goes through setString, so a null context is ignored and the JSON is written to the
        // plain private file.
        setString(context, AUTH_DATA, new Gson().toJson(authData));
    }

    /**
     * The stored token data, or null when none was stored or it can't be read.
     */
    public static AuthData getAuthData(final Context context) {
        // Returns null both for a missing entry and for JSON that Gson cannot parse.
        String json = getString(context, AUTH_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AuthData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * How list products are shown; rawValue is the stored value.
     */
    public enum ProductListType {
        GALLERY("gallery"),
        LIST("list");

        public final String rawValue;

        ProductListType(String rawValue) {
            this.rawValue = rawValue;
        }

        /**
         * The type stored as rawValue; GALLERY for an unknown or missing value.
         */
        public static ProductListType fromRawValue(String rawValue) {
            // A linear scan. A null or unknown value matches nothing and falls through to GALLERY.
            for (ProductListType type : values()) {
                if (type.rawValue.equals(rawValue)) {
                    return type;
                }
            }
            return GALLERY;
        }
    }

    /**
     * Saves value under key encrypted with a key derived from the passphrase (PBKDF2, AES-GCM); the
     * salt and nonce are stored with it.
     */
    public static void encryptedSaveUsingPassphrase(final Context context, final String key, final String value, final String passphrase) {
        // Draws a fresh random 16-byte salt and 12-byte nonce on each call, so the same value
        // never encrypts to the same text. The stored text is the Base64 salt, nonce and
        // ciphertext (with GCM's 128-bit tag) joined by ":". Splitting on ":" works because the
        // Base64 alphabet has no colon. On failure the exception is logged and nothing is stored.
        try {
            byte[] salt = new byte[16];
            byte[] nonce = new byte[12];
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            random.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passphraseKey(passphrase, salt), new GCMParameterSpec(128, nonce));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            setString(context, key, Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                + Base64.encodeToString(nonce, Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            PjCrashLog.logException(e);
        }
    }

    /**
     * Reads what encryptedSaveUsingPassphrase stored under key and hands the text to the listener;
     * a missing value or a wrong passphrase ends in onFailure.
     */
    public static void encryptedGetUsingPassphrase(final Context context, final String key, final String passphrase, final ECResultListener listener) {
        String stored = getString(context, key, null);
        if (stored == null) {
            listener.onFailure("No value stored", new IllegalStateException(key));
            return;
        }
        try {
            // Fewer than three parts or bad Base64 raises a RuntimeException. A wrong passphrase
            // or altered data fails the GCM tag check with a GeneralSecurityException. Both reach
            // onFailure.
            String[] parts = stored.split(":");
            byte[] salt = Base64.decode(parts[0], Base64.NO_WRAP);
            byte[] nonce = Base64.decode(parts[1], Base64.NO_WRAP);
            byte[] encrypted = Base64.decode(parts[2], Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, passphraseKey(passphrase, salt), new GCMParameterSpec(128, nonce));
            listener.onSuccess(new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            listener.onFailure("Could not decrypt", e instanceof Exception ? e : new Exception(e));
        }
    }

    /**
     * Derives a 256-bit AES key with PBKDF2-HMAC-SHA1 over 10000 iterations. The same passphrase
     * and salt always give the same key, which decryption relies on.
     */
    private static SecretKeySpec passphraseKey(String passphrase, byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(passphrase.toCharArray(), salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
