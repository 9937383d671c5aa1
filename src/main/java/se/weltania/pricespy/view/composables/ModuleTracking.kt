package se.weltania.pricespy.view.composables

import android.content.Context
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

/**
 * Tracks an action in a start page module ("Module Action", the module, the event).
 */
fun Tracking.trackModuleEvent(context: Context?, moduleName: String, eventName: String) {
    trackEvent(TrackerEvent("Module Action", moduleName, eventName))
}

/** trackModuleEvent with the tracker passed first. */
@JvmName("trackModuleEventWith")
fun trackModuleEvent(tracking: Tracking, context: Context?, moduleName: String, eventName: String) =
    tracking.trackModuleEvent(context, moduleName, eventName)

/**
 * Tracks a click on an item of a start page module. index is the item's 0-based position; the
 * event carries it 1-based, as the module rows always have.
 */
fun Tracking.trackModuleItemClickEvent(context: Context?, moduleName: String, index: Int) {
    trackEvent(TrackerEvent("Module Action", moduleName, "Click Item", (index + 1).toString()))
}

/** trackModuleItemClickEvent with the tracker passed first. */
@JvmName("trackModuleItemClickEventWith")
fun trackModuleItemClickEvent(tracking: Tracking, context: Context?, moduleName: String, index: Int) =
    tracking.trackModuleItemClickEvent(context, moduleName, index)
