/*
 * Two compact Compose inputs: a one-line text field without a frame, built on the decoration box
 * of BasicTextField, and a dropdown that keeps its own open flag and lists its options in a modal
 * bottom sheet. Neither holds the value itself: the caller keeps the text or selected key, gets
 * changes through onValueChange or onSelect, and passes the new value back in.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor

/**
 * A one-line text field without frame or label: the placeholder shows while it is empty and the
 * trailing icon sits at its end.
 */
@Composable
fun PlainCompactTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.dimen.spacing050),
) {
    // BasicTextField takes no colours from the Material theme by itself, so the text colour is set
    // here.
    val textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = true,
        textStyle = textStyle,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(contentPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the text all the width the trailing icon leaves, which keeps
                // the icon at the end however long the text is.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder and the text share this box, so the placeholder stands where
                    // typing starts and goes away once the caller passes a non-empty value back.
                    if (value.isEmpty()) placeholder()
                    innerTextField()
                }
                trailingIcon()
            }
        },
    )
}

/**
 * A dropdown that opens its options (key to label) in a bottom sheet; the selected key is marked
 * and picking one calls onSelect with its key.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlainDropdownBottomSheet(
    options: Map<String, CharSequence>,
    selected: String?,
    label: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered here, so the sheet stays open across recompositions; the caller never sees this
    // flag.
    var open by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.clickable { open = true }.padding(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
    ) {
        label()
        // A null or unknown selected key finds no entry, so only the label and the icon show.
        options[selected]?.let { Text(text = it.toString(), style = MaterialTheme.typography.bodyMedium) }
        icon()
    }
    if (open) {
        // skipPartiallyExpanded opens the sheet at full height with no half-open stop.
        ModalBottomSheet(
            onDismissRequest = { open = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            Column(modifier = Modifier.navigationBarsPadding()) {
                // Rows follow the map's own iteration order.
                options.forEach { (key, text) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The sheet is closed first and then the key is reported, so the
                                // caller's new selected value shows the next time the sheet opens.
                                open = false
                                onSelect(key)
                            }
                            .padding(horizontal = MaterialTheme.dimen.spacing100),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onClick null the radio button is not a separate touch target: the
                        // whole row takes the click, and the button only marks the key equal to
                        // selected.
                        RadioButton(selected = key == selected, onClick = null)
                        Text(
                            text = text.toString(),
                            modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }
    }
}
