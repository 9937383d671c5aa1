/*
 * Specialises the reviews list for one product. The product the activity shows is handed to the
 * shared reviews view model, and the view model's item LiveData triggers a full reload through
 * invalidateData when a different product arrives. As pages arrive, setupTopExtras adds the rating
 * summary once per load, and the section header and filter bar once reviews exist; each header is
 * counted in userReviewsOffset. Tapping a review opens its detail along with the loaded reviews.
 * Writing a review requires login and registers this list for the editor's "updateReviewList"
 * broadcast.
 */
package se.weltania.pricespy.userreviews

import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.listrows.ListRowSectionHeader
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.userreviews.ui.listrows.ListRowRatingSummary
import se.weltania.pricespy.userreviews.ui.listrows.ListRowReviewsFilterHeader
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Navigation

/**
 * The product page's reviews tab: the rating summary, the filter bar and the reviews (with stars).
 * The reviews load for the product the activity shows; a list opened from a URI alone loads the
 * reviews of that URI.
 */
class ProductUserReviewsListFragment : UserReviewsListFragment() {

    /**
     * Set only by itemObserver, so the rating summary, tracking and writing all wait until the
     * view model reports a product.
     */
    private var product: Product? = null
    /**
     * These flags keep each header to at most one copy; invalidateData clears them so the next
     * load adds the headers again.
     */
    private var ratingSummaryAdded = false
    private var reviewsHeaderAdded = false
    private var filterHeader: ListRowReviewsFilterHeader? = null

    override val ratingDisplayMode: ListRowUserReview.RatingDisplayMode
        get() = ListRowUserReview.RatingDisplayMode.STARS

    private val writeReviewClickListener = View.OnClickListener { openReviewEdit(null) }
    private val infoPageClickListener = View.OnClickListener { Navigation.Helper.infoPage(activity, 15) }

    /**
     * Only a product with a different id reloads, so the same item delivered again, as after the
     * view is recreated, leaves the list alone.
     */
    private val itemObserver = Observer<ItemBase?> { item ->
        if (item is Product && item.id != product?.id) {
            product = item
            invalidateData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reviewsViewModel.item.observe(viewLifecycleOwner, itemObserver)
        val shown = getActivityPrimaryData(Product::class.java) as? Product
        // If the activity shows a product the view model does not hold, that product is handed
        // over. If there is no product anywhere, reviews load by the fragment's URI. If the
        // product is already held, nothing is done.
        when {
            shown != null && reviewsViewModel.product?.id != shown.id -> reviewsViewModel.product = shown
            shown == null && reviewsViewModel.product == null -> reviewsViewModel.reloadUserReviews()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list shows its loading state until the first page arrives.
        adapter.setStateLoading()
    }

    /**
     * Headers and counters are cleared before reloadUserReviews, so the page that arrives rebuilds
     * them from scratch.
     */
    override fun invalidateData() {
        resetList()
        adapter.clearHeaders()
        ratingSummaryAdded = false
        reviewsHeaderAdded = false
        userReviewsOffset = 0
        loadedByEndless = false
        reviewsViewModel.reloadUserReviews()
    }

    override fun setupTopExtras(userReviews: UserReviewsViewModel.UserReviews) {
        if (!ratingSummaryAdded && product != null) {
            adapter.addHeader(
                ListRowRatingSummary(
                    requireContext(),
                    product,
                    reviewsViewModel.userReviewsSummary,
                    reviewsViewModel.ratingDistributionSummary,
                    reviewCountMin,
                    writeReviewClickListener,
                    infoPageClickListener,
                )
            )
            // userReviewsOffset counts the rows placed above the reviews. With a known product and
            // some reviews it reaches 3: summary, section header and filter bar.
            userReviewsOffset++
            ratingSummaryAdded = true
        }
        // The header and filter bar wait for a non-empty page, so a product without reviews shows
        // only its summary.
        if (!reviewsHeaderAdded && userReviews.items.isNotEmpty()) {
            adapter.addHeader(ListRowSectionHeader(requireContext(), getText(R.string.user_reviews)))
            userReviewsOffset++
            filterHeader = ListRowReviewsFilterHeader(this, true, ::onFilterChanged)
            adapter.addHeader(filterHeader)
            userReviewsOffset++
            reviewsHeaderAdded = true
        }
    }

    override fun updateFilterSelections(filter: ReviewsFilter) {
        // Does nothing until the filter header exists, that is, before any reviews have appeared.
        filterHeader?.updateSelections(filter)
    }

    override fun trackListed() {
        // Nothing is tracked while the product is still unknown.
        product?.let { TrackingBuilder.userReview("listed", it).interactive(false).track() }
    }

    override fun openReviewDetail(userReview: UserReview) {
        // All loaded reviews go to the detail screen together with the tapped one; the value is
        // null when none are loaded.
        val reviews = reviewsViewModel.userReviews.value?.items?.toTypedArray()
        (userReview.product ?: product)?.let {
            Navigation.Helper.productUserReviewDetail(activity, it, userReview, reviews, null)
        }
    }

    override fun openReviewEdit(userReview: UserReview?) {
        // Without a product there is nothing to review.
        val product = product ?: return
        if (!AuthManager.isLoggedIn()) {
            Navigation.Helper.startLoginSheet(context as AppCompatActivity, LoginSheetType.FEATURE)
            return
        }
        // The receiver is registered just before the editor opens, so the broadcast the editor
        // sends on save reaches this list.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(updatesReceiver, IntentFilter("updateReviewList"))
        Navigation.Helper.productUserReviewWrite(activity, product)
    }

    companion object {
        @JvmStatic
        fun newInstance(uri: Uri?): ProductUserReviewsListFragment =
            FragmentBuilder(ProductUserReviewsListFragment()).uri(uri).build() as ProductUserReviewsListFragment
    }
}
