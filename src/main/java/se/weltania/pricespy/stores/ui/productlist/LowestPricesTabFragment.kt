/*
 * Shows the lowest-price list for one store as a Compose tab, with an ad helper bound to the
 * fragment's view lifecycle. newInstance puts the store id in the arguments, which parameterise
 * the activity-scoped StoreViewModel; onCreateView builds the ad helper before composing, and
 * onResume logs a page view on every resume.
 */
package se.weltania.pricespy.stores.ui.productlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.view.composables.PjTheme

class LowestPricesTabFragment : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var adDisplayHelper: AdDisplayHelper

    /**
     * Only valid once the view exists, since viewLifecycleOwner throws before onCreateView.
     */
    private fun createAdDisplayHelper(): AdDisplayHelper {
        val ctx = requireContext()
        return AdDisplayHelper(
            contextProvider = { ctx },
            lifecycle = viewLifecycleOwner.lifecycle,
            placementName = "product_store_lowest_price_list",
            pageType = "category",
            appNexusData = AppNexusData(null, null, null)
        )
    }

    /**
     * Yields 0 when arguments or the key are absent.
     */
    private fun readStoreId(): Int = arguments?.getInt(KEY_STORE_ID) ?: 0

    private val storeViewModel: StoreViewModel by activityViewModel { parametersOf(readStoreId()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to the fragment view's destruction, not to the fragment
        // itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        adDisplayHelper = createAdDisplayHelper()
        setContent {
            PjTheme {
                LowestPricesList(viewModel = storeViewModel, adDisplayHelper = adDisplayHelper)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        storeViewModel.trackLowestPricesPageViewed()
    }

    companion object {
        const val KEY_STORE_ID = "storeId"

        fun newInstance(storeId: Int) = LowestPricesTabFragment().apply {
            arguments = bundleOf(KEY_STORE_ID to storeId)
        }
    }

}
