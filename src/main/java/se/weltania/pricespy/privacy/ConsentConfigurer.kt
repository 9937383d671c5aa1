/*
 * Builds the Sourcepoint consent configuration for the current site. The property comes from the
 * site's CMP settings, and the message language comes from the API site code. Logged-in users get
 * a CCPA campaign followed by a GDPR campaign; everyone else gets only the GDPR campaign.
 */
package se.weltania.pricespy.privacy

import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam

import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.user.LocaleInfo

/**
 * Sourcepoint CMP configuration: account, property, message language and campaigns
 */
object ConsentConfigurer : (SpConfigDataBuilder) -> Unit {
    override fun invoke(config: SpConfigDataBuilder) {
        LocaleInfo.getSite().cmpConfig.also {
            config.accountId = 1047
            // When the site has no CMP settings, the property id falls back to zero, the name to
            // an empty default, and the privacy manager id to null.
            config.propertyId = it?.propertyId ?: 0
            config.propertyName = it?.propertyName ?: ""

            // A known code picks its own language, for example "fi" maps to FINNISH; any other
            // code, such as "de", falls back to ENGLISH.
            config.messLanguage = when (LocaleInfo.getApiSite()) {
                "dk" -> MessageLanguage.DANISH
                "fi" -> MessageLanguage.FINNISH
                "no" -> MessageLanguage.NORWEGIAN
                "se" -> MessageLanguage.SWEDISH
                else -> MessageLanguage.ENGLISH
            }

            config.campaignsEnv = CampaignsEnv.PUBLIC

            // Wait up to 15 seconds for the consent message
            config.messageTimeout = 15000

            // This campaign is targeted with loggedin=true, so it is only added for signed-in
            // users and always before GDPR.
            if (AuthManager.isLoggedIn()) {
                config.addCampaign(
                    CampaignType.CCPA,
                    listOf(TargetingParam("loggedin", "true")),
                    it?.privacyManagerId,
                )
            }

            // GDPR is added for every user with no targeting parameters.
            config.addCampaign(
                CampaignType.GDPR,
                emptyList(),
                it?.privacyManagerId,
            )
        }
    }
}
