package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.LeadingCheckbox
import se.weltania.pricespy.view.composables.LeadingRadioButton
import se.weltania.pricespy.view.composables.dimen

/**
 * This composable is used for static content (headers or sections).
 *
 * @param modifier Will be appended to the internal `Surface` used to make this content clickable.
 * @param title The text to display as header for the section
 * @param count A count of something contained in the section.
 * Will be displayed as a Badge at the end of the row if it's > 0.
 * Optional parameter.
 * @param onClick Click action for the section. Will be passed into a `Surface`, which is only enabled when it's set.
 */
@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    count: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // Surface needs a non-null click lambda, so a null onClick becomes a no-op and `enabled` turns
    // clicks off instead.
    Surface(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        enabled = onClick != null,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight takes all free width, which pushes the badge and chevron to the end of
            // the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = MaterialTheme.dimen.spacing100),
                style = MaterialTheme.typography.titleMedium,
            )
            // A null count counts as 0, so the badge shows only for positive counts and never for
            // zero or negative ones.
            if ((count ?: 0) > 0) {
                Badge(
                    containerColor = colorResource(id = io.weltania.designtokens.R.color.light_scheme_maybe_blue_500),
                    contentColor = colorResource(io.weltania.designtokens.R.color.light_scheme_base_0),
                    content = {
                        Text(text = count.toString())
                    },
                )
            }
            // The chevron appears only when the row is clickable; it has no content description
            // because the title already labels the row.
            if (onClick != null) {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * A component that renders either a `LeadingRadioButton` when `isRadioButton` is true,
 * or a `LeadingCheckBox` when it's false.
 *
 * @param value The text that will be displayed as text inside the toggle button.
 * @param count A count of something related to the toggle button. Will be shown next to `value` on a background if it's present.
 * Optional parameter.
 * @param isRadioButton Decides what kind of toggle component will be used. True sets a `LeadingRadioButton` and false sets a `LeadingCheckbox`.
 * @param checked [checked] is a common parameter used in both toggle components.
 * @param enabled When false, the toggle is disabled and its content is dimmed.
 * @param onCheckedChange [onCheckedChange] is a common parameter used in both toggle components and is applied to their onClick callback.
 */
@Composable
fun ToggleListItem(
    modifier: Modifier = Modifier,
    value: String,
    count: Int? = null,
    isRadioButton: Boolean = true,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Derived from the surface background so the text contrasts with it; the Surface below passes
    // it to its content.
    val contentColor = contentColorFor(backgroundColor = MaterialTheme.colorScheme.surface)
        .let {
            if (enabled) {
                it
            } else {
                // The first argument of Color.copy is alpha, so disabled content is drawn at 30%
                // opacity.
                it.copy(0.3f)
            }
        }

    // One content lambda serves both toggle types, so the radio and checkbox rows lay out the same
    // way.
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        count?.let {
            // Unlike SectionTitle's badge, this is shown for any non-null count, including zero.
            Text(
                text = count.toString(),
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.dynamic_base_100),
                        shape = MaterialTheme.shapes.extraSmall,
                    )
                    .padding(horizontal = MaterialTheme.dimen.spacing050),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    Surface(
        modifier = modifier,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isRadioButton) {
                LeadingRadioButton(
                    selected = checked,
                    onClick = { onCheckedChange(!checked) },
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    content = content,
                )
            } else {
                LeadingCheckbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    content = content,
                )
            }
        }
    }
}
