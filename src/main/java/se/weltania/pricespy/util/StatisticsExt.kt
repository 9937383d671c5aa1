package se.weltania.pricespy.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import se.weltania.pricespy.api.ListItemsInterface

/** The list's items without nulls; empty for a missing list or items. */
fun <T : Any> ListItemsInterface<T>?.makeSafe(): List<T> = this?.items?.filterNotNull().orEmpty()

/** The items of every series of a statistics list (items is an array of series), without nulls. */
fun <T : Any> ListItemsInterface<Array<T>>?.makeSafe2d(): List<T> =
    this?.items?.filterNotNull()?.flatMap { series -> series.filterNotNull() }.orEmpty()

/** A "yyyy-MM-dd" date (the API's date format); null for a missing or unreadable text. */
fun String?.parseToDate(): Date? =
    if (this == null) null else try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)
    } catch (e: ParseException) {
        null
    }

/**
 * The element with the smallest selector value, or null when there is none. Of equal smallest
 * values the last is taken when [last] is true, else the first.
 */
fun <T, R : Comparable<R>> Iterable<T>.minByOrNull(last: Boolean, selector: (T) -> R): T? {
    var best: T? = null
    var bestValue: R? = null
    for (element in this) {
        val value = selector(element)
        val current = bestValue
        if (current == null || value < current || (last && value.compareTo(current) == 0)) {
            best = element
            bestValue = value
        }
    }
    return best
}
