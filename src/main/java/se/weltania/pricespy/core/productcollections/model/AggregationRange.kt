package se.weltania.pricespy.core.productcollections.model

/** A numeric range section (price, screen size...) with the histogram of its products. */
data class AggregationRange(
    override val id: String,
    override val title: String,
    override val property: String,
    override val featured: Boolean,
    override val type: String?,
    val count: Int,
    val start: Float,
    val end: Float,
    val unit: String?,
    val histogram: Histogram?,
    val labels: List<String>,
) : AggregationSection {

    /** A range has no values to search among, so it stays whole. */
    override fun matching(query: String?): AggregationRange = this

    fun appliedRange(start: Float, end: Float) = AppliedRange(property, title, start, end, unit)

    data class Histogram(
        val smallestBucketCount: Int,
        val largestBucketCount: Int,
        val buckets: List<Bucket>,
    ) {
        data class Bucket(
            val id: Float,
            val count: Int,
            val from: Float,
            val to: Float,
        )
    }

    /** The chosen part of a range, sent as a "range" filter from [start] to [end]. */
    data class AppliedRange(
        override val property: String,
        override val groupTitle: String,
        val start: Float,
        val end: Float,
        val unit: String? = null,
    ) : AggregationSectionItem {
        override val id: String get() = "$start-$end"
        override val label: String
            get() = "${start.toPlainString()} - ${end.toPlainString()}" + (unit?.let { " $it" } ?: "")
    }
}

private fun Float.toPlainString(): String = if (this % 1f == 0f) toLong().toString() else toString()
