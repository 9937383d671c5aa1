/*
 * Builds a PriceListViewModel for an activity, with a context wrapper and a repository over the
 * price list API. PriceListViewModel.get passes it as the factory function.
 */
package se.weltania.pricespy.products.ui.pricelist.fragment

import androidx.fragment.app.FragmentActivity

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.products.data.api.PriceListApi
import se.weltania.pricespy.products.data.repository.PriceListRepositoryImpl
import se.weltania.pricespy.products.data.wrappers.AppApiWrapperImpl
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl

class ViewModelInitializer(
    private val context: FragmentActivity,
    private val product: Product?,
    private val productIdBackup: Int?,
    private val priceFilter: PriceFilter?
) : () -> PriceListViewModel {
    /**
     * Called only when the activity's provider has no instance yet. Each call creates a new API
     * client and repository, and the default tracking wrapper.
     */
    override fun invoke(): PriceListViewModel {
        return PriceListViewModel(
            ContextWrapperImpl(context),
            PriceListRepositoryImpl(PriceListApi.create(), AppApiWrapperImpl()),
            product,
            productIdBackup,
            priceFilter
        )
    }
}
