/*
 * Host-agnostic list deep link: {host}/list/x-l42 captures the host and LIST_ID 42.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object ListDeepLinkPattern {
  fun applyListPattern(navDeepLink: NavDeepLinkDslBuilder) {
    navDeepLink.uriPattern = "{host}/list/.*l{LIST_ID}"
  }
}
