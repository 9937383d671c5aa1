package se.weltania.pricespy.privacy

import android.content.Context
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import se.weltania.pricespy.core.privacy.ObleraPrivacyPermissionsRepo
import se.weltania.pricespy.util.Navigation

/**
 * The user's privacy consents per vendor and purpose, as the consent platform (CMP) reports them,
 * and the way to change them.
 */
class PrivacyManager(val context: Context) {

    enum class Vendor { OBLERA }

    enum class Purpose { ANALYTICS, MARKETING, ADVERTISING, PERSONALISATION }

    val privacyPermissionsRepo: ObleraPrivacyPermissionsRepo by lazy { ObleraPrivacyPermissionsRepo.create() }

    /**
     * Lets the user review the consents: the consent platform is configured for the site
     * ([ConsentConfigurer]) and, with no platform message to show, the site's privacy settings
     * page opens.
     */
    fun showGDPRModal() {
        SpConfigDataBuilder().also(ConsentConfigurer)
        Navigation.Helper.obleraPrivacySettings(context)
    }

    companion object {
        /** The consents given, by vendor and purpose; empty until the platform reports any. */
        @JvmStatic
        var currentConsents: Map<Vendor, Map<Purpose, Boolean>> = emptyMap()
            private set

        /** Whether the user consented to advertising. */
        @JvmStatic
        val hasAdsConsent: Boolean
            get() = currentConsents[Vendor.OBLERA]?.get(Purpose.ADVERTISING) == true
    }
}
