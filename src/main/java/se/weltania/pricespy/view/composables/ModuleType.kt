/*
 * Sealed hierarchy of module kinds, each carrying a display name. Only Campaigns holds data: the
 * campaign it shows.
 */
package se.weltania.pricespy.view.composables

import se.weltania.pricespy.api.model.campaigns.Campaign

sealed class ModuleType(val moduleName: String) {
    data object PopularProducts : ModuleType("Popular Products")
    data object RecentProducts : ModuleType("Latest Visited Products")
    data object Alerts : ModuleType("Latest Price Alerts")
    /**
     * None and All share an empty name, so moduleName alone cannot tell them apart.
     */
    data object None : ModuleType("")
    data object All : ModuleType("")
    data class Campaigns(val campaign: Campaign) : ModuleType("Campaign")
}
