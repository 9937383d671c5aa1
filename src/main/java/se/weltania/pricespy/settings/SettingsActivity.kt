/*
 * Hosts the settings fragment in a placeholder layout and reacts to preference changes while the
 * screen is resumed. The listener is registered in onResume and removed in onPause, so edits are
 * only observed while the screen is in the foreground. Locale and dark-mode changes reapply the
 * setting app-wide and then restart the root screen. Turning the external scanner on prompts to
 * install the scanner app if it is missing.
 */
package se.weltania.pricespy.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.third_party.scan.IntentIntegrator
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import timber.log.Timber

class SettingsActivity : ActivityBase(), SharedPreferences.OnSharedPreferenceChangeListener {

    private var sharedPreferences: SharedPreferences? = null
    private var externalScannerKey: String? = null

    /**
     * Returned listener logs out, closes this screen and returns true to mark the click as
     * handled.
     */
    fun clickListener(): Preference.OnPreferenceClickListener =
        Preference.OnPreferenceClickListener {
            Navigation.Helper.logout(this)
            finish()
            true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_appbar_fragment_placeholder)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentPlaceholder,
                SettingsFragment(),
                "settingsFragment"
            )
            .commit()

        setTitle(R.string.navigation__settings)

        // Cached so that onSharedPreferenceChanged can compare keys without looking up the
        // resource on every change.
        externalScannerKey = Resource.String(this, R.string.pref_external_scanner).toString()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        // Leaving the screen is the point where any edited settings are pushed back to the user's
        // stored settings.
        UserInfo.get()?.refreshUserSettings(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(ScreenViewData.accountSettingsPage("Account Settings"))
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key, which is reported when preferences are cleared, is ignored.
        if (key == null) return
        Timber.d("changed: $key")
        if (key == "pref_locale") {
            PjApplication.getInstance()?.refreshLocale(true)
            relaunchRoot()
        }

        if (key == getString(R.string.pref_dark_mode)) {
            // The stored value is parsed from a string and falls back to "-1" when missing. A
            // non-numeric stored value would make parseInt throw.
            AppCompatDelegate.setDefaultNightMode(
                Integer.parseInt(
                    sharedPreferences.getString(
                        getString(R.string.pref_dark_mode), "-1"
                    )!!
                )
            )
            relaunchRoot()
        }

        // Only reacts when the scanner switch turns on, not when it turns off.
        if (key == externalScannerKey && sharedPreferences.getBoolean(key, false)) {
            IntentIntegrator(this).showDialogIfNotInstalled()
        }
    }

    override fun showContainerPopup(): Boolean = false

    override fun onStart() {
        super.onStart()
        screenStart("Settings")
    }

    private fun relaunchRoot() {
        val intent = Intent(this, RootActivity::class.java)
        // NEW_TASK with CLEAR_TOP restarts the root screen so that it picks up the new locale or
        // theme. finish() then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
