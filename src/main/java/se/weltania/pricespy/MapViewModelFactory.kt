package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.map.MapViewModel

/**
 * Returns a [MapViewModel] instance for the product id passed as parameter.
 */
val MapViewModelFactory: (Scope, ParametersHolder) -> MapViewModel = { scope, parameters ->
    MapViewModel(
        productId = parameters.get(),
        preferencesRepo = scope.get(),
        physicalStoresRepo = scope.get()
    )
}
