/*
 * Describes an experiment by key, title and variants, orders experiments by key alone, and reads
 * the user's current variant through ExperimentManager.
 */
package se.weltania.pricespy.experiments

data class Experiment(val key: String, val title: String, val variants: List<Variant>) :
    Comparable<Experiment> {
    data class Variant(@JvmField var title: String, @JvmField var value: String)

    constructor(key: String, title: String, vararg variants: Variant) : this(
        key,
        title,
        variants.toList()
    )

    override fun compareTo(other: Experiment): Int {
        return this.key.compareTo(other.key)
    }

    /**
     * Computed again on each access, never stored in the instance.
     */
    val userVariant: String? get() = ExperimentManager.getExperimentValue(key)
}
