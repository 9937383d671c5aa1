/*
 * Lets the user pick between list and gallery product layouts in two forms: a segmented pair of
 * selectable icons that highlights the current mode, and a single outlined button that moves to
 * the other mode. Neither form keeps any state of its own: each shows the preference it is given
 * and reports a new choice through the callback, so the caller must store it and pass it back. The
 * preview does this with local state. The column helper adds one spacing to the width because n
 * items have only n-1 gaps: 360dp wide with 100dp items and 8dp gaps gives floor(368/108) = 3.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.GridView
import androidx.compose.material.icons.sharp.ViewList
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.floor
import se.weltania.pricespy.core.preferences.ProductListType

@Composable
fun DisplayModeSwitch(
	modifier: Modifier = Modifier,
	currentPreference: ProductListType,
	onPreferenceChanged: (ProductListType) -> Unit,
) {
	// setOf keeps insertion order, so LIST is drawn first and has index 0; remember keeps the same
	// set across recompositions.
	val displayModes = remember {
		setOf(ProductListType.LIST, ProductListType.GALLERY)
	}
	Row(
		modifier = modifier
			.wrapContentSize()
			.background(
				color = MaterialTheme.customColorScheme.backgroundStrong,
				shape = MaterialTheme.shapes.small,
			)
			.padding(2.dp)
			.selectableGroup(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		displayModes.forEach { preference ->
			val isSelected = preference == currentPreference
			// Each icon is its own selectable item, so clicking the mode that is already selected
			// still calls the callback with that same value.
			val itemModifier = Modifier
				.selectable(
					selected = isSelected,
					onClick = { onPreferenceChanged(preference) }
				)
				.let {
					// Only the selected icon gets the surface background, which stands out against
					// the group's stronger background.
					if (isSelected) {
						it.background(
							color = MaterialTheme.colorScheme.surface,
							shape = MaterialTheme.shapes.small,
						)
					} else {
						it
					}
				}
			Icon(
				imageVector = when (preference) {
					ProductListType.LIST -> Icons.Sharp.ViewList
					ProductListType.GALLERY -> Icons.Sharp.GridView
				},
				modifier = itemModifier
					.padding(MaterialTheme.dimen.spacing025),
				tint = if (isSelected) {
					MaterialTheme.colorScheme.onSurface
				} else {
					MaterialTheme.customColorScheme.onSurfaceLow
				},
				contentDescription = null
			)
		}

	}
}

@Composable
fun DisplayModeToggle(
	modifier: Modifier = Modifier,
	currentPreference: ProductListType,
	onPreferenceChanged: (ProductListType) -> Unit,
) {
	// Relies on the same ordered set as the switch: from GALLERY at index 1, (1 + 1) % 2 = 0 gives
	// LIST.
	val displayModes = remember {
		setOf(ProductListType.LIST, ProductListType.GALLERY)
	}
	MaterialOutlinedIconOnlyButton(
		content = {
			// Shows the icon of the mode a click switches to
			Icon(
				when (currentPreference) {
					ProductListType.LIST -> Icons.Sharp.GridView
					ProductListType.GALLERY -> Icons.Sharp.ViewList
				}, contentDescription = null
			)

		}, modifier = modifier, onClick = {
			// Cycles to the next display mode, wrapping around
			onPreferenceChanged(
				displayModes.elementAt(
					(displayModes.indexOf(currentPreference) + 1) % displayModes.size
				)
			)
		}
	)
}

@Preview
@Composable
fun SectionDisplayModeToggleGroupPreview() {
	// The preview holds the choice itself and writes back each reported mode, so clicks in
	// interactive preview move the highlight.
	var currentPreference by remember { mutableStateOf(ProductListType.GALLERY) }
	PjTheme {
		DisplayModeSwitch(currentPreference = currentPreference,
			onPreferenceChanged = { currentPreference = it })
	}
}

// Number of items of at least minItemWidth that fit, counting the spacing between them
fun determineColumnCount(availableWidth: Dp, minItemWidth: Dp, spaceBetween: Dp) =
	floor((availableWidth + spaceBetween) / (minItemWidth + spaceBetween)).toInt()
