/*
 * Wraps screen content in a themed Scaffold whose top bar is a WeltaniaToolbar fed by a legacy
 * toolbar controller. One nested-scroll connection is shared: the toolbar receives it, and the
 * content box reports its scrolling through it.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.util.rememberToolbarControllerLegacy
import se.weltania.pricespy.view.composables.PjTheme

/**
 * A scaffold that adds a custom top bar using [WeltaniaToolbar].
 */
@Composable
fun WeltaniaToolbarScaffold(
    onNavigateUp: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (updater: ToolbarUpdater) -> Unit,
) = PjTheme {
    val legacyToolbarController =
        rememberToolbarControllerLegacy()
    // The same connection goes to the toolbar and to the content box, linking content scrolling to
    // the top bar.
    val connection = rememberCollapsingAppBarNestedScrollConnection()

    // The caller's modifier is chained after inner padding, full size and nested scroll, so those
    // three always apply.
    Scaffold(
        topBar = {
            val toolbarStateLegacy = legacyToolbarController.toolbarState.value
            WeltaniaToolbar(
                state = toolbarStateLegacy,
                onNavigateUp = onNavigateUp,
                connection = connection
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .nestedScroll(connection)
                .then(modifier),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content changes the toolbar only through this updater, which writes the state the
            // top bar reads.
            content(legacyToolbarController.rememberToolbarUpdaterLegacy(Unit))
        }
    }
}
