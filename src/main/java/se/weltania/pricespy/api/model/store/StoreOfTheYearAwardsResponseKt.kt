@file:JvmName("StoreOfTheYearAwardsResponseKt")

package se.weltania.pricespy.api.model.store

// Returns 'null' if there are no awards.
// Otherwise, it returns the award to display: a primary award has highest priority,
// then, among awards of the first award's year, the main award, the last special award,
// and finally the first one by name (alphabetically)
fun List<StoreOfTheYearAward>.getPrimaryAward(): StoreOfTheYearAward? {
    if (this.isEmpty()) {
        return null
    }
    if (this.size == 1) {
        return this[0]
    }
    val lastYear = this[0].year
    // Keeps only awards with the first award's year, so it always holds this[0] and the final
    // first() cannot throw.
    val noYearFiltered = filterNot { it.year != lastYear }
    // Primary awards are searched across all years.
    return firstOrNull { it.isPrimary == true }
        ?: noYearFiltered.firstOrNull { it.mainAward == true }
        ?: noYearFiltered.findLast { it.isSpecial == true }
        ?: noYearFiltered.sortedBy { it.name }.first()
}
