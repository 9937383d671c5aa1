/*
 * Connects the app to the Pulse tracking SDK. init builds a PulseEnvironment, creates the
 * PulseTracker, sets all four consent purposes to UNKNOWN and sends a Launch event. In developer
 * mode it also speeds up dispatch and logs HTTP bodies, and the pj.backend.url property redirects
 * the SDK endpoints. Later, setConsents replaces those consents, trackEvent marks the user
 * identified or anonymous on auth events, and trackObject turns categories and products into View
 * events. Everything else uses the lateinit pulseTracker, so init must succeed first; until then
 * the other members throw UninitializedPropertyAccessException, which trackObject catches and
 * logs.
 */
package se.weltania.pricespy.tracking.trackers

import android.content.Context

import co.touchlab.kermit.Logger

import com.google.gson.JsonObject
import com.oblera.pulse.tracker.Helpers
import com.oblera.pulse.tracker.JsonObjectFactories
import com.oblera.pulse.tracker.PulseTracker
import com.oblera.pulse.tracker.PulseTrackerFactory
import com.oblera.pulse.tracker.TrackerEventProperties
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.DeployStage
import com.oblera.pulse.tracker.environment.PulseEnvironment

import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

import se.weltania.pricespy.Config
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.debug.PjCrashLog

class PjSPT : BaseTracker() {

    /**
     * Returns a string resource id, not resolved text.
     */
    override val privacyCategory: Int
        get() = R.string.pref_privacy_setting__personalisation

    override fun init(activityContext: Context, trackingId: String) {
        // Call the superclass's init method to perform any necessary base setup.
        super.init(activityContext, trackingId)

        // Any setup failure is logged and swallowed; isInitialized stays false, so a later init
        // call runs the whole setup again.
        try {
            // Once isInitialized is set, repeated init calls do nothing. Setup also needs
            // appContext from the base class to be non-null.
            if (!isInitialized && appContext != null) {
                // Create a PulseEnvironment builder with the provided context and tracking ID
                val pulseEnvironmentBuilder: PulseEnvironment.Builder = PulseEnvironment.Builder(activityContext, trackingId)

                // These settings apply only in developer mode; release builds keep the SDK
                // defaults.
                if (Config.isDeveloperMode()) {
                    // Set a tag for developer mode (useful for identifying debug events)
                    pulseEnvironmentBuilder.deployTag("app-debug")

                    // Set the deployment stage to development
                    pulseEnvironmentBuilder.deployStage(DeployStage.DEV)

                    // Set the interval between dispatches to 10 seconds
                    pulseEnvironmentBuilder.setConfigurationOption(
                        "interval_between_dispatches",
                        TimeUnit.SECONDS.toMillis(10),
                    )

                    // BODY level logs full request and response bodies through Kermit under TAG.
                    pulseEnvironmentBuilder
                        .addInterceptor(HttpLoggingInterceptor { it -> Logger.d(TAG) { it } }.setLevel(HttpLoggingInterceptor.Level.BODY))
                }

                // With the setting pj.backend.url (runs and tests on this machine), the configuration,
                // identity and events go to that backend's tracking endpoints, as the app's own hosts do.
                System.getProperty("pj.backend.url")?.trimEnd('/')?.let { backend ->
                    pulseEnvironmentBuilder.configurationUrl("$backend/tracking/config/")
                    pulseEnvironmentBuilder.setConfigurationOption("cis_url", "$backend/tracking/cis/")
                    pulseEnvironmentBuilder.setConfigurationOption("data_collector_url", "$backend/tracking/collector/")
                }

                pulseEnvironmentBuilder.requireAdvertisingOptIn(true)

                // Create the PulseTracker instance with the configured environment
                pulseTracker = PulseTrackerFactory.create(pulseEnvironmentBuilder.build()).update(TrackerEventProperties())

                // Enable tracking
                pulseTracker.global().enableTracking(true)

                // Create a Consents object with all purposes set to UNKNOWN
                val consents: Consents = Consents(
                    ConsentPurposes(
                        ConsentPurpose(
                            ConsentStatus.UNKNOWN,
                            "1",
                        ),
                        ConsentPurpose(ConsentStatus.UNKNOWN),
                        ConsentPurpose(ConsentStatus.UNKNOWN),
                        ConsentPurpose(ConsentStatus.UNKNOWN),
                    ),
                    ConsentSource.CMP,
                )

                // Set the consent object in the PulseTracker
                pulseTracker.global().setConsents(consents)

                // Send a Launch object event to indicate the app has been launched
                val launchAction: JsonObject = JsonObject()
                // The Launch event is built only after consents are set to UNKNOWN. It wraps the
                // SDK's application object under "object", the same shape trackView uses.
                launchAction.addProperty("@type", "Launch")
                launchAction.add("object", JsonObjectFactories.createApplication(pulseTracker.pulseEnvironment))
                pulseTracker.track(launchAction)

                // Set isInitialized flag to true, marking initialization as complete
                isInitialized = true
            }
        } catch (ex: Exception) {
            // Only logs; init returns normally, and pulseTracker may remain unset.
            PjCrashLog.logException(ex)
        }
    }

    /**
     * Assigned only inside init, so reading it before a successful init throws.
     */
    lateinit var pulseTracker: PulseTracker

    /**
     * Typed Nothing?, so it can only ever be null.
     */
    override val purpose: Nothing? = null

    /**
     * Each flag maps to ACCEPTED or REJECTED, never UNKNOWN. The order is analytics, marketing,
     * advertising, personalisation, the same positions init fills, and the first purpose keeps the
     * "1" argument. Throws if init has not created pulseTracker.
     */
    fun setConsents(analytics: Boolean, marketing: Boolean, advertising: Boolean, personalisation: Boolean) {
        val consents: Consents = Consents(
            ConsentPurposes(
                ConsentPurpose(
                    if (analytics) ConsentStatus.ACCEPTED else ConsentStatus.REJECTED,
                    "1",
                ),
                ConsentPurpose(
                    if (marketing) ConsentStatus.ACCEPTED else ConsentStatus.REJECTED,
                ),
                ConsentPurpose(
                    if (advertising) ConsentStatus.ACCEPTED else ConsentStatus.REJECTED,
                ),
                ConsentPurpose(
                    if (personalisation) ConsentStatus.ACCEPTED else ConsentStatus.REJECTED,
                ),
            ),
            ConsentSource.CMP,
        )

        pulseTracker.global().setConsents(consents)
    }

    /**
     * Only the "auth" category has an effect; label, value and nonInteractive are ignored, and so
     * is any other category.
     */
    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, nonInteractive: Boolean) {
        fun getLoginSystem(): String? {
            // Maps the site's country code to a login system name; any other code, for example
            // "de", yields null.
            return when (LocaleInfo.getSite().countryCode) {
                "no" -> {
                    "spid.no"
                }

                "se" -> {
                    "oblera.com"
                }

                "dk" -> {
                    "oblera.dk"
                }

                "fi" -> {
                    "oblera.fi"
                }

                else -> {
                    null
                }
            }
        }

        if (category == "auth") {
            when (action) {
                "login" -> {
                    // On sites without a login system this returns from trackEvent, so the
                    // tracker's user state is left unchanged.
                    val loginSystem = getLoginSystem() ?: return
                    // The user id arrives in a callback; a null id leaves the tracker as it was.
                    AuthManager.getUserId { userId ->
                        userId ?: return@getUserId
                        val formattedUserId = Helpers.formatUserId(loginSystem, userId)
                        pulseTracker.global().setUserIdentified(formattedUserId)
                    }
                }

                "logout", "logout-forced" -> {
                    // Both logout kinds reset the user to anonymous whatever the country, unlike
                    // login.
                    pulseTracker.global().setUserAnonymous()
                }
            }
        }
    }

    /**
     * Null and any other ItemBase subtype are ignored. Errors, including an uninitialized tracker,
     * are logged and not rethrown.
     */
    override fun trackObject(item: ItemBase?) {
        try {
            if (item is Category) {
                trackCategory(item)
            } else if (item is Product) {
                trackProduct(item)
            }
        } catch (ex: Exception) {
            PjCrashLog.logException(ex)
        }
    }

    private fun trackProduct(product: Product) {
        // Products without a category path are skipped silently, and no event is sent.
        if (product.category == null || product.category.path == null || product.category.path.isEmpty()) return

        val custom: JsonObject = JsonObject()

        val brand = product.brand
        // The brand is added only when both the brand and its name are non-null.
        if (brand != null) {
            val brandName = brand.name
            if (brandName != null) {
                custom.addProperty("brand", brandName)
            }
        }

        custom.addProperty("category", product.category.pathNameString(" > "))
        custom.addProperty("image", product.getImageUrl())
        custom.addProperty("name", product.name)

        // Price and currency are added together. The currency falls back to an empty string when
        // the site or its currency is null.
        val price = product.anyPrice
        if (price != null) {
            custom.addProperty("price", price.toBigInteger())
            custom.addProperty("priceCurrency", LocaleInfo.getSite()?.currency?.shortName ?: "")
        }

        val event: JsonObject = JsonObject()
        event.addProperty("@type", "Content")
        // Example: with trackingId "abc" and product id 42, this gives "sdrn:abc:content:42".
        event.addProperty("@id", "sdrn:${trackingId}:content:${product.id}")

        event.add("spt:custom", custom)

        trackView(event)
    }

    private fun trackCategory(category: Category) {
        // Categories without a path are skipped, matching the product check.
        if (category.path == null || category.path.isEmpty()) return

        val eventData: JsonObject = JsonObject()

        eventData.addProperty("name", category.name)
        eventData.addProperty("url", "https://m.shop.example/category/" + category.id)

        val event: JsonObject = JsonObject()

        event.addProperty("@type", "Listing")
        event.addProperty("@id", "sdrn:${trackingId}:listing:" + category.id)
        // In a Listing the category path sits at the top level of the object, whereas a product's
        // Content carries it inside spt:custom.
        event.addProperty("category", category.pathNameString(" > "))
        event.add("spt:custom", eventData)

        trackView(event)
    }

    /**
     * Both Content and Listing objects reach the tracker only wrapped in a View action.
     */
    private fun trackView(event: JsonObject) {
        val action: JsonObject = JsonObject()
        action.addProperty("@type", "View")
        action.add("object", event)
        pulseTracker.track(action)
    }

    /**
     * Reads the LiveData's current value, which is null until one has been set. Throws if init
     * never created pulseTracker.
     */
    val environmentId: String? get() = pulseTracker.global().pulseEnvironment.environmentIdLiveData.value

    companion object {
        /**
         * Tag for the developer-mode HTTP log lines.
         */
        private const val TAG = "Tracking|SPT"
    }
}
