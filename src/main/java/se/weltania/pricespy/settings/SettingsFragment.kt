/*
 * Builds the settings screen from the settings XML resource, then attaches handlers to individual
 * preferences by key once the view exists. onViewCreated hides rows that do not apply: logout when
 * signed out, cookie settings when ExperimentManager.isCmpEnabled() is false, and the
 * subscriptions category unless the user is logged in and has items. It also fills the language
 * and dark-mode lists at runtime. The API and reset rows share one listener that dispatches on key
 * in handlePreferenceClick, while other rows get their own lambdas.
 */
package se.weltania.pricespy.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.SiteLanguages
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.settings.privacy.PrivacySettingsActivity
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.TextUtil

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Built on first use, so requireContext() runs after the fragment is attached rather than
     * during construction, where it would throw.
     */
    private val recentsRepoLazy: Lazy<DefaultRecentsRepo> =
        lazy {
            val context = requireContext()
            DefaultRecentsRepo { context }
        }
    /**
     * Assigned in onViewCreated; handlePreferenceClick compares clicked keys against it.
     */
    private var apiPreferenceKey: String? = null
    /**
     * Shared by the API and app_reset rows; handlePreferenceClick tells them apart by key.
     */
    var clickListener = Preference.OnPreferenceClickListener {
                preference -> handlePreferenceClick(preference)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The preferences must be inflated here before onViewCreated can look them up with
        // findPreference.
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.navigation__settings))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        apiPreferenceKey = "pref_api_forced"
        findPreference<Preference>(apiPreferenceKey!!)?.apply {
            onPreferenceClickListener = clickListener
            // The summary shows the full name of the site currently in use.
            summary = LocaleInfo.getSite().fullSiteName
        }

        if (AuthManager.isLoggedIn()) {
            findPreference<Preference>("logout")?.apply {
                // The host activity supplies the logout handler; if there is no activity, the
                // listener is set to null.
                onPreferenceClickListener = (activity as SettingsActivity?)?.clickListener()
            }
        } else {
            findPreference<Preference>("logout")?.isVisible = false
        }

        if (findPreference<Preference>("app_reset") != null) {
            findPreference<Preference>("app_reset")?.onPreferenceClickListener = clickListener
        }

        if (findPreference<Preference>("privacy_policy") != null) {
            findPreference<Preference>("privacy_policy")?.setOnPreferenceClickListener {
                onPrivacyPolicyClick()
            }
        }

        if (findPreference<Preference>("cookies_settings") != null && ExperimentManager.isCmpEnabled()) {
            findPreference<Preference>("cookies_settings")?.setOnPreferenceClickListener {
                activity?.let { hostActivity -> PrivacyManager(hostActivity).showGDPRModal() }
                true
            }
        } else {
            findPreference<Preference>("cookies_settings")?.isVisible = false
        }

        if (findPreference<Preference>("privacy_setting") != null) {
            findPreference<Preference>("privacy_setting")?.setOnPreferenceClickListener {
                onPrivacySettingsClick()
            }
        }

        if (findPreference<Preference>("clear_visited_products") != null) {
            findPreference<Preference>("clear_visited_products")?.setOnPreferenceClickListener {
                onClearVisitedClick()
            }
        }

        val subscriptionsAndNotificationsCategory =
            findPreference<PreferenceCategory>(getString(R.string.pref_category_subscriptions_notifications))
        val subscriptionsListSettings = UserInfo.getAppSettings(context).subscriptionsList
        // The Elvis operator binds tighter than &&, so missing settings or a missing item list
        // count as false and keep the category hidden.
        subscriptionsAndNotificationsCategory?.isVisible = AuthManager.isLoggedIn() && subscriptionsListSettings?.items?.isNotEmpty() ?: false

        val default = resources.getString(R.string.language__device)

        // An empty value means the device language is used
        val entryValues: MutableList<CharSequence> = ArrayList()
        entryValues.add("")
        val entries: MutableList<CharSequence> = ArrayList()
        entries.add(default)

        // Each label is added at the same index as its language code, so entries and entryValues
        // stay paired, with index 0 as the device default.
        for (site in SiteLanguages.getLanguages().values) {
            entryValues.add(site.languageCode)
            entries.add(site.nativeName)
        }

        val pLocale = findPreference<ListPreference>("pref_locale")
        pLocale?.entryValues = entryValues.toTypedArray()
        pLocale?.entries = entries.toTypedArray()

        val selected: String? = pLocale?.value
        // With no stored choice, the summary is the device-language label followed by the
        // configuration's display language in parentheses, passed through TextUtil.ucfirst.
        if (selected == null || selected.isEmpty()) {
            val conf = resources.configuration
            var localeName: String? = null
            if (conf != null) {
                localeName = conf.locale?.displayLanguage
            }
            pLocale?.summary = default + (if (localeName != null) " (" + TextUtil.ucfirst(localeName) + ')' else "")
        } else {
            // ListPreference returns a null entry when the stored code is not among entryValues,
            // which leaves the summary empty.
            pLocale?.summary = pLocale?.entry
        }

        val darkModeKeys: MutableList<CharSequence> = ArrayList()
        // Keys are the AppCompatDelegate mode integers stored as strings, so darkModeSummary can
        // parse them back; their order matches the labels below.
        darkModeKeys.add(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.toString())
        darkModeKeys.add(AppCompatDelegate.MODE_NIGHT_YES.toString())
        darkModeKeys.add(AppCompatDelegate.MODE_NIGHT_NO.toString())
        val darkModeValues: MutableList<CharSequence> = ArrayList()
        darkModeValues.add(getString(R.string.dark_mode_use_system_setting))
        darkModeValues.add(getString(R.string.dark_mode_on))
        darkModeValues.add(getString(R.string.dark_mode_off))

        val darkModePrefKey = getString(R.string.pref_dark_mode)
        findPreference<ListPreference>(darkModePrefKey)?.let {
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                    preference, newValue -> onDarkModeChanged(it, preference, newValue)
            }
            // Built from the stored value, so a null value leaves the summary null.
            it.summary = it.value?.let { value -> darkModeSummary(value) }
            it.entryValues = darkModeKeys.toTypedArray()
            it.entries = darkModeValues.toTypedArray()
        }
    }

    /**
     * Example: "2" parses to MODE_NIGHT_YES and yields the "on" label. An unmatched integer
     * returns "", and a non-numeric string makes toInt throw NumberFormatException.
     */
    private fun darkModeSummary(newValue: String): String {
        when (newValue.toInt()) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> return getString(R.string.dark_mode_use_system_setting)
            AppCompatDelegate.MODE_NIGHT_YES -> return getString(R.string.dark_mode_on)
            AppCompatDelegate.MODE_NIGHT_NO -> return getString(R.string.dark_mode_off)
        }
        return ""
    }

    /**
     * Returns true for every key, so each click counts as handled even if no branch matched.
     */
    private fun handlePreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "app_reset" -> {
                // The toast appears only while a host activity exists.
                activity?.let {
                    Toast.makeText(it, R.string.settings__has_been_reset, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            apiPreferenceKey -> Navigation.Helper.selectApi(activity, null)
        }
        return true
    }

    private fun onPrivacyPolicyClick(): Boolean {
        Navigation.Helper.privacyPolicy(context)
        return true
    }

    private fun onPrivacySettingsClick(): Boolean {
        // The site's external privacy settings page opens only when the experiment is on and the
        // site has a URL; otherwise the in-app PrivacySettingsActivity opens.
        if (ExperimentManager.isCmpEnabled() && LocaleInfo.getSite().privacySettingsUrl != null) {
            Navigation.Helper.obleraPrivacySettings(activity)
        } else {
            startActivity(Intent(activity, PrivacySettingsActivity::class.java))
        }

        return true
    }

    private fun onClearVisitedClick(): Boolean {
        // Deletion runs in the fragment's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed first, and the click returns without waiting.
        lifecycleScope.launch { recentsRepoLazy.value.removeAll() }
        return true
    }

    private fun onDarkModeChanged(darkModePreference: ListPreference, preference: Preference?, newValue: Any): Boolean {
        // The listener runs before the new value is saved, so the summary is built from newValue;
        // returning true lets the ListPreference store it.
        darkModePreference.summary = darkModeSummary(newValue as String)
        return true
    }
}
