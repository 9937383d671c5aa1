/*
 * Suspends for 300 ms, then asks the requester to scroll the content it is attached to into view.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AlertEditScrollIntoViewLambda(private val requester: BringIntoViewRequester)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        // bringIntoView suspends until the scroll request completes.
        requester.bringIntoView()
    }
}
