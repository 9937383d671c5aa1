/*
 * A graph model whose base data holds only date-range entries.
 */
package se.weltania.pricespy.graph

class DateGraphModel(val data: List<DateEntry>): GraphModel(data)
