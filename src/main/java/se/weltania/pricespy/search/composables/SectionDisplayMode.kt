/*
 * Defines the display modes a section can use and a row of icon toggles for switching among them;
 * the caller keeps the selected mode and updates it from the callback.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.GridView
import androidx.compose.material.icons.sharp.ViewList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sealed, so the icon `when` must cover both cases without an else branch.
 */
sealed interface SectionDisplayMode {
    object List : SectionDisplayMode
    /**
     * Grid values with equal column counts compare equal, so they match the selected mode by
     * value.
     */
    data class Grid(val numColumns: Int = 2) : SectionDisplayMode
}

/**
 * One toggle button per mode in [groupModes] (grid or list icon); the [selectedMode] one is
 * highlighted and a tap on another reports it.
 */
@Composable
fun SectionDisplayModeToggleGroup(
    modifier: Modifier = Modifier,
    groupModes: Set<SectionDisplayMode>,
    selectedMode: SectionDisplayMode,
    onModeSelected: (SectionDisplayMode) -> Unit,
) {
    Row(modifier = modifier) {
        // Tapping the already checked button reports false and is ignored, so a mode cannot be
        // deselected.
        groupModes.forEach { mode ->
            IconToggleButton(
                checked = mode == selectedMode,
                onCheckedChange = { if (it) onModeSelected(mode) },
            ) {
                Icon(
                    imageVector = when (mode) {
                        is SectionDisplayMode.Grid -> Icons.Sharp.GridView
                        SectionDisplayMode.List -> Icons.Sharp.ViewList
                    },
                    contentDescription = null,
                )
            }
        }
    }
}
