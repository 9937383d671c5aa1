/*
 * Runs the action for each true value collected and ignores false ones. It can also be called
 * directly through invokeIfTrue.
 */
package se.weltania.pricespy.products

import kotlinx.coroutines.flow.FlowCollector

class TrueTriggerCollector(
    private val action: () -> Unit
) : FlowCollector<Boolean> {
    suspend fun invokeIfTrue(value: Boolean) {
        if (value) action()
    }

    override suspend fun emit(value: Boolean) {
        invokeIfTrue(value)
    }
}
