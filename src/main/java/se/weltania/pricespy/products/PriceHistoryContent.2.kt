/*
 * Builds the price-history sheet content by wiring PriceHistoryScreen to the product, both screen
 * states and callbacks from the sibling helpers. Both State values are read inside the composable,
 * so changes to alert selection or today's offers recompose it. Offer clicks forward shop and
 * offer ids, onboarding completion marks both flows done, screen views reach the view model, and
 * closing hides the sheet.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.products.model.Product

fun PriceHistoryContent(
                        product: Product,
                        activity: ProductActivity,
                        offerListState: State<OfferListViewModel.OfferListScreenState>,
                        productState: State<ProductViewModel.ProductScreenState>
                ) : @Composable () -> Unit = {
                        PriceHistoryScreen(
                                productId = product.id,
                                product = product,
                                onOfferClicked = ProductOfferClickAction(activity),
                                selectedAlertType = productState.value.isAlertSelected,
                                offers = offerListState.value.todaysOffer,
                                completedOnBoarding = AlertOnboardingCompletedAction(activity),
                                onScreenViewed = PriceHistoryScreenViewReference(activity.productViewModel),
                                onClose = HideSheetReferenceSecond(activity.productViewModel)
                        )
                }
