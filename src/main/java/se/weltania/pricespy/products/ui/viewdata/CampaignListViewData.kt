/*
 * Wraps the campaigns shown by a campaign list view.
 */
package se.weltania.pricespy.products.ui.viewdata

import se.weltania.pricespy.api.model.campaigns.Campaign

data class CampaignListViewData(
    val list: List<Campaign>
)
