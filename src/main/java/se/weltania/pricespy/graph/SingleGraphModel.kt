/*
 * Graph model over single-price entries; the same list is handed to GraphModel.
 */
package se.weltania.pricespy.graph

class SingleGraphModel(val data: List<SingleEntry>) : GraphModel(data)
