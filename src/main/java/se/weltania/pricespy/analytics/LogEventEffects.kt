/*
 * Logs an analytics event each time the current lifecycle owner reaches ON_RESUME while this
 * composable is in composition. The observer is removed on dispose and added again when the owner
 * or any key changes.
 */
package se.weltania.pricespy.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.EventData

@Composable
fun LogEventOnResumeEffect(vararg key: Any?, event: () -> EventData) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer reads this state, so a newer event lambda is used without restarting the
    // effect.
    val rememberedEvent by rememberUpdatedState(event)
    DisposableEffect(lifecycleOwner, *key) {
        val observer = LifecycleEventObserver { _, eventType ->
            if (eventType == Lifecycle.Event.ON_RESUME) {
                Analytics.logEvent(rememberedEvent())
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
