/*
 * A dated entry spanning a range, reporting low as min() and high as max().
 */
package se.weltania.pricespy.graph

import java.util.Date

class RangeEntry(date: Date, val low: Float, val high: Float) : Entry(date) {
    override fun min() = low
    override fun max() = high
}
