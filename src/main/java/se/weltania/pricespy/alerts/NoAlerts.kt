/*
 * Draws a centred column of an icon, a title, a text and a button, spaced 16 dp apart.
 * forOnboarding only swaps the body text and the button label. The same addAlert callback runs
 * from the button in both cases, so the caller decides whether it signs in or leads to a product.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.MaterialButton

/**
 * Shown instead of an empty alert list. For onboarding (no account yet) it tells what alerts do and
 * its button signs in; otherwise the button leads to finding a product to watch.
 */
@Composable
fun NoAlerts(
    forOnboarding: Boolean,
    modifier: Modifier = Modifier,
    addAlert: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description: the icon is decorative, and the title below carries the meaning.
        Icon(Icons.Default.NotificationsNone, contentDescription = null, modifier = Modifier.size(64.dp))
        Text(
            text = stringResource(R.string.no_content__alerts_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        // During onboarding the account promo for alerts replaces the empty-list description.
        Text(
            text = stringResource(if (forOnboarding) R.string.create_account__promo_alerts else R.string.no_content__alerts_description),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        MaterialButton(onClick = addAlert) {
            // The label reads as signing in for onboarding and as adding an item otherwise,
            // matching what the caller's addAlert does.
            Text(stringResource(if (forOnboarding) R.string.alert__already_member_sign_in else R.string.alert_add_item))
        }
    }
}
