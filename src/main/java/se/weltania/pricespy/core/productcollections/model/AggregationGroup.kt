package se.weltania.pricespy.core.productcollections.model

/** A named group of filter sections; a group with a featured section is shown directly. */
data class AggregationGroup(
    val name: String,
    val sections: List<AggregationSection>,
) {
    val isFeatured: Boolean get() = sections.any { it.featured }
}
