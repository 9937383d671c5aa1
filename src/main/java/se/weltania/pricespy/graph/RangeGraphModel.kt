/*
 * Graph model over range entries; the same list is handed to GraphModel.
 */
package se.weltania.pricespy.graph

class RangeGraphModel(val data: List<RangeEntry>) : GraphModel(data)
