/*
 * Declares an empty interface with no members to implement.
 */
package se.weltania.pricespy.products.glue.wrappers

interface ExperimentWrapper
