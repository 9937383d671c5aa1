/*
 * Shows the store's physical shop locations as a tab of the store screen. It reports a page view
 * to the activity-wide StoreViewModel on every resume and passes the location count on once a
 * response arrives.
 */
package se.weltania.pricespy.products.ui.store.physicalshops

import android.net.Uri
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.fragment.PhysicalStoreFragmentNew
import se.weltania.pricespy.products.ui.store.StoreViewModel
import se.weltania.pricespy.util.FragmentBuilder

class PhysicalShopsTabFragment : PhysicalStoreFragmentNew() {

    private val viewModel by lazy { StoreViewModel.get(requireActivity()) }

    override fun onResume() {
        super.onResume()
        viewModel.trackPhysicalShopsPageViewed()
    }

    override fun onResponse(response: LocationList?) {
        super.onResponse(response)
        // Reports only while attached, because the lazy view model needs requireActivity. It also
        // reports only when itemCount is above one.
        if (isAdded && itemCount > 1) {
            viewModel.onPhysicalShopsFetched(itemCount)
        }
    }

    companion object {
        fun newInstance(uri: Uri?): PhysicalShopsTabFragment =
                FragmentBuilder(PhysicalShopsTabFragment()).uri(uri).build() as PhysicalShopsTabFragment
    }
}
