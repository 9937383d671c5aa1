package se.weltania.pricespy.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Composable actions row with a menu for deleting the alert
 */
class AlertEditActionsRow(
    private val menuExpanded: MutableState<Boolean>,
    private val model: AlertEditViewModel,
    private val onDelete: () -> Unit,
) {
    /**
     * Invoked from row content (a toolbar's trailing content); rowScope is unused.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // remember keeps the first click lambda across recompositions, so it stays bound to the
        // menuExpanded given then.
        IconButton(
            onClick = remember { { menuExpanded.setMenuExpanded(!menuExpanded.getMenuExpanded()) } },
            content = { Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null) },
        )
        // Dismissing always closes the menu, while the button toggles it; Delete leaves the
        // expanded state as is.
        DropdownMenu(
            expanded = menuExpanded.getMenuExpanded(),
            onDismissRequest = remember { { menuExpanded.setMenuExpanded(false) } },
            modifier = Modifier.background(color = MaterialTheme.colorScheme.background),
            content = {
                DropdownMenuItem(
                    text = { Text(text = "Delete") },
                    onClick = {
                        model.deleteAlert(model.initialProduct?.id.toString())
                        onDelete()
                    },
                )
            },
        )
    }
}
