/*
 * Holds the app's user preferences in public fields, reading them from the default
 * SharedPreferences when constructed and writing them back with saveToPreferences. Privacy flags
 * are kept apart in a SparseBooleanArray keyed by string resource id, and that resource's text is
 * the preference key. savePrivacySettings stores server-provided flags and then reloads the array.
 * getPrivacyHash fingerprints the array so a caller can compare it before and after a save.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.subscriptions.SubscriptionsList;
import se.weltania.pricespy.util.HashString;
import se.weltania.pricespy.util.Resource;

public class UserAppSettings {
    /**
     * Fallback that getPrivacySetting returns for any resource id never loaded into
     * privacySettings; its value is false.
     */
    public final boolean legacyFlag = false;
    /**
     * Filled only through loadPrivacySetting, keyed by resource id and not by preference key
     * string.
     */
    public SparseBooleanArray privacySettings = new SparseBooleanArray();

    public SubscriptionsList subscriptionsList;
    public Set<String> doNotTranslateLanguages;
    public boolean useInternalBrowser;
    public boolean useExternalScanner;
    public boolean pushNewsAndInfo;
    public boolean pushContributionNotification;

    public UserAppSettings(Context context) {
        loadFromPreferences(context);
    }

    /**
     * Resolves a string resource, which this class uses as a SharedPreferences key.
     */
    public final String getString(Context context, int resId) {
        return Resource.String(context, resId).toString();
    }

    public final SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void loadPrivacySettingDefault(Context context, int resId) {
        loadPrivacySetting(context, resId, false);
    }

    /**
     * The stored key is the resource's text, but the array key is the id itself, so
     * getPrivacySetting needs no Context.
     */
    public final void loadPrivacySetting(Context context, int resId, boolean defaultValue) {
        String key = getString(context, resId);
        boolean value = getPreferences(context).getBoolean(key, defaultValue);
        privacySettings.put(resId, value);
    }

    /**
     * Gson serializes the privacy array to JSON and that text is MD5-hashed, so equal contents
     * give equal hashes; any exception returns an empty string instead.
     */
    public String getPrivacyHash() {
        try {
            Gson gson = new Gson();
            String privateSettingsString = gson.toJson(privacySettings);
            return HashString.getHashMD5(privateSettingsString);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getPrivacySetting(int resId) {
        return privacySettings.get(resId, legacyFlag);

    }

    public void loadFromPreferences(Context context) {
        SharedPreferences pref = getPreferences(context);
        useInternalBrowser = pref.getBoolean(getString(context, R.string.pref_internal_browser), true);
        // An unset key yields a new empty set rather than null.
        doNotTranslateLanguages = pref.getStringSet(getString(context, R.string.pref_translate_reviews), new HashSet<>());
        useExternalScanner = pref.getBoolean(getString(context, R.string.pref_external_scanner), false);
        pushNewsAndInfo = pref.getBoolean(getString(context, R.string.pref_push_news_and_info), true);
        pushContributionNotification = pref.getBoolean(getString(context, R.string.pref_push_contribution_notification), true);
        // Subscriptions are kept as one JSON string; an absent key hands an empty string to the
        // parser.
        subscriptionsList = SubscriptionsList.fromJsonString(
            pref.getString(getString(context, R.string.pref_subscriptions_settings), ""));
        // Privacy flags are loaded after the plain fields and into the shared privacySettings
        // array.
        loadPrivacySettingsToLocalMemory(context);
    }

    public void loadPrivacySettingsToLocalMemory(Context c) {
        loadPrivacySettingDefault(c, R.string.pref_privacy_setting__product_improvement);
        loadPrivacySetting(c, R.string.pref_privacy_setting__marketing, false);
        loadPrivacySettingDefault(c, R.string.pref_privacy_setting__surveys);
        loadPrivacySettingDefault(c, R.string.pref_privacy_setting__personalisation);
    }

    /**
     * Keys are written exactly as received, and Boolean.parseBoolean turns "true" in any letter
     * case into true and everything else, null included, into false. Only the four keys loaded by
     * loadPrivacySettingsToLocalMemory are read back into memory.
     */
    public void savePrivacySettings(Context c, HashMap<String, String> hashMap) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        for (Map.Entry<String, String> stringStringEntry : hashMap.entrySet()) {
            String key = stringStringEntry.getKey();
            String value = stringStringEntry.getValue();

            edit.putBoolean(key, Boolean.parseBoolean(value));
        }
        // apply() writes to disk later but updates the in-memory preferences at once, so the
        // reload on the next line sees the new values.
        edit.apply();
        loadPrivacySettingsToLocalMemory(c);
    }

    /**
     * Writes the translation set, browser flag, push flags and subscriptions JSON under the same
     * keys loadFromPreferences reads; privacy flags are not written here.
     */
    public void saveToPreferences(Context context) {
        SharedPreferences.Editor edit = getPreferences(context).edit();

        edit.putStringSet(getString(context, R.string.pref_translate_reviews), doNotTranslateLanguages);
        edit.putBoolean(getString(context, R.string.pref_internal_browser), useInternalBrowser);
        edit.putBoolean(getString(context, R.string.pref_push_news_and_info), pushNewsAndInfo);
        edit.putBoolean(getString(context, R.string.pref_push_contribution_notification),
            pushContributionNotification);
        // subscriptionsList must be non-null here, as its JSON form is read without a check.
        edit.putString(getString(context, R.string.pref_subscriptions_settings), subscriptionsList.getAsJsonString());

        edit.apply();
    }
}
