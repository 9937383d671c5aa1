/*
 * Supplies an enter animation for navigation destinations: a 100 ms tween fade-in, built the same
 * way whatever the transition scope.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object FadeInTransition {
  operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
    // A transition is always produced, so callers never receive null despite the nullable type.
    return fadeIn(
      animationSpec = tween(
        durationMillis = 100,
      ),
    )
  }
}
