/*
 * Builds a search top app bar whose title slot holds a compact text field, with a back button on
 * the left and microphone and barcode buttons on the right, all inside ThemeOverlaySearchAppBar.
 * Neither function keeps text state of its own: the caller owns the TextFieldValue, receives every
 * edit through a callback and must pass the new value back in for the field to change.
 * SearchTextField converts between the plain String the inner field uses and the caller's
 * TextFieldValue.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import se.weltania.pricespy.view.composables.PlainCompactTextField
import se.weltania.pricespy.view.composables.ThemeOverlaySearchAppBar

/**
 * Passes its callbacks straight through; the action buttons show in the order microphone, then
 * barcode scanner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTopBar(
    value: TextFieldValue,
    focusRequester: FocusRequester? = null,
    onFocusChange: (hasFocus: Boolean) -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onSearch: (TextFieldValue) -> Unit,
    onStartBarcodeScanner: () -> Unit,
    onStartRecognition: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    ThemeOverlaySearchAppBar {
        TopAppBar(
            title = {
                SearchTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = value,
                    requester = focusRequester,
                    onFocusChange = onFocusChange,
                    onQueryChange = onValueChange,
                    onSearchAction = onSearch,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = onNavigateBack,
                    content = { NavigationIcon() },
                )
            },
            actions = {
                IconButton(
                    onClick = onStartRecognition,
                    content = { MicIcon() },
                )

                IconButton(
                    onClick = onStartBarcodeScanner,
                    content = { BarcodeIcon() },
                )
            }
        )
    }
}

@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    requester: FocusRequester? = null,
    onFocusChange: (hasFocus: Boolean) -> Unit,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearchAction: (TextFieldValue) -> Unit,
) {
    // The focus requester is attached only when one is given; with null, the caller's modifier is
    // used unchanged.
    val modifierWithRequester = requester?.let { focusRequester ->
        modifier.focusRequester(focusRequester)
    } ?: modifier

    // The inner field reports only a String, so each edit copies the current value with the new
    // text, carrying its selection and composition over. The Search key sends the value from the
    // latest recomposition, not a freshly read one.
    PlainCompactTextField(
        value = value.text,
        onValueChange = {
            onQueryChange(
                value.copy(text = it)
            )
        },
        modifier = modifierWithRequester.onFocusChanged {
            // Fires on every focus-state change, passing only whether the field is now focused.
            onFocusChange(it.isFocused)
        },
        placeholder = {
            Text(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = "Search Products",
            )
        },
        trailingIcon = {
            if (value.text.isNotEmpty()) {
                // Shown only while there is text; clearing sends an empty TextFieldValue through
                // onQueryChange and does not start a search.
                IconButton(
                    onClick = {
                        onQueryChange(TextFieldValue())
                    },
                    content = { ClearIcon() }
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Search,
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onSearchAction(value)
            },
        ),
        contentPadding = PaddingValues(),
    )
}
