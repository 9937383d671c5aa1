/*
 * Holds the configuration a tracker runs with, assembled through the nested Builder. Builder
 * collects optional settings and stores empty strings as null. Its build() warns about a non-pro
 * stage without a tag, then passes copies of its interceptor lists and its option map to the
 * constructor. The constructor's init fills in defaults for URL and organization and derives
 * sdrnAppClientId. It then creates the tracker, device, application and provider property objects
 * in dependency order before choosing the advertising ID and location providers. The LiveData
 * getters read from the statically reached LiveDataHolder, so every instance exposes the same
 * streams.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.location.Location
import android.util.Log

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors
import com.oblera.pulse.tracker.internal.utils.AssertionUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import kotlin.ReplaceWith

import okhttp3.Interceptor

/**
 * Most constructor parameters are nullable: null or empty strings become defaults in init, and
 * null providers are replaced with factory-made ones.
 */
class PulseEnvironment(
    context: Context,
    configurationUrl: String?,
    organization: String?,
    clientId: String,
    deployStage: String?,
    deployTag: String?,
    applicationId: String?,
    applicationVersionCode: Int?,
    applicationLabel: String?,
    providerProduct: String?,
    providerProductType: String?,
    providerProductTag: String?,
    isTablet: Boolean?,
    advertisingIdProvider: AdvertisingIdProvider?,
    locationProvider: LocationProvider?,
    requireAdvertisingOptIn: Boolean,
    advertisingVendors: List<AdvertisingVendors>?,
    additionalUserAgentTokens: String?,
    interceptors: List<Interceptor>,
    networkInterceptors: List<Interceptor>,
    @Deprecated("Use [getConfigurationOption] to fetch a specific option.\n" +
            "      This flag doesn't carry any meaning now.")
    val isDebug: Boolean,
    configurationOptions: Map<String, Any?>
) {
    /**
     * Used only when the caller's organization or configuration URL is null or empty.
     */
    private val DEFAULT_ORGANIZATION = "exampleorg"
    private val DEFAULT_CONFIGURATION_URL =
        "https://sdkconfig.example/exampleorg_default/config/"

    /**
     * Stored as given; applicationContext resolves the application context on each read, though
     * the Builder already passes one.
     */
    private val context: Context
    val configurationUrl: String
    val organization: String
    val appClientId: String
    /**
     * Built from the resolved organization, so it uses DEFAULT_ORGANIZATION when none was set.
     */
    val sdrnAppClientId: String
    val deployStage: String?
    val deployTag: String?
    val trackerProperties: TrackerProperties
    val deviceProperties: DeviceProperties
    val applicationProperties: ApplicationProperties
    val providerProperties: ProviderProperties
    private val advertisingIdProvider: AdvertisingIdProvider
    private val locationProvider: LocationProvider
    val requireAdvertisingOptIn: Boolean
    private val advertisingVendors: List<AdvertisingVendors>?
    val interceptors: List<Interceptor>
    val networkInterceptors: List<Interceptor>
    /**
     * A separate mutable copy of the constructor's map, so later Builder changes don't reach this
     * instance; read only through getConfigurationOption.
     */
    private val configurationOptions: MutableMap<String, Any?>

    /**
     * Not cached: every read calls the provider again, and the WorkerThread annotation marks it
     * for use off the main thread.
     */
    val advertisingId: String?
        @WorkerThread get() = advertisingIdProvider.get()

    val advertisingIdentifiersLiveData: LiveData<AdvertisingIdentifiers>
        get() = LiveDataHolder.advertisingIdentifiersLiveData

    /**
     * Returns an empty list, never null, when no vendors were set.
     */
    fun getAdvertisingVendors(): List<AdvertisingVendors> =
        advertisingVendors ?: emptyList<AdvertisingVendors>()

    val applicationContext: Context
        get() = context.applicationContext

    /**
     * Returns null both for an absent key and for a key set explicitly to null.
     */
    fun getConfigurationOption(key: String): Any? = configurationOptions[key]

    val doTrackingLiveData: LiveData<Boolean>
        get() = LiveDataHolder.doTrackingLiveData

    val environmentIdLiveData: LiveData<String>
        get() = LiveDataHolder.environmentIdLiveData

    val jweTokenLiveData: LiveData<String>
        get() = LiveDataHolder.jweTokenLiveData

    /**
     * Asked of the provider on every read; the factory's fallback provider always yields null
     * here.
     */
    val location: Location?
        get() = locationProvider.get()

    val userIdLiveData: LiveData<String>
        get() = LiveDataHolder.userIdLiveData

    @Deprecated(
        message = "This method is will be removed soon.",
        replaceWith = ReplaceWith(
            expression = "Use [getAdvertisingIdentifiersLiveData()] after setting " +
                    "[builder.advertisingVendors()].")
    )
    val xandrAdIdentifiersLiveData: LiveData<com.oblera.pulse.tracker.advertising.vendoridentifiers.XandrAdIdentifiers>
        get() = LiveDataHolder.xandrAdIdentifiers

    init {
        this.context = context
        // TextUtils.isEmpty makes an empty string fall back to the default just like null.
        this.configurationUrl =
                if (!TextUtils.isEmpty(configurationUrl)) configurationUrl!!
                else DEFAULT_CONFIGURATION_URL
        this.organization = if (!TextUtils.isEmpty(organization)) organization!!
        else DEFAULT_ORGANIZATION
        this.appClientId = clientId
        // Must follow the organization assignment because it reads this.organization, not the raw
        // parameter.
        this.sdrnAppClientId = ObleraUtils.formatClientId(this.organization, clientId)
        this.deployStage = deployStage
        this.deployTag = deployTag
        // Order matters: DeviceProperties needs trackerProperties, and ProviderProperties needs
        // both device and application properties for its fallbacks.
        this.trackerProperties = TrackerProperties()
        this.deviceProperties =
                DeviceProperties(this.context, this.trackerProperties, additionalUserAgentTokens,
                        isTablet)
        this.applicationProperties =
                ApplicationProperties(this.context, this.organization, applicationId,
                        applicationVersionCode, applicationLabel)
        this.providerProperties =
                ProviderProperties(this.applicationProperties, this.deviceProperties,
                        this.sdrnAppClientId, providerProduct, providerProductType,
                        providerProductTag)

        // Only a Boolean true enables this; a missing key or the String "true" compares unequal to
        // true, so the flag stays false.
        val advancedTestingEnabled =
                true == configurationOptions["enable_advanced_testing"]
        this.advertisingIdProvider =
                advertisingIdProvider ?: AdvertisingIdProviderFactory.create(this.context
                        , advancedTestingEnabled)
        // The !! can't fail on the factory path, because create returns a fallback provider
        // instead of null.
        this.locationProvider =
                locationProvider ?: LocationProviderFactory.create(this.context)!!
        this.requireAdvertisingOptIn = requireAdvertisingOptIn
        this.advertisingVendors = advertisingVendors
        // Wrapped read-only; the Builder passes fresh LinkedList copies, so later addInterceptor
        // calls don't change these lists.
        this.interceptors = Collections.unmodifiableList(interceptors)
        this.networkInterceptors = Collections.unmodifiableList(networkInterceptors)
        this.configurationOptions = configurationOptions.toMutableMap()
    }

    /**
     * Every setter returns this same Builder for chaining, and build() can run repeatedly because
     * the constructor copies the lists and the map it receives.
     */
    class Builder(context: Context, clientId: String) {

        private val context: Context
        private var configurationUrl: String? = null
        private var organization: String? = null
        private val clientId: String
        private var deployStage: String? = null
        private var deployTag: String? = null
        private var applicationId: String? = null
        private var applicationVersionCode: Int? = null
        private var applicationLabel: String? = null
        private var providerProduct: String? = null
        private var providerProductType: String? = null
        private var providerProductTag: String? = null
        private var isTablet: Boolean? = null
        private var advertisingIdProvider: AdvertisingIdProvider? = null
        private var locationProvider: LocationProvider? = null
        private var requireAdvertisingOptIn: Boolean = false
        private var advertisingVendors: List<AdvertisingVendors>? = null
        private var additionalUserAgentTokens: String? = null
        private val interceptors: MutableList<Interceptor>
        private val networkInterceptors: MutableList<Interceptor>
        private var debug: Boolean = false
        private val configurationOptions: MutableMap<String, Any?>

        init {
            this.clientId = clientId
            // Keeps only the application context, so a short-lived context such as an Activity
            // isn't held.
            this.context = context.applicationContext
            // Starts from ConfigurationOptions.createDefault(); setConfigurationOption and debug
            // overwrite individual entries.
            this.configurationOptions = ConfigurationOptions.createDefault().toMutableMap()
            this.interceptors = LinkedList()
            this.networkInterceptors = LinkedList()
        }

        /**
         * Only logs a warning, and build() continues regardless. For example, a non-pro stage with
         * no tag logs the warning, while an unset (null) stage skips the check. Any exception
         * raised inside is ignored.
         */
        private fun validateDeployTag() {
            // Validate deployTag.
            try {
                if (deployStage != null && (DeployStage.PRO.value != deployStage &&
                            TextUtils.isEmpty(deployTag))) {
                    Log.w("PULSE", "If deployStage isn't 'pro', non-empty deployTag must also be set.")
                }
            } catch (ignore: Exception) {
            }
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            this.interceptors.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            this.networkInterceptors.add(interceptor)
            return this
        }

        fun additionalUserAgentTokens(additionalUserAgentTokens: String): Builder {
            this.additionalUserAgentTokens = additionalUserAgentTokens
            return this
        }

        fun advertisingIdProvider(provider: AdvertisingIdProvider): Builder {
            this.advertisingIdProvider = provider
            return this
        }

        fun advertisingVendors(advertisingVendors: List<AdvertisingVendors>): Builder {
            this.advertisingVendors = advertisingVendors
            return this
        }

        fun applicationId(applicationId: String): Builder {
            // Empty values are stored as null so that the constructor's defaults apply; the other
            // string setters follow the same rule.
            this.applicationId = if (TextUtils.isEmpty(applicationId)) null else applicationId
            return this
        }

        fun applicationLabel(applicationLabel: String): Builder {
            this.applicationLabel = if (TextUtils.isEmpty(applicationLabel)) null else applicationLabel
            return this
        }

        fun applicationVersionCode(applicationVersionCode: Int): Builder {
            this.applicationVersionCode = applicationVersionCode
            return this
        }

        /**
         * Interceptor lists go out as new LinkedList copies; the option map is passed as is and
         * copied by the constructor.
         */
        fun build(): PulseEnvironment {
            validateDeployTag()
            return PulseEnvironment(context, configurationUrl, organization, clientId,
                deployStage, deployTag, applicationId, applicationVersionCode, applicationLabel,
                providerProduct, providerProductType, providerProductTag, isTablet,
                advertisingIdProvider, locationProvider, requireAdvertisingOptIn, advertisingVendors,
                additionalUserAgentTokens, LinkedList(interceptors), LinkedList(networkInterceptors),
                debug, configurationOptions)
        }

        fun configurationUrl(configurationUrl: String): Builder {
            // The value is checked through AssertionUtils.assertTrue before it is stored, and must
            // be a valid base URL ending in '/'.
            AssertionUtils.assertTrue("Configuration URL must end with '/' and be a proper URL.",
                TextUtils.isValidBaseUrl(configurationUrl))
            this.configurationUrl = configurationUrl
            return this
        }

        @Deprecated(
            "Use {@link #setConfigurationOption(String, Object)} to set a specific\n"
                    + "          option. This flag doesn't carry any meaning now."
        )
        /**
         * With true it sets a 10-second dispatch interval (10000 ms) and turns HTTP logging on;
         * with false it sets 2 minutes (120000 ms) and turns logging off. Because it writes to the
         * same map, any earlier setConfigurationOption for these two keys is overwritten, while
         * later calls win.
         */
        fun debug(isDebug: Boolean): Builder {
            if (isDebug) {
                setConfigurationOption("interval_between_dispatches",
                    TimeUnit.SECONDS.toMillis(10))
                setConfigurationOption("enable_http_logging", true)
            }
            else {
                setConfigurationOption("interval_between_dispatches",
                    TimeUnit.MINUTES.toMillis(2))
                setConfigurationOption("enable_http_logging", false)
            }
            this.debug = isDebug
            return this
        }

        fun deployStage(deployStage: DeployStage): Builder {
            // A stage with an empty value is stored as null, which also skips the deploy-tag
            // warning in build().
            this.deployStage = if (!TextUtils.isEmpty(deployStage.value)) deployStage.value else null
            return this
        }

        fun deployTag(deployTag: String?): Builder {
            // Unlike most setters it accepts null, which clears a previously set tag.
            this.deployTag = if (TextUtils.isEmpty(deployTag)) null else deployTag
            return this
        }

        fun locationProvider(provider: LocationProvider): Builder {
            this.locationProvider = provider
            return this
        }

        fun organization(organization: String): Builder {
            this.organization = if (TextUtils.isEmpty(organization)) null else organization
            return this
        }

        fun providerProduct(providerProduct: String): Builder {
            this.providerProduct = if (TextUtils.isEmpty(providerProduct)) null else providerProduct
            return this
        }

        fun providerProductTag(productTag: String?): Builder {
            this.providerProductTag = if (TextUtils.isEmpty(productTag)) null else productTag
            return this
        }

        fun providerProductType(productType: String): Builder {
            this.providerProductType = if (TextUtils.isEmpty(productType)) null else productType
            return this
        }

        fun requireAdvertisingOptIn(requireAdvertisingOptIn: Boolean): Builder {
            this.requireAdvertisingOptIn = requireAdvertisingOptIn
            return this
        }

        fun setConfigurationOption(key: String, value: Any?): Builder {
            configurationOptions[key] = value
            return this
        }

        fun tablet(isTablet: Boolean): Builder {
            // Stays null unless called; the nullable value goes to DeviceProperties, and
            // ProviderProperties' app-type fallback uses DeviceProperties.isTablet().
            this.isTablet = isTablet
            return this
        }
    }
}
