package se.weltania.pricespy.privacy

import android.app.Activity
import android.content.Context
import android.view.View
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.creation.makeConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.userConsents
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.privacy.ObleraPrivacyPermissionsRepo
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.debug.PjCrashLog

/**
 * The user's privacy consents per vendor and purpose, as the consent platform (CMP) reports them,
 * and the way to change them.
 */
class PrivacyManager(val context: Context) {

    /** The vendors, by their id in the consent platform's vendor list. */
    enum class Vendor(val vendorId: String) { OBLERA("oblera") }

    /** The purposes, by their id in the consent platform's vendor list. */
    enum class Purpose(val purposeId: String) {
        ANALYTICS("analytics"), MARKETING("marketing"), ADVERTISING("advertising"), PERSONALISATION("personalisation")
    }

    val privacyPermissionsRepo: ObleraPrivacyPermissionsRepo by lazy { ObleraPrivacyPermissionsRepo.create() }

    /** The consent platform configured for the site ([ConsentConfigurer]), showing its views in the activity. */
    private val consentLib: SpConsentLib by lazy {
        makeConsentLib(SpConfigDataBuilder().also(ConsentConfigurer).build(), context as Activity, object : SpClient {
            override fun onUIReady(view: View) = consentLib.showView(view)
            override fun onUIFinished(view: View) = consentLib.removeView(view)
            override fun onConsentReady(consent: SPConsents) = setConsents(consent)
            override fun onError(error: Throwable) = PjCrashLog.logException(error)
        })
    }

    /** Lets the user review the consents in the consent platform's privacy manager for the site. */
    fun showGDPRModal() {
        consentLib.loadPrivacyManager(LocaleInfo.getSite().cmpConfig?.privacyManagerId ?: "", PMTab.PURPOSES, CampaignType.GDPR)
    }

    /** Takes the consents the user gave the platform earlier (at the app's start). */
    fun loadConsents() = setConsents(userConsents(context))

    /**
     * Keeps the platform's consents and hands them on to the trackers; on the Norway site the
     * analytics consent then follows the site's permission for the Pulse environment, once it has one.
     */
    private fun setConsents(consents: SPConsents) {
        val grants = consents.gdpr?.consent?.grants.orEmpty()
        currentConsents = Vendor.values().filter { grants.containsKey(it.vendorId) }.associateWith { vendor ->
            Purpose.values().associateWith { grants[vendor.vendorId]?.purposeGrants?.get(it.purposeId) == true }
        }
        Tracking.setConsents(currentConsents)
        if (LocaleInfo.getApiSite() == "no") {
            Tracking.getPulseTrackerEnvironmentId()?.let { MainScope().launch { NorwayConsentUpdater(this@PrivacyManager, it)() } }
        }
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
