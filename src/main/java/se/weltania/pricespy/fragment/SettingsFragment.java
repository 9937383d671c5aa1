/*
 * Builds the app settings screen from the settings XML resource and wires behaviour onto its
 * preferences once the host activity exists. onActivityCreated attaches click handlers for reset,
 * API site choice, logout, privacy and clearing visited history. It hides the subscriptions
 * category unless a logged-in user has stored subscriptions, and fills the language and dark-mode
 * lists with values and labels built at runtime. Summaries come from the stored values, and a
 * change listener refreshes the dark-mode summary. onCreatePreferences must inflate the hierarchy
 * first, because the lookups in onActivityCreated depend on it.
 */
package se.weltania.pricespy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import io.realm.Realm;

import java.util.ArrayList;

import se.weltania.pricespy.R;
import se.weltania.pricespy.SiteLanguages;
import se.weltania.pricespy.activity.PrivacySettingsActivity;
import se.weltania.pricespy.activity.SettingsActivity;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.subscriptions.SubscriptionsList;
import se.weltania.pricespy.model.realm.UserCategoryHistory;
import se.weltania.pricespy.realm.RealmHelper;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextUtil;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Key of the preference that opens API site selection; it stays null until onActivityCreated
     * assigns it, so the shared click listener cannot match it before then.
     */
    public String apiForcedPrefKey;


    public SettingsFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The root key passed in by the framework selects which screen of the resource is shown;
        // null shows the root screen.
        setPreferencesFromResource(R.xml.settings, s);
    }

    /**
     * One listener shared by the reset and API-site preferences, choosing its action from the
     * clicked key; returning true marks the click as handled.
     */
    public Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (preference.getKey().equals("app_reset")) {
                // The auth data is reset in memory first; it is written back to preferences and
                // confirmed with a toast only while the fragment is attached to an activity.
                UserInfo.getAuthData().reset();
                if(getLifecycleActivity() != null) {

                    UserInfo.getAuthData().saveToPreferences(getLifecycleActivity());
                    Toast.makeText(getLifecycleActivity(), R.string.settings__has_been_reset, Toast.LENGTH_SHORT).show();
                }
                // The token header is cleared in every case, even when no activity was available
                // to save the reset.
                Auth.setTokenHeader("");
            } else if (preference.getKey().equals(apiForcedPrefKey)) {

                // Opens the API selection screen through an activity URI built from "settings" and
                // "api_select".
                Navigation.start(getLifecycleActivity(), Navigation.buildActivityUri("settings", "api_select"));
            }
            return true;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        apiForcedPrefKey = "pref_api_forced";
        // The summary of this preference shows the full name of the currently selected site.
        Preference apiForcedPref = findPreference(apiForcedPrefKey);

        if (apiForcedPref != null) {
            apiForcedPref.setOnPreferenceClickListener(preferenceClickListener);
            apiForcedPref.setSummary(LocaleInfo.getSite().fullSiteName);
        }

        if(UserInfo.isLoggedIn()) {
            Preference logout = findPreference("logout");
            if (logout != null) {
                // Logout is handled by the host activity's listener, so the host must be a
                // SettingsActivity or the cast throws.
                logout.setOnPreferenceClickListener(((SettingsActivity)getLifecycleActivity()).clickListener());
            }

        }else{
            findPreference("logout").setEnabled(false);
        }

        if (findPreference("app_reset") != null) {
            findPreference("app_reset").setOnPreferenceClickListener(preferenceClickListener);
        }

        if(findPreference("privacy_setting") != null) findPreference("privacy_setting").setOnPreferenceClickListener(this::openPrivacySettings);
        if(findPreference("clear_visited_products") != null) findPreference("clear_visited_products").setOnPreferenceClickListener(this::onClearVisitedClick);

        // The subscriptions category is visible only for a logged-in user whose app settings hold
        // a subscriptions list with at least one item; a null list or null items array hides it.
        PreferenceCategory maSectioni = (PreferenceCategory) findPreference(getString(R.string.pref_category_subscriptions_notifications));

        SubscriptionsList subscriptionsList = UserInfo.getAppSettings(getContext()).subscriptionsList;
        maSectioni.setVisible(
                UserInfo.isLoggedIn() &&
                subscriptionsList != null &&
                subscriptionsList.getItems() != null && subscriptionsList.getItems().length > 0);

        String deviceLangText = getResources().getString(R.string.language__device);
        ArrayList<CharSequence> localeValues = new ArrayList<>();
        ArrayList<CharSequence> localeDisplayNames = new ArrayList<>();
        // Index 0 is the empty value, meaning the device language; site languages follow, so
        // values and display names stay paired by index. For example, two site languages give
        // three entries.
        localeValues.add("");
        localeDisplayNames.add(deviceLangText);
        for (SiteLanguages.Language lang : SiteLanguages.getLanguages().values()) {
            localeValues.add(lang.languageCode);
            localeDisplayNames.add(lang.nativeName);
        }
        ListPreference localePreference = (ListPreference) findPreference("pref_locale");
        localePreference.setEntryValues(localeValues.toArray(new CharSequence[0]));
        localePreference.setEntries(localeDisplayNames.toArray(new CharSequence[0]));
        // With an empty stored value, the summary is the device-language label plus the device
        // locale's display language, passed through TextUtil.ucfirst, in parentheses; without a
        // locale, the label stands alone.
        if (TextUtils.isEmpty(localePreference.getValue())) {

            String defaultLang = null;
            if (getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().locale != null) {
                defaultLang = getResources().getConfiguration().locale.getDisplayLanguage();
            }
            localePreference.setSummary(deviceLangText + (defaultLang != null ? " (" + TextUtil.ucfirst(defaultLang) + ")" : ""));
        } else {
            // getEntry returns the display name at the index of the stored value, which is why
            // entries and values were set just above.
            localePreference.setSummary(localePreference.getEntry());
        }
        // Values are the AppCompat night-mode constants as strings, paired by index with the
        // labels below; the first pair is the follow-system option.
        ArrayList<CharSequence> darkModeValues = new ArrayList<>();
        darkModeValues.add(String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        darkModeValues.add(String.valueOf(AppCompatDelegate.MODE_NIGHT_YES));
        darkModeValues.add(String.valueOf(AppCompatDelegate.MODE_NIGHT_NO));
        ArrayList<CharSequence> darkModeNames = new ArrayList<>();
        darkModeNames.add(getString(R.string.dark_mode_use_system_setting));
        darkModeNames.add(getString(R.string.dark_mode_on));
        darkModeNames.add(getString(R.string.dark_mode_off));

        ListPreference darkModePreference = findPreference(getString(R.string.pref_dark_mode));
        // The listener only refreshes the summary and returns true so the new value is stored; the
        // night mode itself is not applied here.
        darkModePreference.setOnPreferenceChangeListener((preference, newValue) -> onDarkModeChanged(darkModePreference, preference, newValue));
        // darkModeSummary parses the stored value as an int, so the stored value must be a numeric
        // string or parsing throws.
        darkModePreference.setSummary(darkModeSummary(darkModePreference.getValue()));
        darkModePreference.setEntryValues(darkModeValues.toArray(new CharSequence[0]));
        darkModePreference.setEntries(darkModeNames.toArray(new CharSequence[0]));
    }


    private boolean onDarkModeChanged(ListPreference darkModePreference, Preference preference, Object newValue) {
        darkModePreference.setSummary(darkModeSummary((String) newValue));
        return true;
    }

    /**
     * Maps a stored night-mode string to its label; for example, the string of MODE_NIGHT_NO gives
     * the "off" label, and any other integer gives an empty string.
     */
    public final String darkModeSummary(final String modeValue)
    {
        switch (Integer.parseInt(modeValue)) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return (getString(R.string.dark_mode_on));
            case AppCompatDelegate.MODE_NIGHT_NO:
                return (getString(R.string.dark_mode_off));
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                return (getString(R.string.dark_mode_use_system_setting));
        }
        return ("");
    }

    /**
     * Opens privacy settings as a separate activity and reports the click as handled.
     */
    private boolean openPrivacySettings(Preference preference){
        startActivity(new Intent(getLifecycleActivity(), PrivacySettingsActivity.class));

        return true;
    }

    /**
     * Clears the stored visited category history
     * @return returns true
     */
    private boolean onClearVisitedClick(Preference preference) {
        // When RealmHelper.get() returns null, the history is left untouched and the preference
        // stays enabled.
        Realm realm = RealmHelper.get();
        if(realm != null) {
            // executeTransaction runs the lambda on this thread and commits when it returns.
            realm.executeTransaction(realm1 -> clearVisitedHistory(preference, realm1));
        }
        return true;
    }

    /**
     * Deletes the visited history inside a realm transaction and disables the preference
     */
    private static void clearVisitedHistory(Preference preference, Realm realm123) {
        // Removes every stored UserCategoryHistory object, then disables the preference, since
        // there is nothing left to clear.
        realm123.delete(UserCategoryHistory.class);
        preference.setEnabled(false);
    }
}
