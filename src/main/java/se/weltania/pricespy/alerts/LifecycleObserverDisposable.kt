/*
 * Returned from a DisposableEffect, it removes the observer from the owner's lifecycle when the
 * effect leaves composition or restarts.
 */
package se.weltania.pricespy.alerts

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
