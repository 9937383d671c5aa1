package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Configures a deep link that matches any path under the `{host}` argument.
 */
object HostDeepLinkConfig {
    fun configureDeepLink(navDeepLink: NavDeepLinkDslBuilder) {
        // The path after the host may be anything, including nested segments.
        navDeepLink.uriPattern = "{host}/.*"
    }
}
