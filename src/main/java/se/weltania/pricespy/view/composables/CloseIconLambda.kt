/*
 * Holds one reusable composable lambda that draws the filled close icon.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

internal object CloseIconLambda {
    /**
     * Its accessibility description is read from the button_close string resource, so it follows
     * the locale.
     */
    val content : @Composable() (() -> Unit) = {
        Icon(Icons.Default.Close, stringResource(id = R.string.button_close))
    }
}
