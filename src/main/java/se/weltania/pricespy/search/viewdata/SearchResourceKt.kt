@file:JvmName("SearchResourceKt")

package se.weltania.pricespy.search.viewdata

/**
 * Goes by pageInfo.total, not nodes, so empty nodes still count when total is above zero.
 */
val SearchResource<*>?.hasResults: Boolean get() = this != null && pageInfo.total > 0
