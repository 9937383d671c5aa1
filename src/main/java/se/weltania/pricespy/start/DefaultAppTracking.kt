/*
 * Turns start page interaction callbacks into tracking calls. Module expand, item and show-all
 * events go through module helpers that take a Context from the lambda. Expert summary events are
 * sent as named TrackerEvents with no context.
 */
package se.weltania.pricespy.start

import android.content.Context
import se.weltania.pricespy.core.start.AppTracking
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.view.composables.trackModuleEvent
import se.weltania.pricespy.view.composables.trackModuleItemClickEvent

class DefaultAppTracking(private val context: () -> Context) : AppTracking {
    override fun clickedExpand(moduleName: String, isExpanded: Boolean) {
        // Expanding logs "Expand" and collapsing logs "Collapse" under the same module name.
        Tracking.trackModuleEvent(context.invoke(), moduleName, if (isExpanded) "Expand" else "Collapse")
    }

    override fun clickedItemInModule(moduleName: String, indexInModule: Int) {
        // The item's index within the module is passed through unchanged.
        Tracking.trackModuleItemClickEvent(context.invoke(), moduleName, indexInModule)
    }

    override fun clickedShowAll(moduleName: String, moduleIndex: Int) {
        Tracking.trackModuleEvent(context.invoke(), moduleName = moduleName, eventName = "Show All Header")
    }

    override fun expertSummaryViewed() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Viewed"))
    }

    override fun expertsContentClicked() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Content Clicked"))
    }

    override fun expertsGuaranteeClicked() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Guarantee Clicked"))
    }

    override fun expertsHubClicked() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Hub Clicked"))
    }

    override fun expertsMoreProfilesClicked() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary More Profiles Clicked "))
    }

    override fun expertsProfileClicked() {
        Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Profile Clicked"))
    }
}
