package se.weltania.pricespy.core.notificationcenter

/**
 * Where the notification centre leads: a card's deep link, or the system's notification settings.
 */
interface AppNavigator {
    /** Opens [deeplinkUrl]; [extras] are the card's key-value pairs handed on with it. */
    fun navigate(deeplinkUrl: String, extras: Map<String, String>?)

    fun openSystemSettings()
}
