/*
 * Declares the contract for a shared toolbar whose look is described by a single ToolbarState
 * value, exposed as Compose State so that composables reading it recompose when it changes.
 * Screens obtain a ToolbarUpdater by calling rememberToolbarUpdater, which is keyed to the
 * navigation back stack entry for the route where the toolbar should be shown. ToolbarType selects
 * which toolbar layout the state describes.
 */
package se.weltania.pricespy.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import se.weltania.pricespy.core.favorites.FavoriteListThumbnail
import se.weltania.pricespy.view.composables.customColorScheme

interface ToolbarController {
    /**
     * With no arguments, this describes a plain title toolbar with no buttons; toolBarColor is a
     * composable lambda, so the theme color is read during composition rather than when the state
     * is built.
     */
    data class ToolbarState(
        val title: String = "Bargainly",
        val hasBackButton: Boolean = false,
        val hasEndButton: Boolean = false,
        var onEndButtonClicked: () -> Unit = {},
        val toolBarColor: @Composable () -> Color = {
            MaterialTheme.customColorScheme.toolbar
        },
        val trailingContent: @Composable (RowScope.() -> Unit) = {},
        val toolbarBackgroundHeader: String? = null,
        val onSettingsClicked: (() -> Unit)? = null,
        val type: ToolbarType = ToolbarType.SimpleTitle,
        val titleCentered: Boolean = false,
    )

    sealed interface ToolbarType {
        data object SimpleTitle : ToolbarType // Default
        data object TitleWithSearchBar : ToolbarType

        //List-specific toolbars
        data class PriceOptimiser(val listName: String? = null) : ToolbarType

        // thumbnail has no default, so callers must pass it explicitly, even when it is null.
        data class ListDetails(
            val description: String? = null,
            val listCreatedDate: String? = null,
            val onShareClicked: () -> Unit = {},
            val thumbnail: FavoriteListThumbnail?,
        ) : ToolbarType

        data object NoToolbar : ToolbarType
    }

    /**
     * Callers read .value from this State, so changes trigger recomposition.
     */
    val toolbarState: State<ToolbarState>

    /**
     * [backStackEntry] is the route at which Toolbar should be displayed
     */
    @Composable
    fun rememberToolbarUpdater(backStackEntry: NavBackStackEntry): ToolbarUpdater

    /**
     * [backStackKey] is the route at which Toolbar should be displayed
     */
    @Composable
    @Deprecated(
        message = "Only for use in Fragment or Activities",
        replaceWith = ReplaceWith(expression = "rememberToolbarUpdater")
    )
    /**
     * Identifies the route by an arbitrary key instead of a NavBackStackEntry, for callers that
     * have no back stack entry.
     */
    fun rememberToolbarUpdaterLegacy(backStackKey: Any): ToolbarUpdater
}
