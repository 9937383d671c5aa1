/*
 * Shows the shared error message as a lazy list item, and clicking it calls the given retry
 * callback.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.view.composables.ErrorMessage

class ErrorItemContent(private val onRetry: () -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        ErrorMessage(onClick = onRetry)
    }
}
