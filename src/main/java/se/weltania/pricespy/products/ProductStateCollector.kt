/*
 * Collects product screen states and pushes each one into the activity's views. Loading states
 * change nothing. Once loading ends, the view pager is shown, and a state without an error fills
 * the title, the price and properties tab labels and the reviews tab rating, then hands the
 * product to the user reviews view model. A state with an error goes to showError instead.
 */
package se.weltania.pricespy.products

import android.view.View
import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.product.asPrice
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.util.ratingFiveToTen
import se.weltania.pricespy.databinding.TabItemStoreBinding
import se.weltania.pricespy.util.TextHelper

class ProductStateCollector(private val activity: ProductActivity) : FlowCollector<ProductViewModel.ProductScreenState> {
    override suspend fun emit(value: ProductViewModel.ProductScreenState) {
        // Loading states are skipped, so the views keep their previous content until a finished
        // state arrives.
        if (!value.isLoading) {
            activity.activityBinding.viewPager.visibility = View.VISIBLE
            if (value.error == null) {
                value.product?.name?.let { name ->
                    activity.setProductTitle(name)
                }
                // findTabTextView may return null, in which case that label is left untouched.
                activity.findTabTextView(TabId.PRICE_LIST_TAB)?.let { view ->
                    view.text = TextHelper.TextPrice(
                        activity,
                        value.product?.priceSummary?.asPrice(),
                        0,
                        R.string.no_prices
                    )
                }
                activity.findTabTextView(TabId.PRODUCT_PROPERTIES_TAB)?.let { view ->
                    view.text = value.product?.productProperties?.summary
                }
                // The reviews tab is found by its position in the activity's tab list, and its
                // custom view is bound as TabItemStoreBinding. A missing tab, custom view or
                // summary leaves the rating bar as it was.
                val tab = activity.activityBinding.tabLayout
                    .getTabAt(activity.tabs.getPositionForTab(TabId.USER_REVIEWS_TAB))
                tab?.customView?.let { TabItemStoreBinding.bind(it) }?.let { tabBinding ->
                    value.product?.userReviewsSummary?.let { summary ->
                        tabBinding.ratingBar.visibility = View.VISIBLE
                        // The summary rating is on a five-point scale, the rating bar uses ten
                        tabBinding.ratingBar.setRating(summary.rating.toDouble().toFloat() * 2.0f)
                        // The count comes in as an Int, together with the rating converted by
                        // ratingFiveToTen and built into a BigDecimal from its string form, which
                        // keeps the digits that toString prints.
                        tabBinding.ratingBar.setRatingCount(
                            summary.count.toInt(),
                            BigDecimal(ratingFiveToTen(summary.rating.toDouble()).toString())
                        )
                    }
                }
                // Runs for every successful state, so a state without a product sets the reviews
                // view model's product to null.
                activity.userReviewsViewModel().product = value.product?.asProduct()
            } else {
                // An error state still shows the view pager, because that happens before the error
                // check.
                activity.showError(value.error)
            }
        }
    }
}
