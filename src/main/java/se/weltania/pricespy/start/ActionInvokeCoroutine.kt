/*
 * Wraps a plain action as a suspend function of CoroutineScope, ignoring the scope.
 */
package se.weltania.pricespy.start

import kotlinx.coroutines.CoroutineScope

class ActionInvokeCoroutine(private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action()
}
