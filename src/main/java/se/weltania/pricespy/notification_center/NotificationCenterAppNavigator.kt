/*
 * Gets a Context from the supplied lambda on every call and hands off to Navigation: a deeplink is
 * parsed into a Uri and opened with extras converted to a Bundle, where null extras give a null
 * Bundle.
 */
package se.weltania.pricespy.notification_center

import android.content.Context
import android.net.Uri

import com.braze.support.toBundle

import se.weltania.pricespy.core.notificationcenter.AppNavigator
import se.weltania.pricespy.util.Navigation

class NotificationCenterAppNavigator(private val context: () -> Context) : AppNavigator {

    override fun navigate(deeplinkUrl: String, extras: Map<String, String>?) {
        Navigation.Builder(context(), extras?.toBundle())
            .uri(Uri.parse(deeplinkUrl))
            .start()
    }

    override fun openSystemSettings() {
        Navigation.Helper.systemAppNotificationSettings(context())
    }
}
