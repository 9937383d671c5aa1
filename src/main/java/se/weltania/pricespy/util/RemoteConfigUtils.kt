@file:JvmName("RemoteConfigUtils")

package se.weltania.pricespy.util

import android.net.Uri
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.user.LocaleInfo

fun getCampaignsAndThemesUri(): Uri? {
    val contentApiThemePath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.CAMPAIGNS_AND_THEMES_PATH.remoteKey) ?: ""

    // A missing remote config or site falls back to an empty string rather than null, so a Uri is
    // still built, just without a host.
    return Uri.parse(LocaleInfo.site?.siteUrl ?: "")
        ?.buildUpon()?.appendPath(contentApiThemePath)?.build()
}

fun getSotyInfoUri(): Uri? {
    val sotyAboutPath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.SOTY_INFO_PATH.remoteKey) ?: ""

    return Uri.parse(LocaleInfo.site?.siteUrl ?: "")
            ?.buildUpon()?.appendPath(sotyAboutPath)?.build()
}

fun getSotyMainAwardImageUri(): Uri? {
    val sotyMainAwardImagePath = PjApplication.remoteConfig?.getString(RemoteConfigKeys.SOTY_MAIN_AWARD_IMAGE_PATH.remoteKey) ?: ""

    return Uri.parse(LocaleInfo.site?.imagesCdnBaseUrl ?: "")
        ?.buildUpon()?.appendPath(sotyMainAwardImagePath)?.build()
}

fun isExpertsAvailable() = PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.MARKET_HAS_EXPERTS.remoteKey) ?: false

/**
 * Both flags must be true; each one reads as false when remote config is absent.
 */
fun isSotyPromoEnabled() = (PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.SOTY_PROMO_ENABLED.remoteKey) ?: false
        && PjApplication.remoteConfig?.getBoolean(RemoteConfigKeys.MARKET_RUNS_SOTY.remoteKey) ?: false)
