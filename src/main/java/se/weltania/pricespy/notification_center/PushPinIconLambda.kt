/*
 * A singleton whose RowScope invoke operator draws the filled push-pin icon.
 */
package se.weltania.pricespy.notification_center

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Pin icon content for an icon-only button. */
object PushPinIconLambda {
  /**
   * With no parameters, it draws the same icon whatever state the calling button is in.
   */
  @Composable
  operator fun RowScope.invoke() = Icon(
    imageVector         = Icons.Default.PushPin,
    contentDescription  = ""
  )
}
