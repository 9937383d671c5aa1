/*
 * An entry that spans a date range and sits on the time axis at the midpoint of its start and end
 * dates. It carries no numeric value.
 */
package se.weltania.pricespy.graph

import se.weltania.pricespy.util.inRange
import java.util.Date

/**
 * The midpoint is computed in epoch milliseconds, so a start of 1000 ms and an end of 3000 ms give
 * an entry date of 2000 ms.
 */
class DateEntry(val startDate: Date, val endDate: Date, val description: String) : Entry(
    Date(
        (startDate.time + endDate.time) / 2
    )
) {

    override fun max(): Float? = null
    override fun min(): Float? = null

    fun containsDate(date: Date): Boolean {
        return date.inRange(startDate, endDate)
    }
}
