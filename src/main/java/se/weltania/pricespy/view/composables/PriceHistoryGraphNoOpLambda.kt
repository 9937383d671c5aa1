/*
 * A shared lambda that takes nothing and does nothing.
 */
package se.weltania.pricespy.view.composables

internal val PriceHistoryGraphNoOpLambda = { }
