/*
 * Koin factory for a PropertiesViewModel with no dependencies.
 */
package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.products.PropertiesViewModel

/**
 * Scope and parameters are both ignored.
 */
val PropertiesViewModelFactory: (Scope, ParametersHolder) -> PropertiesViewModel = { _, _ -> PropertiesViewModel() }
