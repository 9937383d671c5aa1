// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): the consent
// configuration, collected as given and built into an SpConfig.
package com.sourcepoint.cmplibrary.creation

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam

class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    var messLanguage: MessageLanguage = MessageLanguage.ENGLISH
    var campaignsEnv: CampaignsEnv = CampaignsEnv.PUBLIC
    var messageTimeout: Long = 5000

    /** The campaigns added, in order. */
    val campaigns = mutableListOf<Campaign>()

    data class Campaign(val type: CampaignType, val targetingParams: List<TargetingParam>, val groupPmId: String?)

    fun addCampaign(type: CampaignType, targetingParams: List<TargetingParam>, groupPmId: String?): SpConfigDataBuilder {
        campaigns.add(Campaign(type, targetingParams, groupPmId))
        return this
    }

    fun build(): SpConfig =
        SpConfig(accountId, propertyId, propertyName, messLanguage, campaignsEnv, messageTimeout, campaigns.toList())
}
