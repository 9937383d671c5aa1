/*
 * Wraps a composable back-arrow icon in an object whose shared instance can be invoked like a
 * composable function.
 */
package se.weltania.pricespy.deals

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Back arrow icon shown on the deals screen
class DealsScreenBackIconLambda {

  @Composable
  operator fun invoke() {
      // A null content description marks the icon as decorative, so accessibility services give it
      // no label.
      Icon(Icons.Filled.ArrowBack, null)
  }

  companion object {
      val instance: DealsScreenBackIconLambda = DealsScreenBackIconLambda()
  }
}
