/*
 * A resource has results only when it is non-null and its page total is positive, so a null
 * resource counts as having none.
 */
@file:JvmName("SearchResourceKt")

package se.weltania.pricespy.core.search.model

val SearchResource<*>?.hasResults: Boolean get() = this != null && pageInfo.total > 0
