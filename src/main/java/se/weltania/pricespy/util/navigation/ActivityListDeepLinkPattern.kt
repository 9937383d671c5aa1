package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object ActivityListDeepLinkPattern {
  fun applyActivityListPattern(navDeepLink: NavDeepLinkDslBuilder) {
    // Custom-scheme form of the list pattern, and it also fills LIST_ID.
    navDeepLink.uriPattern = "pj://activity/list/.*l{LIST_ID}"
  }
}
