package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A row that toggles as a whole: the control before or after the label, the label taking the
 * rest of the width.
 */
@Composable
private fun ToggleRow(
    modifier: Modifier,
    clickModifier: Modifier,
    control: @Composable () -> Unit,
    controlFirst: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .then(clickModifier)
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = MaterialTheme.dimen.spacing050),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (controlFirst) control()
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) { content() }
        if (!controlFirst) control()
    }
}

/** A checkbox before its label; tapping the row toggles it. */
@Composable
fun LeadingCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ToggleRow(
    modifier,
    Modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
    { Checkbox(checked = checked, onCheckedChange = null, enabled = enabled) },
    true,
    content,
)

/** LeadingCheckbox whose change handler is named onValueChanged. */
@Composable
@JvmName("LeadingCheckboxOnValueChanged")
fun LeadingCheckbox(
    checked: Boolean,
    onValueChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = LeadingCheckbox(checked = checked, onCheckedChange = onValueChanged, modifier = modifier, content = content)

/** A checkbox after its label; tapping the row toggles it. */
@Composable
fun TrailingCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ToggleRow(
    modifier,
    Modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
    { Checkbox(checked = checked, onCheckedChange = null, enabled = enabled) },
    false,
    content,
)

/** A switch before its label; tapping the row toggles it. */
@Composable
fun LeadingSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ToggleRow(
    modifier,
    Modifier.toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
    { Switch(checked = checked, onCheckedChange = null, enabled = enabled) },
    true,
    content,
)

/** A switch after its label; tapping the row toggles it. */
@Composable
fun TrailingSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ToggleRow(
    modifier,
    Modifier.toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
    { Switch(checked = checked, onCheckedChange = null, enabled = enabled) },
    false,
    content,
)

/** TrailingSwitch in the form with isChecked, a toggle callback and a label. */
@Composable
@JvmName("TrailingSwitchWithLabel")
fun TrailingSwitch(
    isChecked: Boolean,
    toggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable RowScope.() -> Unit,
) = TrailingSwitch(checked = isChecked, onCheckedChange = toggle, modifier = modifier, content = label)

/** A radio button before its label; tapping the row selects it. */
@Composable
fun LeadingRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ToggleRow(
    modifier,
    Modifier.selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick),
    { RadioButton(selected = selected, onClick = null, enabled = enabled) },
    true,
    content,
)

/** LeadingRadioButton whose click handler is named onSelect. */
@Composable
@JvmName("LeadingRadioButtonOnSelect")
fun LeadingRadioButton(
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = LeadingRadioButton(selected = selected, onClick = onSelect, modifier = modifier, content = content)
