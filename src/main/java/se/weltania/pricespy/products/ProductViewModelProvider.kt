/*
 * Resolves ProductViewModel for the activity when invoked, so the caller can put off creation. The
 * activity's ViewModelStore returns an existing instance if there is one; otherwise Koin builds
 * one from the activity's scope with the given qualifier and parameters.
 */
package se.weltania.pricespy.products

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProductViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Extras come from extrasProducer when supplied, otherwise from the activity's default
        // creation extras.
        return resolveViewModel(
            ProductViewModel::class,
            viewModelStore = activity.viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
