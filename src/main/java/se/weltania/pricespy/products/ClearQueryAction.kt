/*
 * Resets the shared query state to an empty string, passes the state's resulting value to the
 * callback, then hides the keyboard when a controller exists.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ClearQueryAction(
    private val onQueryChange: (String) -> Unit,
    private val controller: SoftwareKeyboardController?,
    private val query: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        query.setQuery("")
        onQueryChange(
            query.readQuery(),
        )
        controller?.hide()
    }
}
