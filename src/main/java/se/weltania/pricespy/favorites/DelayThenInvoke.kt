/*
 * Waits three seconds, then runs onDone; cancellation during the wait skips it.
 */
package se.weltania.pricespy.favorites

import kotlinx.coroutines.delay

internal suspend fun DelayThenInvoke(onDone: () -> Unit) {
    delay(3000L)
    onDone()
}
