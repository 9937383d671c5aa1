/*
 * Wraps the filled back-arrow icon, with no content description, as a composable that is invoked
 * like a function.
 */
package se.weltania.pricespy.products.images

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ArrowBackIconLambda {
  @Composable
  operator fun invoke() {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }
}
