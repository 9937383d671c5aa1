/*
 * Maps an aggregation group to its sections as a function value, so flatMap can flatten groups
 * into sections.
 */
package se.weltania.pricespy.core.productcollections

import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSection

internal object AggregationSectionsExtractor :
    Function1<AggregationGroup, List<AggregationSection>> {
    override fun invoke(p1: AggregationGroup): List<AggregationSection> = p1.sections
}
