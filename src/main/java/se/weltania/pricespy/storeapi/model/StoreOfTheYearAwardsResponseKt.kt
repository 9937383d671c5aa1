package se.weltania.pricespy.storeapi.model

/**
 * Null only for an empty list; an explicit primary wins from any year.
 */
fun List<StoreOfTheYearAward>.getPrimaryAward(): StoreOfTheYearAward? {
    if (isEmpty()) {
        return null
    }
    return (firstOrNull { it.isPrimary == true // use the one explicitly set as primary
    } ?: run {
        // keep only the awards from the same year as the first one
        val primaryAward = filter { it.year == this[0].year }
        // Counts all awards; the filtered list always holds the first, so [0] exists.
        if (size > 1) {
            // main award if exists, otherwise the last special one
            primaryAward.firstOrNull { it.mainAward == true } ?: primaryAward.lastOrNull { it.isSpecial == true }
                // otherwise sort by name, and choose the first alphabetically
            ?: primaryAward.sortedBy { it.name }[0]
        } else {
            // there is only one award
            get(0)
        }
    })
}
