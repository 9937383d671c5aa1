/*
 * Renders the body of an alert's action sheet: the product name as a one-line title, a divider,
 * then Edit and Delete buttons. The class holds the coroutine scope, sheet state and callbacks
 * once, and is then invoked with each target alert as animated content. Each button's click is an
 * action object built from the same scope, sheet state and dismiss callback. The object hands the
 * alert back to onEdit or onDelete.
 */
package se.weltania.pricespy.alerts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import se.weltania.pricespy.R
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.view.composables.BottomSheetButton
import se.weltania.pricespy.view.composables.dimen

/**
 * Composable content for the alert action sheet, invoked from AnimatedContent-style content taking
 * an Alerts.
 */
@OptIn(ExperimentalMaterial3Api::class)
class AlertActionSheetContent(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onEdit: (Alerts) -> Unit,
    private val onDelete: (Alerts) -> Unit
) {

    /**
     * Everything drawn comes from targetAlert, so the sheet always shows the alert it was invoked
     * with, not a stored one.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetAlert: Alerts
    ) {
        // Vertical padding starts at zero and is then added separately for bottom and top, so
        // every side ends up with spacing100.
        Column(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.dimen.spacing100, vertical = 0.dp)
                .padding(bottom = MaterialTheme.dimen.spacing100)
                .padding(top = MaterialTheme.dimen.spacing100)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One line with an ellipsis keeps a long product name from pushing the buttons down.
            Text(
                text = targetAlert.product.name,
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            HorizontalDivider(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = MaterialTheme.dimen.spacing050
                )
            )

            // Edit wraps its click in AlertsListSheetHideAction, and onEdit runs only when the
            // value handed back is non-null.
            BottomSheetButton(
                icon = Icons.Default.Edit,
                label = stringResource(id = R.string.edit),
                onClick = AlertsListSheetHideAction(
                    scope = coroutineScope,
                    state = sheetState,
                    onDismiss = onDismiss,
                    onAction = { it?.let(onEdit) },
                    alert = targetAlert,
                )
            )

            // Delete is built like Edit but with AlertsListSheetDismissAction, and onDelete runs
            // only for a non-null value.
            BottomSheetButton(
                icon = Icons.Default.Delete,
                label = stringResource(id = R.string.button_delete),
                onClick = AlertsListSheetDismissAction(
                    scope = coroutineScope,
                    state = sheetState,
                    onDismiss = onDismiss,
                    onAction = { it?.let(onDelete) },
                    alert = targetAlert
                )
            )
        }
    }
}
