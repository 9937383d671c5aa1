// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): a built consent
// configuration.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage

data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val messageLanguage: MessageLanguage,
    val campaignsEnv: CampaignsEnv,
    val messageTimeout: Long,
    val campaigns: List<SpConfigDataBuilder.Campaign>,
)
