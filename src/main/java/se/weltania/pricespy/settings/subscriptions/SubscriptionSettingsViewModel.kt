/*
 * Keeps the subscription settings for a settings screen in a state flow, starting from the locally
 * stored list and replacing it with the server's list when asked. An update sends one channel
 * change to the server and, on success, patches the stored copy, then logs analytics and tracking.
 * A loading flag in the screen state is raised around each update. Companion factories return a
 * view model scoped to an activity or a fragment, reusing one that already exists.
 */
package se.weltania.pricespy.settings.subscriptions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.SettingSelectData
import se.weltania.pricespy.settings.subscriptions.repo.SubscriptionSettingsRepo
import se.weltania.pricespy.settings.subscriptions.repo.UserAppSettingsRepo
import se.weltania.pricespy.tracking.TrackingBuilder

class SubscriptionSettingsViewModel(
    private val userAppSettingsRepo: UserAppSettingsRepo,
    private val subscriptionSettingsRepo: SubscriptionSettingsRepo = SubscriptionSettingsRepo.create()
) : ViewModel() {

    /**
     * Seeded synchronously from local storage, so observers see the stored settings before any
     * server load; null if nothing is stored.
     */
    private val mutableSubscriptionsList: MutableStateFlow<SubscriptionsList?> = MutableStateFlow(
        userAppSettingsRepo.subscriptionsList
    )
    /**
     * Its isLoading flag is true only while an update call is in flight.
     */
    private val mutableScreenState = MutableStateFlow(ScreenState())

    val screenState = mutableScreenState.asStateFlow()

    val subscriptionsList = mutableSubscriptionsList.asStateFlow()

    /**
     * On failure nothing changes: both local storage and the flow keep their previous values.
     */
    fun loadSettingsFromServer() {
        viewModelScope.launch {
            subscriptionSettingsRepo.getAllSubscriptionSettings().onSuccess {
                userAppSettingsRepo.subscriptionsList = it
                mutableSubscriptionsList.value = it
            }
        }
    }

    /**
     * item is a channel id, compared against the returned setting's push id below. Only local
     * storage is patched here; subscriptionsList keeps its value until the next server load.
     */
    fun updateSubscriptionSetting(item: Int, enabled: Boolean) {
        mutableScreenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            subscriptionSettingsRepo.updateSetting(item, enabled).onSuccess { setting ->
                // Find the updated setting in local storage by its push or mail channel and replace it
                val idx = userAppSettingsRepo.subscriptionsList?.items?.indexOfFirst {
                    (setting.channels.push?.id != null && it.channels.push?.id == setting.channels.push?.id) ||
                            (setting.channels.mail?.id != null && it.channels.mail?.id == setting.channels.mail?.id)
                } ?: -1
                // idx is -1 when nothing is stored or no channel matches; then there is no storage
                // write, analytics or tracking.
                if (idx >= 0) {
                    userAppSettingsRepo.updateSetting(idx, setting)
                    // For example, item 41 with enabled false logs ACCOUNT with false. Ids outside
                    // the four listed skip analytics but are still tracked.
                    val type = when (item) {
                        39 -> SettingSelectData.Type.PRICE_ALERTS
                        41 -> SettingSelectData.Type.ACCOUNT
                        45 -> SettingSelectData.Type.RECOMMENDATION
                        46 -> SettingSelectData.Type.NEWS
                        else -> null
                    }
                    type?.let { Analytics.logEvent(SettingSelectData(it, enabled)) }
                    // For example, a setting titled "Deals" whose push id equals item, with
                    // enabled true, gives "Deals Push Subscribed".
                    val channel = if (setting.channels.push?.id == item) "Push" else "Mail"
                    val subStatus = if (enabled) "Subscribed" else "Unsubscribed"
                    val trackingContent = "${setting.title} $channel $subStatus"
                    TrackingBuilder.subscriptionSettingUpdated(trackingContent).track()
                }
            }
            // Clears the flag after a success or a failure result, but not if the repo call
            // throws.
            mutableScreenState.update { it.copy(isLoading = false) }
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): SubscriptionSettingsViewModel =
            ViewModelProvider(
                activity,
                // The settings repo is created only when the provider needs a new view model
                object : ViewModelProvider.Factory {
                    // The cast is unchecked because this factory returns a
                    // SubscriptionSettingsViewModel whatever modelClass is requested.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        SubscriptionSettingsViewModel(UserAppSettingsRepo.create(activity)) as T
                }
            )[SubscriptionSettingsViewModel::class.java]

        /**
         * Scoped to the fragment, so this gives a different instance from the activity-scoped
         * factory.
         */
        @JvmStatic
        fun create(fragment: Fragment): SubscriptionSettingsViewModel =
            ViewModelProvider(
                fragment,
                // The settings repo is created only when the provider needs a new view model
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        SubscriptionSettingsViewModel(UserAppSettingsRepo.create(fragment.requireContext())) as T
                }
            )[SubscriptionSettingsViewModel::class.java]
    }

}
