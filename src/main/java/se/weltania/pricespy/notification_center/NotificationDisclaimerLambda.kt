/*
 * A singleton whose LazyItemScope invoke operator renders the localized disclaimer string as one
 * list item.
 */
package se.weltania.pricespy.notification_center

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/** Disclaimer text shown as an item in the notification center list. */
object NotificationDisclaimerLambda {

  /**
   * Padding of spacing100 on every side, the small label style and the tertiary text color are all
   * read from the theme, so the item follows theme changes.
   */
  @Composable
  operator fun LazyItemScope.invoke() = Text(
    text      = stringResource(R.string.notification_disclaimer),
    style     = MaterialTheme.typography.labelSmall,
    modifier  = Modifier.padding(MaterialTheme.dimen.spacing100),
    color     = MaterialTheme.customColorScheme.textColorTertiary
  )
}
