/*
 * Resolves the PhysicalStoresViewModel for an activity as a no-argument function, so callers can
 * put off the lookup until first use. The activity's ViewModelStore decides whether an existing
 * instance is returned or Koin creates a new one from the activity's scope.
 */
package se.weltania.pricespy.products

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel

class PhysicalStoresViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // A null key stores the instance under the class's default key, so repeated calls share
        // one instance; extras come from extrasProducer when given, otherwise from the activity's
        // default creation extras.
        return resolveViewModel(
            PhysicalStoresViewModel::class,
            viewModelStore = activity.viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
