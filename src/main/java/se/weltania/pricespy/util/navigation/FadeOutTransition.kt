/*
 * Supplies an exit animation for navigation destinations: a 100 ms tween fade-out, built the same
 * way whatever the transition scope.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object FadeOutTransition {
  operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
    // A transition is always produced, so callers never receive null despite the nullable type.
    return fadeOut(
      animationSpec = tween(
        durationMillis = 100,
      ),
    )
  }
}
