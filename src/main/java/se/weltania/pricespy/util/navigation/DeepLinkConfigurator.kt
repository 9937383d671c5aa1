/*
 * Serves as a deep-link builder block that assigns one fixed custom-scheme URI pattern to a
 * navigation destination.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object DeepLinkConfigurator : (NavDeepLinkDslBuilder) -> Unit {
    private fun configureDeepLink(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = "pj://activity/me"
    }

    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        configureDeepLink(deepLink)
    }
}
