package se.weltania.pricespy.core.notificationcenter

/**
 * The notification centre's tracking events.
 */
interface AppTracking {
    /** The empty centre was shown; [isNotificationsOn] tells whether it offered the settings. */
    fun emptyStateViewed(isNotificationsOn: Boolean)

    fun itemClicked()

    fun itemDeleted()
}
