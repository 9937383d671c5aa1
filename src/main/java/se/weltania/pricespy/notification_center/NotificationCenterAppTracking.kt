package se.weltania.pricespy.notification_center

import se.weltania.pricespy.core.notificationcenter.AppTracking
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

/**
 * Reports notification center events to Tracking as TrackerEvents with fixed names. The object
 * holds no state, and every method sends exactly one event.
 */
object NotificationCenterAppTracking : AppTracking {

    override fun emptyStateViewed(isNotificationsOn: Boolean) {
        // The same empty state is tracked under one of two event names, depending on whether
        // notifications are on.
        if (isNotificationsOn) {
            Tracking.trackEvent(
                TrackerEvent(
                    "Notification Center No Result Viewed"
                )
            )
        } else {
            Tracking.trackEvent(
                TrackerEvent(
                    "Notification Center Settings Option Viewed"
                )
            )
        }
    }

    override fun itemClicked() {
        Tracking.trackEvent(TrackerEvent("Notification Center Item Clicked"))
    }

    override fun itemDeleted() {
        Tracking.trackEvent(TrackerEvent("Notification Center Item Deleted"))
    }
}
