package se.weltania.pricespy.products.productlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.products.ProductsContainer
import se.weltania.pricespy.view.composables.dimen

/**
 * Renders the view model's state. List-type changes, product clicks, compare and retry are all
 * forwarded to the view model.
 */
@Composable
fun RelatedProductsScreen(
	viewModel: RelatedProductsViewModel,
	adDisplayHelper: AdDisplayHelper
) {
	// Collection pauses while the lifecycle is below STARTED, so no updates are drawn while the
	// screen is in the background.
	val state = viewModel.screenState.collectAsStateWithLifecycle()

	Surface(modifier = Modifier.fillMaxSize()) {

		// Any stored error counts as an error state. Retry reloads, which does nothing when the
		// view model has no product id.
		ProductsContainer(
			modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
			isLoading = state.value.isLoading,
			isError = state.value.error != null,
			adDisplayHelper = adDisplayHelper,
			products = state.value.products,
			mapToDisplay = {
				it.asProductDisplayable()
			},
			onListTypeChanged = {
				viewModel.updateListTypePreference(it)
			},
			currentItemListType = state.value.currentListTypePreference,
			onClickListener = { product, _ ->
				viewModel.showProduct(product)
			},
			onAddToCompareClickListener = { product, _ ->
				viewModel.addToCompareBubble(product)
			},
			onGoToStoreClickListener = { _,_ ->
			},
			onPriceAlertClickListener = { },
			onRetryLoadProducts = {
				viewModel.loadRelatedProduct()
			}
		)
	}
}
