/*
 * Builds a ProductViewModel for Koin by combining caller-supplied parameters with scope-resolved
 * repositories and tracking.
 */
package se.weltania.pricespy

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.products.ProductViewModel
import se.weltania.pricespy.user.DefaultPreferencesRepo

/**
 * Parameters are matched by type: productId, recentsRepo and navigator must be supplied, and
 * getOrNull leaves priceDropAlertPayload null when absent. A fresh preferences repo is created
 * whose lambda reads the Android context from the scope.
 */
val ProductViewModelFactory: (Scope, ParametersHolder) -> ProductViewModel = { scope, parameters ->

    ProductViewModel(
        productId = parameters.get(),
        priceDropAlertPayload = parameters.getOrNull(),
        productRepo = scope.get(),
        favoritesRepo = scope.get(),
        priceHistoryRepo = scope.get(),
        alertsRepo = scope.get(),
        userRepo = scope.get(),
        recentsRepo = parameters.get(),
        navigator = parameters.get(),
        tracking = scope.get(),
        preferencesRepo = DefaultPreferencesRepo { scope.androidContext() }
    )
}
