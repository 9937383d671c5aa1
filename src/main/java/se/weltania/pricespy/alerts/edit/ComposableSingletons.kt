/*
 * Holds ready-made composable lambdas for the alert edit view and activity. Each one is built once
 * through composableLambdaInstance and stored in a val, so callers pass the same instance on every
 * recomposition. The nested objects group them by screen: the view content gets button contents
 * and text labels, and the activity gets a fixed-height spacer. Strings and dimensions are read
 * from resources when composed, so they follow the current configuration.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

// Composable lambdas of the alert edit screens, created once and reused across recompositions.
public object ComposableSingletons {

  /**
   * Lambdas with a RowScope receiver fit Row-based content slots such as a button's, while the
   * ones with no receiver fit plain composable slots.
   */
  internal object AlertEditViewContentKt {
    // Content of the delete button: icon and label in a row.
    internal val lambda_1: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-985540484, false, @Composable { _: RowScope ->
          Row(
              modifier = Modifier.wrapContentSize(),
              horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
              verticalAlignment = Alignment.CenterVertically
          ) {
            // With contentDescription null, accessibility services take the meaning from the Text
            // beside the icon.
            Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colors.primary)
            Text(stringResource(R.string.button_delete))
          }
        }) as @Composable RowScope.() -> Unit


    // Content of the save button.
    internal val lambda_2: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-985539519, false, @Composable { _: RowScope ->
          Text(stringResource(R.string.button_save))
        }) as @Composable RowScope.() -> Unit


    /**
     * A label with no receiver showing the price-change sort string.
     */
    internal val lambda_3: @Composable () -> Unit =
        composableLambdaInstance(-985547415, false, @Composable {
          Text(stringResource(R.string.sort__price_change))
        }) as @Composable () -> Unit


    internal val lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-985557356, false, @Composable {
          // Prompt text asking the user to enter an email address.
          Text(stringResource(R.string.alert__enter_your_email))
        }) as @Composable () -> Unit

  }

  internal object AlertEditActivityKt {
    /**
     * Only the height is set, giving a fixed 44 dp vertical gap.
     */
    internal val lambda_1: @Composable () -> Unit =
        composableLambdaInstance(-985538298, false, @Composable {
          Spacer(Modifier.height(44.dp))
        }) as @Composable () -> Unit

  }
}
