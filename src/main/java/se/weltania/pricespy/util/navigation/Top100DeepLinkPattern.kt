package se.weltania.pricespy.util.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object Top100DeepLinkPattern {
  fun applyTop100Pattern(navDeepLink: NavDeepLinkDslBuilder) {
    // Fixed custom-scheme link that carries no arguments to extract.
    navDeepLink.uriPattern = "pj://activity/top100"
  }
}
