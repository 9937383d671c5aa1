/*
 * The common base for graph points: each has a date and optional numeric bounds.
 */
package se.weltania.pricespy.graph

import java.util.Date

sealed class Entry(val date: Date) {
    abstract fun max(): Float?
    abstract fun min(): Float?
}
