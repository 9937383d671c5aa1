/*
 * Draws the product header and, while the view model names a bottom sheet, a modal sheet whose
 * body matches that sheet's kind. Everything shown is read from productState and offerState, so
 * recomposition follows those two states. User actions are passed on as action objects built
 * around the activity or its productViewModel. Separately, each time the screen resumes, the alert
 * icon is refreshed from the alerts repository.
 */
package se.weltania.pricespy.products

import android.app.Activity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.alerts.rememberLifecycleEvent
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.products.getUpdatedPriceHistory
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.view.composables.getModalBottomSheetInsets

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeaderContent(
    productState: State<ProductViewModel.ProductScreenState>,
    activity: ProductActivity,
    offerState: State<OfferListViewModel.OfferListScreenState>,
    hostActivity: Activity,
    sheetState: SheetState
) {
    // Both the header and the sheet need a loaded product, so with a null product nothing is
    // drawn. The resume effect below still runs in that case.
    productState.value.product?.let { product ->
        ProductHeader(
            modifier = Modifier.fillMaxWidth(),
            product = product,
            priceHistory = offerState.value.todaysOffer?.let {
                // The price history is null unless there is both an offer for today and a stored
                // history; when both exist, the history is passed on updated with today's offer.
                productState.value.productPriceHistory?.getUpdatedPriceHistory(it)
            },
            isAlertSelected = productState.value.isAlertSelected,
            onSetPriceAlertClick = LoginGatedAlertAction(activity),
            isInList = productState.value.isInList,
            isInListAction = FavoriteAction(activity),
            onAddToCompareClicked = CompareAnimationAction(hostActivity, product),
            onProductImageClicked = ProductImageClickAction(activity),
            onPriceHistoryTitleLongClick = PriceHistorySheetReference(activity.productViewModel)
        )
        // The sheet is composed only while the screen state holds a bottomSheetState. The
        // sheetState from the caller drives its show and hide state, and dismissing it goes
        // through HideSheetReference on the view model.
        productState.value.bottomSheetState?.let { bottomSheetState ->
            ModalBottomSheet(
                onDismissRequest = HideSheetReference(activity.productViewModel),
                sheetState = sheetState,
                tonalElevation = 0.dp,
                dragHandle = null
            ) {
                // AddToFavorite carries its own state, while PriceDrop and PriceHistory are
                // matched as single values. Any other value leaves the sheet empty.
                when (bottomSheetState) {
                    is ProductViewModel.ProductScreenState.BottomSheetState.AddToFavorite -> {
                        AddToFavoriteListBottomSheet(
                            addToFavoriteState = bottomSheetState.addToFavoriteState,
                            onClose = HideSheetReferenceAlt(activity.productViewModel)
                        )
                    }

                    // The alert sheet reads the extras of the intent that started the activity and
                    // the activity's alert filter, and is padded by the modal bottom sheet insets.
                    ProductViewModel.ProductScreenState.BottomSheetState.PriceDrop -> {
                        AlertSheet(
                            modifier = Modifier
                                .windowInsetsPadding(WindowInsets.getModalBottomSheetInsets()),
                            extras = activity.intent.extras,
                            priceHistory = productState.value.productPriceHistory,
                            alertListFilter = activity.alertFilter(),
                            onOfferClick = OfferSelectionAction(activity),
                            onShowPriceHistoryClick = PriceHistoryAction(activity),
                            onSubmit = DismissPriceAlertAction(activity)
                        )
                    }

                    // Gets the same inset padding through a Surface, and passes both screen states
                    // down so the history view reads the same data as the header.
                    ProductViewModel.ProductScreenState.BottomSheetState.PriceHistory -> {
                        Surface(
                            modifier = Modifier
                                .windowInsetsPadding(WindowInsets.getModalBottomSheetInsets())
                        ) {
                            PriceHistoryContent(
                                product = product,
                                activity = activity,
                                offerState = offerState,
                                productState = productState
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    // LaunchedEffect is keyed on the latest lifecycle event, so it restarts on every change of
    // event.
    val event = rememberLifecycleEvent()
    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Runs in the activity's lifecycleScope rather than the effect's scope, so the
            // repository query is not cancelled when the next lifecycle event restarts the effect.
            activity.lifecycleScope.launch {
                // Reads the product from the view model's current screenState at launch, not from
                // productState. With no product, an empty id is queried.
                activity.productViewModel.updateSetAlertIcon(
                    activity.alertsRepo()
                        .isAlertSetForProduct(activity.productViewModel.screenState.value.product?.id ?: "")
                )
            }
        }
    }
}
