/*
 * A member-less singleton, usable as a distinct marker value.
 */
package se.weltania.pricespy.products

object DealsTransparencyItem
