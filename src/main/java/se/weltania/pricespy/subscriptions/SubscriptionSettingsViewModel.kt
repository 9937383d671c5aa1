/*
 * Keeps a user's subscription settings for a screen. The settings come from stored user settings
 * and are refreshed or changed through a remote API. Assigning userAppSettings pushes its list
 * into a private MutableLiveData, which the public subscriptionsList re-emits. Both network
 * methods run on viewModelScope, write successful results into userAppSettings and save them to
 * preferences. userAppSettings must be assigned first, because while it is null neither call
 * changes the stored settings.
 */
package se.weltania.pricespy.subscriptions

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.subscriptions.SubscriptionSettingsApi
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.UserAppSettings

class SubscriptionSettingsViewModel(application: Application) : AndroidViewModel(application) {

	companion object{

		@JvmStatic
		fun create(activity: FragmentActivity) = ViewModelProvider(activity, object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionSettingsViewModel(activity.application) as T
		})
			.get(SubscriptionSettingsViewModel::class.java)

		@JvmStatic
		fun create(fragment: Fragment) = ViewModelProvider(fragment, object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionSettingsViewModel(fragment.requireActivity().application) as T
		})
			.get(SubscriptionSettingsViewModel::class.java)

	}




	/**
	 * The API client is built only on the first network call.
	 */
	private val api:Lazy<SubscriptionSettingsApi> = lazy{ SubscriptionSettingsApi.create() }
	private val subscriptionsData = MutableLiveData<SubscriptionsList>()

	var userAppSettings:UserAppSettings? = null
		set(value) {
			field = value
			// Observers receive null when either the settings or their list is null.
			subscriptionsData.value = field?.subscriptionsList
		}

	val subscriptionsList : LiveData<SubscriptionsList> = liveData {
		emitSource(subscriptionsData)
	}

	private fun getApi() = api.value

	fun loadSettingsFromServer(){
		viewModelScope.launch {
			// runCatching turns any thrown exception into a failure, which leaves all state
			// unchanged.
			val response = runCatching { getApi().getAllSubscriptionSettings() }
			if(response.isSuccess)
			{
				userAppSettings?.subscriptionsList = response.getOrNull()
				userAppSettings?.saveToPreferences(getApplication())
				userAppSettings?.let { subscriptionsData.value = it.subscriptionsList }
			}
		}

	}

	fun updateSubscriptionSetting(settingId:Int, isActivated:Boolean){
		viewModelScope.launch {
			val response = runCatching { getApi().updateSubscriptionSetting(settingId, isActivated) }

			if(response.isSuccess)
			{
				val oldSubscription = response.getOrNull()
				var subscriptionId = -1
				// First stored subscription sharing a push or mail channel id with the returned one
				userAppSettings?.subscriptionsList?.items?.let { items ->
					for ((index, subscription) in items.withIndex())
					{
						// Each side of the match requires a non-null id on the returned
						// subscription, so two missing ids never count as a match.
						if((oldSubscription?.channels?.push?.id != null && subscription.channels.push?.id == oldSubscription?.channels?.push?.id) || (oldSubscription?.channels?.mail?.id != null && subscription.channels.mail?.id == oldSubscription?.channels?.mail?.id))
						{
							subscriptionId = index
							break
						}
					}
				}

				// When no stored subscription matches, nothing is replaced, saved or tracked.
				if(oldSubscription != null && subscriptionId >= 0)
				{
					userAppSettings?.subscriptionsList?.items?.set(subscriptionId, oldSubscription)
					userAppSettings?.saveToPreferences(getApplication())
					// For settingId 7 and a returned push id of 7, with isActivated true, the
					// label becomes "<title> Push Subscribed". Any other id falls back to "Mail".
					val typeText = if(oldSubscription.channels.push?.id == settingId) "Push" else "Mail"
					val actionText = if(isActivated) "Subscribed" else "Unsubscribed"
					val eventLabelText = "${oldSubscription.title} $typeText $actionText"
					TrackingBuilder.subscriptionSettingUpdated(eventLabelText).track()

				}
			}
		}
	}
}
