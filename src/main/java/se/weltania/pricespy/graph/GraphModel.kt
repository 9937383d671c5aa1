/*
 * Abstract holder of a graph's entry list, which subclasses supply.
 */
package se.weltania.pricespy.graph

abstract class GraphModel(val baseData: List<Entry>)
