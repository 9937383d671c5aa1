/*
 * Runs a callback on each occurrence of one lifecycle event while in composition, re-registering
 * its observer when the owner, any key or the event changes.
 */
package se.weltania.pricespy.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun OnLifecycleEventEffect(
    vararg key: Any?,
    event: Lifecycle.Event,
    callback: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val rememberedCallback by rememberUpdatedState(callback)
    DisposableEffect(lifecycleOwner, *key, event) {
        val observer = LifecycleEventObserver { _, e ->
            if (e == event) {
                rememberedCallback()
            }
        }
        // Adding the observer replays events up to the owner's current state, so an already
        // reached event such as ON_RESUME fires at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
