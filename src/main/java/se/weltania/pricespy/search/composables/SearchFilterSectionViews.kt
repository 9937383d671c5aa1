/*
 * Draws the two kinds of sections of the search filter: tag sections as a flow of chips, and
 * interval sections as a label above a range slider. Both use one shared title. A tag chip passes
 * the tapped tag to the caller. The slider keeps its range as local state, seeded from the
 * selected filters and reset on a fresh selection, and reports it only when a drag ends.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchFilterSectionInterval
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.search.titleResId
import se.weltania.pricespy.view.composables.dimen

@Composable
private fun SectionTitle(titleResId: Int) {
    // A title id of 0 stands for a section without a title; nothing is drawn then.
    if (titleResId != 0) {
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100, vertical = MaterialTheme.dimen.spacing050),
            text = stringResource(titleResId),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * A filter section of tags: its title and one chip per tag (with its product count). Chips of the
 * selected section carry a remove mark. [modifier] styles each chip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchFilterTagSectionView(
    section: SearchFilterSectionTag,
    modifier: Modifier = Modifier,
    isSelectedFilter: Boolean,
    chipTextColor: Color,
    onClick: (SearchFilterSectionTag.Tag) -> Unit,
) {
    Column {
        SectionTitle(section.titleResId)
        FlowRow(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        ) {
            section.tags.forEach { tag ->
                Row(
                    modifier = modifier
                        .clickable { onClick(tag) }
                        .padding(horizontal = MaterialTheme.dimen.spacing075, vertical = MaterialTheme.dimen.spacing050),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
                ) {
                    // The count shows only on unselected chips: a tag "Red" with count 12 reads
                    // "Red (12)" there and "Red" in the selected section. A null count always
                    // leaves the name alone.
                    Text(
                        text = tag.count?.takeUnless { isSelectedFilter }?.let { "${tag.name} ($it)" } ?: tag.name,
                        color = chipTextColor,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (isSelectedFilter) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = chipTextColor)
                    }
                }
            }
        }
    }
}

/**
 * A filter section of a range (price, rating): its title, the chosen range and a range slider
 * from the section's min to max. The slider starts at the selected interval of this section, or
 * at the whole range; a finished drag reports the new range.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchFilterIntervalSectionView(
    section: SearchFilterSectionInterval,
    isFresh: Boolean,
    selectedInterval: List<SearchFilter>?,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onClearAll: () -> Unit,
) {
    // Takes the first selected filter that belongs to this section; null when there is none or
    // when it is not an Interval.
    val selected = selectedInterval?.firstOrNull { it.parentId == section.id } as? SearchFilterSectionInterval.Interval
    // Keyed on the section and the selection, so a new selection from outside replaces a range
    // dragged locally. Both ends are clamped: with a section of 0 to 1000, a selection from -5 to
    // 2000 starts the slider at 0..1000.
    var range by remember(section, selected) {
        mutableStateOf((selected?.from ?: section.min).coerceIn(section.min, section.max)..(selected?.to ?: section.max).coerceIn(section.min, section.max))
    }
    // A fresh selection (nothing chosen yet) puts the slider back to the whole range.
    LaunchedEffect(isFresh) {
        if (isFresh) {
            range = section.min..section.max
            onClearAll()
        }
    }
    Column {
        SectionTitle(section.titleResId)
        // The label is rebuilt from the live range, with both ends cut to whole numbers: a range
        // of 12.7..480.2 is labelled as the interval 12 to 480.
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            text = SearchFilterSectionInterval.Interval(section.id, range.start.toInt(), range.endInclusive.toInt()).asSelectedFilterTag().name,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Dragging only updates local state. The caller hears once per finished drag, through
        // onValueChangeFinished, not for every move.
        RangeSlider(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            value = range,
            onValueChange = { range = it },
            valueRange = section.min..section.max,
            onValueChangeFinished = { onValueChange(range) },
        )
    }
}
