/*
 * Draws a range filter as a bar histogram over a two-thumb slider, with the chosen ends shown as
 * text, and adds range and fixed-range sections to a lazy list. While a thumb is dragged, the
 * slider's chosen range lives only in local state, so bar colours and labels follow the thumbs at
 * once. The parent gets the new AppliedRange only when the drag ends. appendRangeSection and
 * appendRangeGroupSection each add an optional sticky title and then the section's rows.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import kotlin.math.roundToLong
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationRangeGroup

/**
 * A range section: the histogram of the products over the range and a slider choosing a part of
 * it. [scaleRange] is the part chosen now (null: the whole range); [callbacks] gets the new part
 * when the slider is let go.
 */
@Composable
fun RangeSection(
    modifier: Modifier = Modifier,
    range: AggregationRange,
    scaleRange: AggregationRange.AppliedRange?,
    callbacks: (AggregationRange.AppliedRange) -> Unit,
) {
    val min = range.start
    // Lifting max to at least start keeps min..max a valid range, because coerceIn throws when its
    // lower bound is above its upper bound.
    val max = maxOf(range.end, range.start)
    // Keyed on range and scaleRange, so a new range or a new applied filter from outside resets
    // the thumbs and drops an unfinished local drag.
    var chosen by remember(range, scaleRange) {
        // Missing ends fall back to the full range, and applied ends outside the range are
        // clamped; for example, an applied 50..900 on a 100..800 range starts as 100..800.
        mutableStateOf((scaleRange?.start ?: min).coerceIn(min, max)..(scaleRange?.end ?: max).coerceIn(min, max))
    }
    val barColor = MaterialTheme.colorScheme.primary
    val idleColor = MaterialTheme.colorScheme.outlineVariant

    Column(modifier = modifier) {
        // A missing histogram or one with no buckets draws nothing, which also avoids dividing the
        // width by zero.
        range.histogram?.takeIf { it.buckets.isNotEmpty() }?.let { histogram ->
            Canvas(modifier = Modifier.fillMaxWidth().height(48.dp)) {
                // Every bucket gets an equal slice of the width, whatever span its from..to
                // covers.
                val width = size.width / histogram.buckets.size
                // At least 1, so all-zero counts draw empty bars instead of dividing by zero; with
                // a largest count of 10, a bucket of 5 fills half the 48dp height.
                val largest = maxOf(histogram.largestBucketCount, 1)
                histogram.buckets.forEachIndexed { index, bucket ->
                    val height = size.height * bucket.count / largest
                    // A bucket counts as inside when it overlaps the chosen range at all, ends
                    // included; a 0..100 bucket is inside for a chosen range of 100..300.
                    val inside = bucket.to >= chosen.start && bucket.from <= chosen.endInclusive
                    // Bars grow up from the bottom edge and are inset 1px on each side, which
                    // leaves a 2px gap between neighbours.
                    drawRect(
                        color = if (inside) barColor else idleColor,
                        topLeft = Offset(index * width + 1f, size.height - height),
                        size = Size(width - 2f, height),
                    )
                }
            }
        }
        // onValueChange only moves the local state, while onValueChangeFinished reports the
        // result. The slider is disabled when the range is a single point, since nothing could be
        // chosen.
        RangeSlider(
            value = chosen,
            onValueChange = { chosen = it },
            valueRange = min..max,
            enabled = max > min,
            onValueChangeFinished = { callbacks(range.appliedRange(chosen.start, chosen.endInclusive)) },
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = chosen.start.label(range.unit), style = MaterialTheme.typography.bodyMedium)
            Text(text = chosen.endInclusive.label(range.unit), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Rounds to the nearest whole number and adds the unit after a space, so 12.6 with unit "kr"
 * becomes "13 kr", and with no unit it becomes "13".
 */
private fun Float.label(unit: String?): String = roundToLong().toString() + (unit?.let { " $it" } ?: "")

/** Adds a range section (title and [RangeSection]) to the list. */
@OptIn(ExperimentalFoundationApi::class)
fun appendRangeSection(
    listScope: LazyListScope,
    range: AggregationRange,
    includeSectionHeader: Boolean,
    appliedRange: AggregationRange.AppliedRange?,
    onSetRange: (AggregationRange.AppliedRange) -> Unit,
) {
    if (includeSectionHeader) {
        listScope.stickyHeader {
            // The count argument is 1 while a range is applied and null otherwise, because a range
            // section holds at most one filter.
            SectionTitle(Modifier.fillMaxWidth(), range.title, if (appliedRange != null) 1 else null, null)
        }
    }
    listScope.item {
        RangeSection(
            modifier = Modifier.fillMaxWidth(),
            range = range,
            scaleRange = appliedRange,
            callbacks = onSetRange,
        )
    }
}

/** Adds a section of fixed ranges to the list, each a toggle. */
@OptIn(ExperimentalFoundationApi::class)
fun appendRangeGroupSection(
    listScope: LazyListScope,
    rangeGroup: AggregationRangeGroup,
    sectionId: Int?,
    includeSectionHeader: Boolean,
    isSelected: (AggregationRangeGroup.RangeGroupItem) -> Boolean,
    onItemToggled: (AggregationRangeGroup.RangeGroupItem, Boolean) -> Unit,
) {
    if (includeSectionHeader) {
        listScope.stickyHeader {
            SectionTitle(Modifier.fillMaxWidth(), rangeGroup.title, sectionId, null)
        }
    }
    // Items show as radio buttons when the group does not allow several choices; whether an item
    // is checked comes entirely from isSelected.
    listScope.items(rangeGroup.items) { item ->
        ToggleListItem(
            value = item.value,
            count = item.count,
            isRadioButton = !rangeGroup.multiple,
            checked = isSelected(item),
            enabled = item.isEnabled,
            onCheckedChange = { checked -> onItemToggled(item, checked) },
        )
    }
}
