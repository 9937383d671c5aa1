/*
 * A singleton whose RowScope invoke operator draws the filled delete icon as row-scoped button
 * content.
 */
package se.weltania.pricespy.notification_center

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

/** Delete icon content for an icon-only button. */
object DeleteIconLambda {
  /**
   * Because the button shows only an icon, its accessible label comes solely from this localized
   * string resource.
   */
  @Composable
  operator fun RowScope.invoke() = Icon(
    imageVector         = Icons.Default.Delete,
    contentDescription  = stringResource(R.string.button_delete)
  )
}
