/*
 * Renders each toggle row composable from this package stacked in one padded column, so their
 * leading and trailing variants and on/off states can be compared side by side in the IDE preview.
 * Every call gets a constant checked or selected value and an empty callback, so tapping in
 * interactive preview changes nothing.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun StandardTogglesColumnPreview() {
    // Outer padding uses spacing100, while rows are separated by the smaller spacing050 from the
    // theme's dimen set.
    Column(
        modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
    ) {
        LeadingCheckbox(
            checked = true,
            onCheckedChange = { },
            content = { Text("Leading checkbox") },
        )
        TrailingCheckbox(
            checked = false,
            onCheckedChange = { },
            content = { Text("Trailing checkbox") },
        )
        LeadingSwitch(
            checked = true,
            onCheckedChange = { },
            content = { Text("Leading switch") },
        )
        // Repeated with checked false so the leading switch shows both states.
        LeadingSwitch(
            checked = false,
            onCheckedChange = { },
            content = { Text("Leading switch") },
        )
        TrailingSwitch(
            checked = true,
            onCheckedChange = { },
            content = { Text("Trailing switch") },
        )
        LeadingRadioButton(
            selected = true,
            onClick = { },
            content = { Text("Leading radio") },
        )
        LeadingRadioButton(
            selected = false,
            onClick = { },
            content = { Text("Leading radio") },
        )
    }
}
