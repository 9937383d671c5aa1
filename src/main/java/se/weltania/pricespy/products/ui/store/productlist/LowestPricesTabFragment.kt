/*
 * Shows a store's lowest-priced products as a tab. newInstance builds it from a URI with the sort
 * header switched on. Each resume records a page view on the activity-wide StoreViewModel, and
 * each product response passes the adapter's item count to it.
 */
package se.weltania.pricespy.products.ui.store.productlist

import android.net.Uri
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.products.ui.store.StoreViewModel
import se.weltania.pricespy.recyclefragment.ProductListFragment
import se.weltania.pricespy.util.FragmentBuilder

class LowestPricesTabFragment : ProductListFragment() {

    private val viewModel by lazy { StoreViewModel.get(requireActivity()) }

    override fun onResume() {
        super.onResume()
        viewModel.trackLowestPricesPageViewed()
    }

    override fun onResponse(response: ProductList?) {
        super.onResponse(response)
        // Skips reporting when detached, because the lazy view model needs requireActivity. It
        // also skips when no adapter exists yet.
        if (isAdded) {
            adapter?.let {
                viewModel.onLowestPricesFetched(it.count)
            }
        }
    }

    override fun getAdPlacementName(): String = "product_store_lowest_price_list"

    companion object {
        fun newInstance(uri: Uri?): LowestPricesTabFragment =
                FragmentBuilder(LowestPricesTabFragment())
                        .uri(uri)
                        .putBoolean("showSortHeader", true)
                        .build() as LowestPricesTabFragment
    }
}
