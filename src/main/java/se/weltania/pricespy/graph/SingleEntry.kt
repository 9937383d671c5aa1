/*
 * A dated entry with one price, which serves as both min() and max().
 */
package se.weltania.pricespy.graph

import java.util.Date

class SingleEntry(date: Date, val price: Float) : Entry(date) {
    override fun min() = price
    override fun max() = price
}
