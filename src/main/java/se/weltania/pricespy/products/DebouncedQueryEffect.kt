/*
 * Suspends for 300 ms, then passes the query state's value, as read at that moment, to the
 * callback.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun DebouncedQueryEffect(
    onQueryChange: (String) -> Unit,
    query: MutableState<String>,
) {
    delay(timeMillis = 300)
    onQueryChange(
        query.readQuery(),
    )
}
