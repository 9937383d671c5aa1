/*
 * Provides lifecycle-aware wrappers for consuming flows from Compose, both marked deprecated.
 */
package se.weltania.pricespy.util

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Deprecated(
    "After upgrading to Lifecycle 2.6.0",
    replaceWith = ReplaceWith("collectAsStateWithLifecycle")
)
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> {
    // minActiveState is not a remember key, so changing only that value reuses the flow that was
    // built first.
    return remember(flow, lifecycle) {
        flow.flowWithLifecycle(lifecycle = lifecycle, minActiveState = minActiveState)
    }
}

@Deprecated(
    "After upgrading to Lifecycle 2.6.0",
    replaceWith = ReplaceWith("collectAsStateWithLifecycle")
)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun <T> rememberStateWithLifecycle(
    stateFlow: StateFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): State<T> {
    // The current value is read once per stateFlow, so the first composition shows it without
    // waiting for collection to start.
    val initialValue = remember(stateFlow) { stateFlow.value }
    return produceState(initialValue, stateFlow, lifecycle, minActiveState) {
        // Collection is cancelled when the lifecycle drops below minActiveState and restarts when
        // it returns, and the StateFlow then emits its latest value right away.
        lifecycle.repeatOnLifecycle(minActiveState) {
            stateFlow.collect { value = it }
        }
    }
}
