/*
 * Turns site-dependent entries of the remote configuration held by PjApplication into values for
 * the app. The URI getters append a configured path to a base URL of the current site from
 * LocaleInfo. The flag getters fall back to false when no config is loaded.
 */
package se.weltania.pricespy.util

import android.net.Uri
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.user.LocaleInfo

/**
 * Values of the remote configuration for the current site.
 */
object RemoteConfigUtils {
    @JvmStatic
    fun getCampaignsAndThemesUri(): Uri? {
        val contentApiThemePath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.CAMPAIGNS_AND_THEMES_PATH.remoteKey) ?: ""

        // appendPath encodes its argument as one path segment, so a configured path with slashes
        // comes out with them escaped rather than as several segments.
        return Uri.parse(LocaleInfo.getSite()?.siteUrl ?: "")
            ?.buildUpon()?.appendPath(contentApiThemePath)?.build()
    }

    @JvmStatic
    fun getSotyInfoUri(): Uri? {
        val sotyAboutPath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.SOTY_INFO_PATH.remoteKey) ?: ""

        return Uri.parse(LocaleInfo.getSite()?.siteUrl ?: "")
                ?.buildUpon()?.appendPath(sotyAboutPath)?.build()
    }

    @JvmStatic
    fun getSotyMainAwardImageUri(): Uri? {
        val sotyMainAwardImagePath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.SOTY_MAIN_AWARD_IMAGE_PATH.remoteKey) ?: ""

        // Unlike the other two getters, the base here is the site's image CDN URL, not its site
        // URL.
        return Uri.parse(LocaleInfo.getSite()?.imagesCdnBaseUrl ?: "")
            ?.buildUpon()?.appendPath(sotyMainAwardImagePath)?.build()
    }

    @JvmStatic
    fun isExpertsAvailable() = PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.MARKET_HAS_EXPERTS.remoteKey) ?: false

    /**
     * True only when both the promo flag and the market flag are true, and false if the config is
     * missing.
     */
    @JvmStatic
    fun isSotyPromoEnabled() = (PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.SOTY_PROMO_ENABLED.remoteKey) ?: false
            && PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.MARKET_RUNS_SOTY.remoteKey) ?: false)

    /** Read as a property by some callers. */
    val sotyInfoUri: Uri?
        @JvmName("sotyInfoUriValue") get() = getSotyInfoUri()
}
