/*
 * Maps each start-page section to the module name passed to AppTracking's module events.
 */
@file:JvmName("DynamicStartScreenViewModelKt")

package se.weltania.pricespy.core.start

import se.weltania.pricespy.core.start.model.StartPageSection

internal fun StartPageSection.moduleTrackingName(): String {
    // Newsletter and Ad fall to the else branch and get an empty name.
    return when (this) {
        is StartPageSection.Alerts -> "Latest Price Alerts"
        is StartPageSection.Categories -> "Category"
        is StartPageSection.Deals -> "Campaign"
        is StartPageSection.Experts -> "Expert Content"
        is StartPageSection.PopularProducts -> "Popular Products"
        is StartPageSection.Recents -> "Latest Visited Products"
        else -> ""
    }
}
