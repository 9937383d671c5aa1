/*
 * Sets a deep-link builder to match top100 under any value captured as host.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object HostTop100DeepLinkPattern {
  fun applyHostTop100Pattern(navDeepLink: NavDeepLinkDslBuilder) {
    navDeepLink.uriPattern = "{host}/top100"
  }
}
