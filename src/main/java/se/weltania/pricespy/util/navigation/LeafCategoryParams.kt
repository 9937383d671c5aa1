/*
 * Produces Koin parameters holding one Category whose id is fixed to v100; Top100Route passes this
 * to its view model.
 */
package se.weltania.pricespy.util.navigation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import se.weltania.pricespy.api.model.category.Category

object LeafCategoryParams {
  operator fun invoke(): ParametersHolder {
    return parametersOf(
      Category().apply {
        id = "v100"
      }
    )
  }
}
