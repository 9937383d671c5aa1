package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel
import se.weltania.pricespy.core.products.physicalstores.Source
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo

/**
 * Returns a [PhysicalStoresViewModel] instance for the [Source] passed as parameter.
 */
val PhysicalStoresViewModelFactory: (Scope, ParametersHolder) -> PhysicalStoresViewModel = { scope, parameters ->
    PhysicalStoresViewModel(
        source = parameters.get<Source>(),
        preferencesRepo = scope.get<PreferencesRepo>(),
        physicalStoresRepo = scope.get<PhysicalStoresRepo>()
    )
}
