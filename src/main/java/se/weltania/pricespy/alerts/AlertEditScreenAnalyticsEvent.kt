package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.analytics.data.EventData
import se.weltania.pricespy.core.analytics.data.ScreenViewData

/**
 * Provides a ScreenViewData analytics event for the alert edit screen
 */
object AlertEditScreenAnalyticsEvent : () -> EventData {
    /**
     * Each call asks ScreenViewData.alertEdit for the event, always with the same screen label.
     */
    override fun invoke(): EventData = ScreenViewData.alertEdit("Alerts edit")
}
