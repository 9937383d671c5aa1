/*
 * Draws RangeSection once with fixed sample data inside a Box padded by the theme's spacing100. It
 * reads no state and reports nothing back, because scaleRange is null and the callbacks lambda
 * does nothing. The output depends only on the literals below and the theme.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.view.composables.dimen

internal val RangeSectionPreviewHistogram: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(MaterialTheme.dimen.spacing100)) {
        // The buckets are contiguous and ascending: each upper bound equals the next bucket's
        // lower bound, from 314 to 355619. Each bound is about 1.9 times the one before (596 /
        // 314). Counts rise to 296 in the fifth bucket, then fall to 1.
        val buckets = listOf(
            AggregationRange.Histogram.Bucket(0.0f, 15, 314f, 596f),
            AggregationRange.Histogram.Bucket(0.0f, 42, 596f, 1129f),
            AggregationRange.Histogram.Bucket(0.0f, 97, 1129f, 2140f),
            AggregationRange.Histogram.Bucket(0.0f, 206, 2140f, 4056f),
            AggregationRange.Histogram.Bucket(0.0f, 296, 4056f, 7685f),
            AggregationRange.Histogram.Bucket(0.0f, 245, 7685f, 14562f),
            AggregationRange.Histogram.Bucket(0.0f, 197, 14562f, 27592f),
            AggregationRange.Histogram.Bucket(0.0f, 36, 27592f, 52280f),
            AggregationRange.Histogram.Bucket(0.0f, 17, 52280f, 99057f),
            AggregationRange.Histogram.Bucket(0.0f, 5, 99057f, 187688f),
            AggregationRange.Histogram.Bucket(0.0f, 1, 187688f, 355619f),
        )
        // The range min and max frame the buckets: 314 is the first lower bound and 355620 is one
        // above the last upper bound. The histogram min and max, 1 and 296, are the smallest and
        // largest bucket counts.
        RangeSection(
            modifier = Modifier.fillMaxWidth(),
            range = AggregationRange(
                start = "",
                title = "Range Section",
                description = "",
                // Total of all bucket counts.
                count = 1157,
                min = 314f,
                max = 355620f,
                currency = "\u20ab",
                histogram = AggregationRange.Histogram(
                    min = 1,
                    max = 296,
                    buckets = buckets,
                ),
                histogramLabels = listOf("314", "1282", "5k", "21k", "87k", "356k"),
            ),
            scaleRange = null,
            callbacks = {},
        )
    }
}
