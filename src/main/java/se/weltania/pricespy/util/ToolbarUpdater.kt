package se.weltania.pricespy.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavBackStackEntry

/**
 * Lets a screen set the toolbar of the controller it was made by.
 */
class ToolbarUpdater(private val onUpdate: (ToolbarController.ToolbarState) -> Unit) {
    /**
     * Sets the toolbar to [getState] when the screen appears and whenever one of [keys] changes.
     */
    @Composable
    fun LaunchUpdate(keys: Array<out Any?> = emptyArray(), getState: () -> ToolbarController.ToolbarState) {
        val currentGetState by rememberUpdatedState(getState)
        LaunchedEffect(this, *keys) {
            onUpdate(currentGetState())
        }
    }
}

/**
 * A toolbar controller whose state every updater it hands out writes to, for screens hosted by a
 * fragment or an activity rather than a navigation graph.
 */
@Composable
fun rememberToolbarControllerLegacy(): ToolbarController = remember { StateToolbarController() }

private class StateToolbarController : ToolbarController {
    private val state = mutableStateOf(ToolbarController.ToolbarState())
    private val updater = ToolbarUpdater { state.value = it }

    override val toolbarState: State<ToolbarController.ToolbarState> = state

    @Composable
    override fun rememberToolbarUpdater(backStackEntry: NavBackStackEntry): ToolbarUpdater = updater

    @Composable
    @Deprecated("Only for use in Fragment or Activities", ReplaceWith("rememberToolbarUpdater"))
    override fun rememberToolbarUpdaterLegacy(backStackKey: Any): ToolbarUpdater = updater
}
