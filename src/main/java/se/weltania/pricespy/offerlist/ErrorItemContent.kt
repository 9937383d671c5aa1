/*
 * Builds a lazy-list item that shows an ErrorMessage with horizontal theme padding and forwards
 * its click to the supplied retry callback.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.dimen

fun interface ErrorItemContent {
    @Composable
    fun LazyItemScope.invoke()
}

/**
 * Returns an anonymous implementation that captures onRetry as is, so each tap calls it directly.
 */
fun ErrorItemContent(
    onRetry: () -> Unit,
) : ErrorItemContent = object : ErrorItemContent {
    @Composable
    override fun LazyItemScope.invoke() = ErrorMessage(
        modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing150),
        onClick = onRetry,
    )
}
