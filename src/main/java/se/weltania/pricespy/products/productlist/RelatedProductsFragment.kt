/*
 * Shows the products related to one product id in a fragment whose whole view is a ComposeView.
 * newInstance stores the id in the arguments, and the fragment reads it back to build a
 * RelatedProductsViewModel with repositories and a navigator that runs the compare animation or
 * opens a product. RelatedProductsScreen collects the view model's screen state and passes it to
 * ProductsContainer. It sends list-type changes, product taps, compare taps and retries back to
 * the view model. Each new view gets its own AdDisplayHelper tied to that view's lifecycle.
 */
package se.weltania.pricespy.products.productlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.api.deals.DealsApi
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.api.products.ProductsApi
import se.weltania.pricespy.products.ProductsContainer
import se.weltania.pricespy.products.repo.DefaultProductRepository
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.dimen

class RelatedProductsFragment : Fragment() {
    /**
     * Both callbacks do nothing while the fragment has no context, so a call that arrives after
     * the fragment is detached is dropped instead of throwing.
     */
    private val appNavigator = object : AppNavigator {
        override fun addToCompareBubble(product: Product?) {
            context?.let { CompareContainer.addProductAnimation(it, product) }
        }

        override fun showProduct(product: Product) {
            context?.let { Navigation.Helper.products(it, product) }
        }
    }

    /**
     * The factory runs on first access, from onCreateView, and requireContext throws if the
     * fragment is detached at that point. Both repositories get a supplier that returns this one
     * captured application context.
     */
    private val viewModel: RelatedProductsViewModel by viewModels {
        val context = requireContext().applicationContext
        // productId is read once, when the view model is created. The view model keeps that value
        // even if the arguments change later.
        RelatedProductsViewModel(
            productId = productId,
            productRepo = DefaultProductRepository(
                { context },
                ProductsApi.create(),
                DealsApi.create()
            ),
            preferencesRepo = DefaultPreferencesRepo(
                contextProvider = { context }
            ),
            appNavigatorDelegate = appNavigator
        )
    }

    /**
     * viewLifecycleOwner throws when there is no view. This is set in onCreateView, once for each
     * view, while the view lifecycle exists.
     */
    private lateinit var adDisplayHelper: AdDisplayHelper

    /**
     * This is null when there are no arguments or the key is missing, for example when the
     * fragment was built without newInstance. In that case null reaches the view model unchanged.
     */
    private val productId: String?
        get() = arguments?.getString(ARG_PRODUCT_ID)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // For a fragment, the view tree lifecycle is the view lifecycle, so the composition is
        // disposed with each view rather than with the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val context = requireContext()
        // The view model outlives this fragment when the screen turns, so it is given this
        // fragment's navigator, not the one of the fragment that created it.
        viewModel.appNavigatorDelegate = appNavigator
        // Each new view replaces the previous helper, because the helper is bound to the lifecycle
        // of the view being created.
        adDisplayHelper = AdDisplayHelper(
            contextProvider = { context },
            lifecycle = viewLifecycleOwner.lifecycle,
            placementName = "product_list",
            pageType = "category"
        )

        setContent {
            PjTheme {
                RelatedProductsScreen(
                    viewModel = viewModel,
                    adDisplayHelper = adDisplayHelper
                )
            }
        }
    }

    companion object {
        private const val ARG_PRODUCT_ID = "productId"

        fun newInstance(productId: String): RelatedProductsFragment {
            val fragment = RelatedProductsFragment()
            // The arguments bundle is restored when the system recreates the fragment, so
            // productId is still available after recreation.
            fragment.arguments = bundleOf(ARG_PRODUCT_ID to productId)
            return fragment
        }
    }
}

@Composable
fun RelatedProductsScreen(
	viewModel: RelatedProductsViewModel,
	adDisplayHelper: AdDisplayHelper
) {
	// Collection pauses while the lifecycle is below STARTED and resumes afterwards with the
	// latest state.
	val state = viewModel.screenState.collectAsStateWithLifecycle()

	Surface(modifier = Modifier.fillMaxSize()) {

		// Any non-null error counts as the error state. The second argument of the navigate and
		// compare callbacks is ignored, so only the product reaches the view model.
		ProductsContainer(
			modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
			isLoading = state.value.isLoading,
			isInError = state.value.error != null,
			adDisplayHelper = adDisplayHelper,
			products = state.value.products,
			mapProductToDisplayModel = {
				it.asProductDisplayable()
			},
			onListTypePreferenceSelected = {
				viewModel.updateListTypePreference(it)
			},
			currentListTypePreference = state.value.currentListTypePreference,
			navigate = { product, _ ->
				viewModel.showProduct(product)
			},
			onProductAddedToCompare = { product, _ ->
				viewModel.addToCompareBubble(product)
			},
			onRetry = {
				viewModel.loadRelatedProduct()
			}
		)
	}
}
