/*
 * Abstracts fetching a campaign's item list, returning failures as a Result value rather than
 * throwing.
 */
package se.weltania.pricespy.campaigns.repo

import kotlin.Result
import se.weltania.pricespy.api.model.campaigns.CampaignItemList

interface CampaignsRepo {

    suspend fun getCampaignItems(
            campaignId: Int,
            sort: String? = null,
            limit: Int? = null,
            filters: String? = null

    ): Result<CampaignItemList>

}
