/*
 * Holds a list id and a nullable ref and emits them, in that order, as Koin parameters.
 */
package se.weltania.pricespy.util.navigation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class FavoriteDetailParams(
  private val listId: String,
  private val ref: String?,
) {
  operator fun invoke(): ParametersHolder = parametersOf(listId, ref)
}
