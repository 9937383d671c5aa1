/*
 * Draws only the compare icon at the shared icon width, without a label, so it can be used where
 * space is tight.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.dimen

@Composable
private fun ProductHeaderCompareIcon() {
    // With no label beside it, the null content description leaves this icon unnamed for
    // accessibility services.
    Icon(
        painter = painterResource(R.drawable.icon_compare_2024),
        contentDescription = null,
        modifier = Modifier.width(MaterialTheme.dimen.icon066),
    )
}
