/*
 * Shows a store's user reviews below stacked header rows: consumer information, a rating summary,
 * an optional awards promo and a filter header. The store comes from the reviews view model's item
 * LiveData. When its id changes, invalidateData clears the headers, their added flags and
 * userReviewsOffset, then reloads the reviews. setupTopExtras adds each header at most once per
 * load, and every added row raises userReviewsOffset by one, so the offset equals the header row
 * count. Row clicks open review detail, the write screen, info pages or the publish success
 * dialog.
 */
package se.weltania.pricespy.products.ui.store.reviews

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.listrows.ListRowSectionHeader
import se.weltania.pricespy.products.ui.store.StoreViewModel
import se.weltania.pricespy.userreviews.PublishSuccessFragment
import se.weltania.pricespy.userreviews.ReviewsFilter
import se.weltania.pricespy.userreviews.UserReviewsListFragment
import se.weltania.pricespy.userreviews.UserReviewsViewModel
import se.weltania.pricespy.userreviews.ui.listrows.ListRowRatingSummary
import se.weltania.pricespy.userreviews.ui.listrows.ListRowReviewsFilterHeader
import se.weltania.pricespy.userreviews.ui.listrows.ListRowStoreAwards
import se.weltania.pricespy.userreviews.ui.listrows.ListRowStoreConsumerInfo
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.RemoteConfigUtils
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.UserInfo

open class StoreUserReviewsListFragment : UserReviewsListFragment() {

    private val viewModel by lazy { StoreViewModel.get(requireActivity()) }

    /**
     * Null until a Store is observed; while it is null, editing, listed tracking and the consumer
     * info header are skipped.
     */
    var store: Store? = null
    /**
     * Each flag makes its header add-once per load, and invalidateData clears them all so the
     * headers can be rebuilt for a new store.
     */
    private var consumerInfoAdded = false
    private var ratingSummaryAdded = false
    private var awardsAdded = false
    private var filterHeaderAdded = false
    private var filterHeader: ListRowReviewsFilterHeader? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter.setStateLoading()
        itemsIsSet()
        // Tied to the view lifecycle, so the observer is removed with the view; a Store whose id
        // differs from the current one starts a fresh load.
        reviewsViewModel.item.observe(viewLifecycleOwner, updateStore)
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackReviewsPageViewed()
        // The flag is cleared before showing, so the dialog appears once per setting of the flag
        // rather than on every later resume.
        if (isShowReviewCreatedSuccess) {
            isShowReviewCreatedSuccess = false
            showPublishSuccess()
        }
    }

    override fun openReviewDetail(review: UserReview) {
        val reviewList = reviewsViewModel.userReviews.value
        val reviews = reviewList?.items?.toTypedArray()
        // Prefers the review's own store over this fragment's; with neither, nothing opens. The
        // loaded reviews go along as an array, or null when none are loaded.
        val store = review.store ?: this.store
        store?.let {
            Navigation.Helper.storeUserReviewDetail(activity, it, review, reviews, null)
        }
    }

    override fun openReviewEdit(review: UserReview?) {
        val store = this.store ?: return
        // Listens for the "updateReviewList" local broadcast before opening the write screen; the
        // review argument is not used.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(updatesReceiver, IntentFilter("updateReviewList"))
        Navigation.Helper.storeUserReviewWrite(activity, store)
    }

    override fun setupTopExtras(userReviews: UserReviewsViewModel.UserReviews) {
        // Headers are added in call order: consumer info, rating summary, awards, then filter.
        addConsumerInfoHeader()
        addRatingSummary()
        addAwardsHeader()
        addFilterHeader(userReviews)
    }

    override fun trackListed() {
        store?.let {
            TrackingBuilder.userReview("listed", it).interactive(false).track()
        }
    }

    private fun addConsumerInfoHeader() {
        val consumerInfo = store?.consumerInformation
        // A null store or empty consumer text skips this without setting the flag, so a later call
        // can still add it.
        if (!consumerInfo.isNullOrEmpty() && !consumerInfoAdded) {
            adapter.addHeader(ListRowStoreConsumerInfo(requireContext(), store))
            consumerInfoAdded = true
            userReviewsOffset++
        }
    }

    private fun addFilterHeader(userReviews: UserReviewsViewModel.UserReviews) {
        // Waits for at least one review, then adds a section title and the filter row, two rows.
        // Example: after consumer info (1), summary (2) and awards (1), the offset goes from 4 to
        // 6.
        if (!filterHeaderAdded && !userReviews.items.isEmpty()) {
            adapter.addHeader(ListRowSectionHeader(requireContext(), getText(2131887412)))
            userReviewsOffset++
            val header = ListRowReviewsFilterHeader(this, false, this::onFilterChanged)
            // Kept so updateFilterSelections can push filter changes into this row; before it
            // exists those updates are dropped.
            filterHeader = header
            adapter.addHeader(header)
            userReviewsOffset++
            filterHeaderAdded = true
        }
    }

    override fun updateFilterSelections(filter: ReviewsFilter) {
        filterHeader?.updateSelections(filter)
    }

    private fun addRatingSummary() {
        // Added on the first call even with no reviews, as a section title plus the summary row.
        if (!ratingSummaryAdded) {
            adapter.addHeader(ListRowSectionHeader(requireContext(), getText(2131886174)))
            userReviewsOffset++
            adapter.addHeader(ListRowRatingSummary(requireContext(),
                    this.store,
                    reviewsViewModel.userReviewsSummary,
                    reviewsViewModel.ratingDistributionSummary,
                    reviewCountMin,
                    writeReviewListener,
                    infoClickListener))
            ratingSummaryAdded = true
            userReviewsOffset++
        }
    }

    private fun addAwardsHeader() {
        // Reads the remote config flag at call time; once added, the row stays until
        // invalidateData even if the flag turns off.
        if (RemoteConfigUtils.isSotyPromoEnabled() && !awardsAdded) {
            adapter.addHeader(ListRowStoreAwards(requireContext(),
                    RemoteConfigUtils.getSotyMainAwardImageUri().toString(),
                    writeReviewListener,
                    sotyClickListener))
            awardsAdded = true
            userReviewsOffset++
        }
    }

    private fun showPublishSuccess() {
        // The dialog's chosen action id is routed to handlePublishAction.
        val fragment = PublishSuccessFragment.newInstance(UserInfo.isLoggedIn(), latestCreatedReview)
        fragment.setListener { _, which -> handlePublishAction(which) }
        fragment.show(childFragmentManager, "PublishSuccessFragment")
    }

    // Ids of the actions offered by the publish success dialog
    private fun handlePublishAction(id: Int) {
        // Any id not matched below is ignored.
        when (id) {
            2131363320 -> Navigation.openWebUrl(requireContext(), "other", RemoteConfigUtils.getSotyInfoUri()?.toString())
            2131363321 -> Navigation.Helper.contactUs(requireContext())
            2131363324 -> Navigation.Helper.myProfile(requireContext())
        }
    }

    override val ratingDisplayMode: ListRowUserReview.RatingDisplayMode
        get() = ListRowUserReview.RatingDisplayMode.EMOJI

    private val updateStore = Observer<ItemBase> {
        (it as? Store)?.let {
            // Comparing ids means a refreshed copy of the same store neither replaces store nor
            // reloads the list.
            if (store?.id != it.id) {
                store = it
                invalidateData()
            }
        }
    }

    /**
     * Resets header bookkeeping to its starting state (list, headers, offset, every added flag,
     * endless-load flag) before asking the view model to reload.
     */
    override fun invalidateData() {
        resetList()
        adapter.clearHeaders()
        userReviewsOffset = 0
        consumerInfoAdded = false
        ratingSummaryAdded = false
        awardsAdded = false
        filterHeaderAdded = false
        loadedByEndless = false
        reviewsViewModel.reloadUserReviews()
    }

    /**
     * Shared by the rating summary and awards rows; it opens the write screen for the current
     * store.
     */
    private val writeReviewListener = View.OnClickListener { openReviewEdit(null) }
    private val infoClickListener = View.OnClickListener { openInfoPage(it) }
    private val sotyClickListener = View.OnClickListener { openSotyInfo(it) }

    private fun openInfoPage(view: View) {
        Navigation.Helper.infoPage(activity, 15)
    }

    private fun openSotyInfo(view: View) {
        Navigation.openWebUrl(requireContext(), "other", RemoteConfigUtils.getSotyInfoUri()?.toString())
    }

    companion object {
        @JvmStatic
        fun newInstance(store: Store): StoreUserReviewsListFragment {
            val bundle = Bundle()
            bundle.putSerializable("store", store)
            bundle.putString("uri", "pj://activity/stores/${store.id}/user_reviews")
            return StoreUserReviewsListFragment().apply {
                arguments = bundle
            }
        }
    }
}
