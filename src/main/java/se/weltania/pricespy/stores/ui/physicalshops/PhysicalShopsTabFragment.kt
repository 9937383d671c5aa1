/*
 * Shows a store's physical shops inside a tab by hosting a Compose screen in an inflated container
 * view. The store id is read back from the fragment arguments and passed as a parameter to two
 * activity-scoped view models: one drives the shop list, and the other receives the shop count and
 * page tracking. Only a positive count from the list is forwarded to the store view model. Each
 * resume logs a screen view and records a page view.
 */
package se.weltania.pricespy.stores.ui.physicalshops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel
import se.weltania.pricespy.core.products.physicalstores.Source
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.products.physicalstores.PhysicalStoresScreen
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.view.composables.PjTheme

/**
 * Tab fragment listing the physical shops of a store.
 */
class PhysicalShopsTabFragment : Fragment() {

    companion object {
        /**
         * The "storeId" key must match the one storeId reads; an instance built without arguments
         * falls back to store id 0.
         */
        fun newInstance(storeId: Int) = PhysicalShopsTabFragment().apply {
            arguments = bundleOf("storeId" to storeId)
        }
    }

    private val storeId: Int by lazy { arguments?.getInt("storeId") ?: 0 }

    /**
     * The view models are scoped to the activity, so the parameters take effect only when the
     * activity does not already hold one of that type.
     */
    private val storeViewModel by activityViewModel<StoreViewModel> { parametersOf(storeId) }

    private val physicalStoresViewModel by activityViewModel<PhysicalStoresViewModel> {
        parametersOf(Source.StoreId(storeId.toString()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        binding.composeView.run {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // fragment, which can outlive its view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PjTheme {
                    PhysicalStoresScreen(
                        viewModel = physicalStoresViewModel,
                        onListFetched = { count ->
                            if (count > 0) storeViewModel.onPhysicalShopsFetched(count)
                        }
                    )
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the tab logs again.
        Analytics.logEvent(data = ScreenViewData.productPhysicalShopsPage("Shops"))
        storeViewModel.trackPhysicalShopsPageViewed()
    }
}
