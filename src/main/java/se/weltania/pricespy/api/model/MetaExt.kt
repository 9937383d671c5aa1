/*
 * Turns Meta.Sorting keys into labelled sort options from Resource.getSortMap, and builds the
 * current sort's key in the same format so it can be found among those options.
 */
package se.weltania.pricespy.api.model

import android.content.Context
import se.weltania.pricespy.util.Resource

fun Meta.Sorting.availableMapped(context:Context, excludeKeys: Set<String> = setOf()): Map<String, CharSequence> {
    val sortMap = Resource.getSortMap(context)
    return buildMap {
        available.filter { it !in excludeKeys }.forEach { key ->
            if (key == "price") {
                sortMap["price|asc"]?.let {
                    put("price|asc", it)
                }
                sortMap["price|desc"]?.let {
                    put("price|desc", it)
                }
            } else {
                sortMap[key]?.let {
                    put(key, it)
                }
            }
        }
    }
}

val Meta.Sorting.Current.sortingKey:String get() {
    return if (this.name == "price") {
        this.name+"|"+this.direction
    } else {
        this.name
    }
}
