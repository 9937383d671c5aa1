/*
 * Provides a Compose form for creating or editing a favourite list, with its field values kept in
 * saveable state seeded from the edited list. Typing, picking a visibility and pressing the
 * buttons only update local state or call the given callbacks; nothing is stored here. The second
 * overload maps the list detail sheet's callbacks onto the first, dropping the list id and passing
 * no tag.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.dimen

/**
 * The form for a new favourite list, or for renaming [editList]: name, description and who may see
 * the list. Save stays disabled while the name is blank; it hands the edited list's id (null for a
 * new list), the name, the description and the visibility to [onSave].
 */
@Composable
fun CreateFavorite(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onSave: (listId: String?, name: String, description: String, visibility: FavoriteList.Visibility) -> Unit,
    editList: FavoriteList? = null,
    onNameChanged: (String) -> Unit = {},
) {
    // Keyed on the edited list's id, so switching to another list, or between a new list and an
    // existing one, reseeds the fields. The values also survive configuration changes. A new list
    // starts with an empty name and description.
    var name by rememberSaveable(editList?.id) { mutableStateOf(editList?.name.orEmpty()) }
    var description by rememberSaveable(editList?.id) { mutableStateOf(editList?.description.orEmpty()) }
    // Visibility defaults to PRIVATE for a new list, or when the edited list has none.
    var visibility by rememberSaveable(editList?.id) { mutableStateOf(editList?.visibility ?: FavoriteList.Visibility.PRIVATE) }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
        // Each name edit is also reported through onNameChanged, so a caller can follow the typed
        // name before it is saved.
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; onNameChanged(it) },
            label = { Text(stringResource(R.string.favorite_list_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = description,
            onValueChange = { description = it },
            label = { Text(stringResource(R.string.lists__description)) },
            modifier = Modifier.fillMaxWidth(),
        )
        Text(stringResource(R.string.favorite_list_visibility), style = MaterialTheme.typography.titleSmall)
        // One selectable row per Visibility entry; tapping either the row or its radio button
        // selects it. PUBLIC shows the public label, and every other entry shows the private
        // label.
        FavoriteList.Visibility.entries.forEach { option ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().selectable(selected = visibility == option, onClick = { visibility = option }),
            ) {
                RadioButton(selected = visibility == option, onClick = { visibility = option })
                Text(
                    stringResource(
                        if (option == FavoriteList.Visibility.PUBLIC) R.string.favorite_list_button_visibility_public
                        else R.string.favorite_list_button_visibility_private
                    )
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
        ) {
            // Cancel only calls onDismiss; the typed values are left as they are.
            MaterialOutlinedButton(modifier = Modifier.weight(1f), onClick = onDismiss) {
                Text(stringResource(R.string.button_cancel))
            }
            // Disabled while the name is blank, so "" or "   " cannot be saved; the description
            // may stay empty.
            MaterialButton(
                modifier = Modifier.weight(1f),
                enabled = name.isNotBlank(),
                onClick = { onSave(editList?.id, name, description, visibility) },
            ) {
                // The label reads create for a new list and save when an existing list is edited.
                Text(stringResource(if (editList == null) R.string.favorite_list_submit_button_create else R.string.button_save))
            }
        }
    }
}

/**
 * The same form as the list detail's sheet calls it: [onCreateConfirm] gets the name, the
 * description as pitch, no tag, and the visibility.
 */
@Composable
fun CreateFavorite(
    modifier: Modifier = Modifier,
    onCreateCancel: () -> Unit,
    onNameChanged: (String) -> Unit,
    onListSaved: (FavoriteList) -> Unit,
    onCreateConfirm: (name: String, pitch: String?, tag: String?, visibility: FavoriteList.Visibility) -> Unit,
    editList: FavoriteList?,
) = CreateFavorite(
    modifier = modifier,
    onDismiss = onCreateCancel,
    onSave = { _, name, description, visibility -> onCreateConfirm(name, description, null, visibility) },
    editList = editList,
    onNameChanged = onNameChanged,
)
