package se.weltania.pricespy.settings.subscriptions.repo

import android.content.Context
import se.weltania.pricespy.api.subscriptions.Subscription
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.user.UserInfo

/**
 * The subscriptions kept in the app settings on the device, so the screen can show them before the
 * server answers. Every write is saved to the preferences.
 */
class UserAppSettingsRepo(private val context: Context) {

    var subscriptionsList: SubscriptionsList?
        get() = UserInfo.getAppSettings(context).subscriptionsList
        set(value) {
            UserInfo.getAppSettings(context).also {
                it.subscriptionsList = value
                it.saveToPreferences(context)
            }
        }

    /** Replaces the stored subscription at [index] with [setting]. */
    fun updateSetting(index: Int, setting: Subscription) {
        val settings = UserInfo.getAppSettings(context)
        settings.subscriptionsList?.items?.set(index, setting) ?: return
        settings.saveToPreferences(context)
    }

    companion object {
        fun create(context: Context): UserAppSettingsRepo = UserAppSettingsRepo(context.applicationContext)
    }
}
