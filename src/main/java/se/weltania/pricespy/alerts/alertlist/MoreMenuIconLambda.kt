/*
 * Holds one composable lambda that draws the more-menu drawable tinted with the normal text colour
 * and without a content description.
 */
package se.weltania.pricespy.alerts.alertlist

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import se.weltania.pricespy.R

internal object MoreMenuIconLambda {
  val lambda: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_more_menu), null,
        tint = colorResource(R.color.normalTextColor))
  }
}
