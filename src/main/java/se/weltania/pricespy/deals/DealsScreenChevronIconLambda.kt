/*
 * Draws a white chevron icon through an invoke operator, so the shared instance can be called like
 * a composable function wherever the deals screen needs it.
 */
package se.weltania.pricespy.deals

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color

// White chevron icon rotated by -90 degrees, shown on the deals screen
class DealsScreenChevronIconLambda {
  @Composable
  operator fun invoke() {
      Icon(
          Icons.Filled.ChevronRight,
          "",
          Modifier.rotate(-90f),
          tint = Color.White
      )
  }

  companion object {
      /**
       * The class holds no state, so one instance serves every call site.
       */
      val instance: DealsScreenChevronIconLambda =
          DealsScreenChevronIconLambda()
  }
}
