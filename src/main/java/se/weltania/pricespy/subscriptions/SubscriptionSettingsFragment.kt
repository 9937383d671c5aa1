/*
 * Builds a settings screen of notification switches from a subscriptions list, and rebuilds it
 * each time the view model publishes a new list. Each subscription with a mail or push channel
 * gets its own category, and toggling a switch sends the channel id and new state to the view
 * model. A system section follows the categories. When DeviceInfo.hasOreo() is true it opens the
 * platform notification settings; otherwise it offers a ringtone picker whose choice is kept in
 * default shared preferences under the pref_notification_sound key.
 */
package se.weltania.pricespy.subscriptions

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import se.weltania.pricespy.R
import se.weltania.pricespy.api.subscriptions.SubscriptionChannel
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.view.MultilinePreferenceCategory

class SubscriptionSettingsFragment : PreferenceFragmentCompat() {
    /**
     * Lazy so the view model is only created once the fragment is attached and requireActivity can
     * succeed.
     */
    private val viewModel by lazy {
        SubscriptionSettingsViewModel.create(requireActivity())
    }

    /**
     * Null emissions are ignored, so the current screen stays as it is.
     */
    private val subscriptionsObserver = Observer<SubscriptionsList> {
        it?.let { list -> onSubscriptionsChanged(list) }
    }

    /**
     * The screen is first filled from locally cached app settings, if any, so it is not empty
     * while the server load in onResume runs.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        val userAppSettings = UserInfo.getAppSettings(context)
        val subscriptionsList = userAppSettings?.subscriptionsList

        if (subscriptionsList != null) {
            populateScreen(screen, subscriptionsList)
        }

        preferenceScreen = screen
    }

    /**
     * The observer is registered before loadSettingsFromServer, so a list loaded afterwards
     * reaches onSubscriptionsChanged and rebuilds the screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.userAppSettings = UserInfo.getAppSettings(context)
        viewModel.subscriptionsList.observe(viewLifecycleOwner, subscriptionsObserver)
        viewModel.loadSettingsFromServer()
        // Refreshes the sound summary, because the ringtone picker result is saved while the
        // fragment is paused.
        updateSoundSummary(activity)
    }

    /**
     * removeAll runs first so that each rebuild replaces the categories rather than adding a
     * second copy of them.
     */
    private fun populateScreen(screen: PreferenceScreen, subscriptionsList: SubscriptionsList) {
        screen.removeAll()
        addSubscriptionCategories(screen, subscriptionsList)
        addSystemSettings(screen)
    }

    /**
     * A subscription with neither channel is skipped; one with only mail set gets a category
     * holding just the email switch.
     */
    private fun addSubscriptionCategories(screen: PreferenceScreen, subscriptionsList: SubscriptionsList) {
        subscriptionsList.items.forEach { subscription ->
            if (subscription.channels.mail != null || subscription.channels.push != null) {
                val category = MultilinePreferenceCategory(context)
                category.title = subscription.title
                category.summary = subscription.description
                category.isSingleLineTitle = false
                screen.addPreference(category)

                createChannelPreference(subscription.channels.mail)?.also {
                    it.title = getString(R.string.email)
                    category.addPreference(it)
                }

                createChannelPreference(subscription.channels.push)?.also {
                    it.title = getString(R.string.alert__push_notifications)
                    category.addPreference(it)
                }
            }
        }
    }

    /**
     * The two branches give different system sections: an entry that opens the app's notification
     * settings, or the XML ringtone preference wired to the picker.
     */
    private fun addSystemSettings(screen: PreferenceScreen) {
        if (DeviceInfo.hasOreo()) {
            val category = PreferenceCategory(requireContext())
            category.title = getString(R.string.settings__system)
            screen.addPreference(category)
            // Built once when the screen is populated and reused on each click.
            val systemNotificationsIntent: Intent =
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
            Preference(requireContext()).also { preference ->
                preference.title = getString(R.string.alert__notification_settings)
                preference.setOnPreferenceClickListener { openSystemNotificationSettings(systemNotificationsIntent, it) }
                category.addPreference(preference)
            }
        } else {
            addPreferencesFromResource(R.xml.notification_ringtone_settings)

            findPreference<Preference>(getString(R.string.pref_notification_sound))?.setOnPreferenceClickListener {
                onRingtonePreferenceClicked(it)
            }

        }
    }

    /**
     * Returns null for a missing channel so the caller adds no switch; the switch starts from the
     * channel's subscribed flag.
     */
    private fun createChannelPreference(subscriptionChannel: SubscriptionChannel?): SwitchPreferenceCompat? {
        if (subscriptionChannel == null) return null
        val preference = SwitchPreferenceCompat(requireContext())
        preference.isChecked = subscriptionChannel.subscribed
        preference.setOnPreferenceChangeListener { changedPreference, newValue ->
            onChannelSubscriptionChanged(subscriptionChannel, changedPreference, newValue)
        }
        return preference
    }

    private fun onSubscriptionsChanged(subscriptionsList: SubscriptionsList) {
        preferenceScreen?.let { screen -> populateScreen(screen, subscriptionsList) }
    }

    /**
     * newValue is cast to Boolean, the value type of a SwitchPreferenceCompat. Returning true lets
     * the switch keep its new state, while the view model handles the server update.
     */
    private fun onChannelSubscriptionChanged(subscriptionChannel: SubscriptionChannel, preference: Preference?, newValue: Any?): Boolean {
        viewModel.updateSubscriptionSetting(subscriptionChannel.id, newValue as Boolean)
        return true
    }

    private fun openSystemNotificationSettings(intent: Intent, preference: Preference?): Boolean {
        startActivity(intent)
        return true
    }

    private fun onRingtonePreferenceClicked(preference: Preference?): Boolean {
        openRingtonePicker()

        return true
    }

    /**
     * A non-null data result from the picker is stored. A missing picked URI is saved as an empty
     * string, which updateSoundSummary shows as silent. Other results go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ALERT_RINGTONE && data != null) {
            val uri = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            if (uri != null) {
                saveNotificationSound(uri.toString())
            } else {
                saveNotificationSound("")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns early when there is no context or no sound preference, which is the case when the
     * Oreo branch built the screen.
     */
    private fun updateSoundSummary(context: Context?) {
        val soundPref = findPreference<Preference?>(getString(R.string.pref_notification_sound))

        if (context == null || soundPref == null) return

        // No stored sound leaves the summary untouched
        val noteUriStr: String = getNotificationSound() ?: return

        // Any exception while resolving the ringtone title leaves an empty summary instead of
        // failing onResume.
        try {
            val summary = if (TextUtils.isEmpty(noteUriStr)) {
                getString(R.string.settings_notification_silent)
            } else {
                RingtoneManager.getRingtone(context, Uri.parse(noteUriStr)).getTitle(context)
            }
            soundPref.summary = summary
        } catch (e: Exception) {
            soundPref.summary = ""
        }
    }

    private fun openRingtonePicker() {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
        }
        // The stored value sets the preselected entry in the picker: null, meaning nothing saved,
        // selects the default sound; an empty string selects silent by passing a null URI;
        // otherwise the saved URI is preselected.
        when (val noteUriStr = getNotificationSound()) {
            null -> intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
            else -> if (noteUriStr.isEmpty()) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Uri?)
            } else {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(noteUriStr))
            }
        }

        startActivityForResult(intent, REQUEST_CODE_ALERT_RINGTONE)
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences update at once, so the next
     * getNotificationSound call sees the new value.
     */
    private fun saveNotificationSound(uri: String?) {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .edit()
            .putString(getString(R.string.pref_notification_sound), uri)
            .apply()
    }

    /**
     * Null means no sound has been stored yet, which is different from the empty string used for
     * silent.
     */
    private fun getNotificationSound(): String? {
        return PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(getString(R.string.pref_notification_sound), null)
    }

    companion object {

        @JvmStatic
        fun newInstance(): SubscriptionSettingsFragment {
            // The fragment is given an empty arguments Bundle.
            val args = Bundle()
            val fragment = SubscriptionSettingsFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * Matches the picker's result in onActivityResult against the request sent by
         * openRingtonePicker.
         */
        const val REQUEST_CODE_ALERT_RINGTONE = 26


        const val TAG = "SubscriptionSettingsFragment"
    }
}
