/*
 * Shows a store's user reviews as a list, putting store-specific header rows above the reviews
 * that the base list fragment manages. When the observed item becomes a Store with a new id,
 * invalidateData clears the list, its headers, the header flags and userReviewsOffset, then
 * reloads the reviews. setupTopExtras then adds the consumer info, rating summary, award and
 * review section rows, each at most once per load. Every header row raises userReviewsOffset by
 * one. The store id used for the activity-scoped StoreViewModel is read from the fragment's uri.
 */
package se.weltania.pricespy.stores.ui.reviews

import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.listrows.ListRowSectionHeader
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.tracking.TrackingBuilder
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

open class StoreUserReviewsListFragment : UserReviewsListFragment() {
    /**
     * Passes each filter chosen in the filter header row on to onFilterChanged of the fragment it
     * holds.
     */
    private class FilterChangedReference(val receiver: StoreUserReviewsListFragment) :
        Function1<ReviewsFilter, Unit> {
        override operator fun invoke(p1: ReviewsFilter) {
            receiver.onFilterChanged(p1)
        }
    }

    /**
     * Shared with the activity. The id parameter falls back to 0 when the uri holds no digits.
     */
    private val storeViewModel: StoreViewModel by activityViewModel(parameters = {
        val id: Int = getStoreIdFromUri() ?: 0
        parametersOf(id)
    })

    /**
     * Set only by onStoreChanged, so it stays null until the observer delivers a Store.
     */
    private var store: Store? = null

    /**
     * These flags stop a header from being added twice when setupTopExtras runs more than once.
     * Only invalidateData clears them.
     */
    private var consumerInfoAdded: Boolean = false
    private var ratingSummaryAdded: Boolean = false
    private var sotyAwardsAdded: Boolean = false

    private var reviewsHeaderAdded: Boolean = false

    /**
     * Kept so that updateFilterSelections can reach the row. It is only created once the reviews
     * header has been added.
     */
    private var filterHeader: ListRowReviewsFilterHeader? = null

    override val ratingDisplayMode: ListRowUserReview.RatingDisplayMode
        get() = ListRowUserReview.RatingDisplayMode.EMOJI

    private val writeReviewClickListener: View.OnClickListener = View.OnClickListener { view ->
        onWriteReviewClick(
            view
        )
    }

    private val infoPageClickListener: View.OnClickListener =
        View.OnClickListener { view -> openInfoPage(view) }

    private val sotyInfoClickListener: View.OnClickListener =
        View.OnClickListener { view -> openSotyInfo(view) }

    private val itemObserver = Observer<ItemBase?> { item ->
        onStoreChanged(item)
    }

    private fun onStoreChanged(item: ItemBase?) {
        if (item is Store) {
            // Reloading only when the id differs keeps the list from being reset when the same
            // store is emitted again. Items that are not a Store are ignored.
            if (store == null || store?.id != item.id) {
                store = item
                invalidateData()
            }
        }
    }

    private fun openSotyInfo(view: View) {
        Navigation.openWebUrl(requireContext(), "other", ExperimentManager.getSotyInfoUri()?.toString())
    }

    private fun openInfoPage(view: View) {
        Navigation.Helper.infoPage(activity, 15)
    }

    /**
     * The action is the view id of the link tapped in the publish-success dialog. Any other id
     * does nothing.
     */
    private fun onPublishSuccessAction(di: DialogInterface, action: Int) {
        when(action) {
            R.id.text_review_success_about_soty_link -> Navigation.openWebUrl(requireContext(), "other", ExperimentManager.getSotyInfoUri()?.toString())
            R.id.text_review_success_profile_link -> Navigation.Helper.myProfile(requireContext())
            R.id.text_review_success_contact_support -> Navigation.Helper.contactUs(requireContext())
        }
    }

    /**
     * The list and headers are cleared before the offset and flags are zeroed, so the next
     * setupTopExtras rebuilds every header and the offset counts only the new rows. The reload
     * comes last, after all the state is reset.
     */
    override fun invalidateData() {
        resetList()
        adapter.clearHeaders()
        userReviewsOffset = 0
        consumerInfoAdded = false
        ratingSummaryAdded = false
        sotyAwardsAdded = false
        reviewsHeaderAdded = false
        loadedByEndless = false
        reviewsViewModel.reloadUserReviews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts the adapter in its loading state before any reviews arrive.
        adapter.setStateLoading()
        itemsIsSet()
    }

    override fun onResume() {
        super.onResume()

        Analytics.logEvent(ScreenViewData.storeReviewsPage("Store User Reviews"))
        storeViewModel.trackReviewsPageViewed()

        // The flag is cleared before the dialog is shown, so one successful publish shows the
        // dialog only once.
        if (isShowReviewCreatedSuccess) {
            isShowReviewCreatedSuccess = false
            showPublishSuccess()
        }

    }

    private fun onWriteReviewClick(view: View) {
        // A logged-in user goes straight to the review editor. Everyone else gets the login sheet
        // instead.
        if (AuthManager.isLoggedIn()) {
            openReviewEdit(null)
        } else {
            Navigation.Helper.startLoginSheet(context as AppCompatActivity, LoginSheetType.FEATURE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        reviewsViewModel.item.observe(viewLifecycleOwner, itemObserver)
    }


    override fun openReviewDetail(review: UserReview) {
        // This is null when no reviews have loaded. The review's own store is preferred over the
        // fragment's store, and nothing opens if both are null.
        val allReviews = reviewsViewModel.userReviews.value?.items?.toTypedArray()

        (review.store ?: store)?.let { store -> Navigation.Helper.storeUserReviewDetail(activity, store, review, allReviews, null) }
    }

    // The store id is the first number in the fragment's uri.
    fun getStoreIdFromUri(): Int? {
        val regex = Regex("\\d+")

        return regex
            .find(uri.toString(), 0)?.value?.toInt()

    }

    override fun openReviewEdit(review: UserReview?) {
        store?.let {
            // The receiver for "updateReviewList" broadcasts is registered before the writer
            // opens. Nothing happens while store is null.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(updatesReceiver, IntentFilter("updateReviewList"))
            Navigation.Helper.storeUserReviewWrite(activity, it)
        }
    }

    /**
     * The call order fixes the header order: consumer info, rating summary, awards, then the
     * reviews section header and its filter row.
     */
    override fun setupTopExtras(userReviews: UserReviewsViewModel.UserReviews) {
        addConsumerInfoHeader()
        addRatingSummary()
        addSotyAwards()
        addReviewsHeader(userReviews)
    }

    private fun addConsumerInfoHeader() {
        // This needs non-empty consumer information. The !! relies on this same check having found
        // store non-null.
        if (store?.consumerInformation?.isNotEmpty() == true && !consumerInfoAdded) {
            adapter.addHeader(ListRowStoreConsumerInfo(requireContext(), store!!))
            consumerInfoAdded = true
            userReviewsOffset++
        }
    }

    private fun addReviewsHeader(userReviews: UserReviewsViewModel.UserReviews) {
        // The header waits for at least one review. If the first load is empty, it is added on a
        // later call that has reviews.
        if (!reviewsHeaderAdded && userReviews.items.isNotEmpty()) {
            adapter.addHeader(ListRowSectionHeader(requireContext(), getText(R.string.user_reviews)))
            userReviewsOffset++

            filterHeader = ListRowReviewsFilterHeader(this, false, FilterChangedReference(this))
            adapter.addHeader(filterHeader)
            userReviewsOffset++

            reviewsHeaderAdded = true
        }
    }

    private fun addRatingSummary() {
        if (!ratingSummaryAdded) {

            val summary = reviewsViewModel.userReviewsSummary
            val distributionSummary: Meta.RatingDistributionSummary? = reviewsViewModel.ratingDistributionSummary


            // The section title appears only when at least one review counted toward the rating.
            // The summary row below is always added, so the offset grows by 1 or 2.
            if ((summary?.countedForRating ?: 0) > 0) {
                adapter.addHeader(
                    ListRowSectionHeader(
                        requireContext(),
                        getText(R.string.all_store_experience_rating)
                    )
                )
                userReviewsOffset++
            }
            adapter.addHeader(
                ListRowRatingSummary(
                    requireContext(),
                    store,
                    summary,
                    distributionSummary,
                    reviewCountMin,
                    writeReviewClickListener,
                    infoPageClickListener
                )
            )
            ratingSummaryAdded = true
            userReviewsOffset++
        }
    }

    private fun addSotyAwards() {
        // Both the promo and the login experiments must be enabled, along with the flag being
        // unset.
        if (ExperimentManager.isSotyPromoEnabled() && !sotyAwardsAdded && ExperimentManager.isLoginEnabled()) {
            adapter.addHeader(
                ListRowStoreAwards(
                    requireContext(),
                    ExperimentManager.getSotyMainAwardImageUri().toString(),
                    writeReviewClickListener,
                    sotyInfoClickListener
                )
            )
            sotyAwardsAdded = true
            userReviewsOffset++
        }
    }

    override fun trackListed() {
        // Without a loaded store, nothing is tracked.
        store?.also {
            TrackingBuilder.userReview("listed", it)
                .interactive(false)
                .track()
        }
    }

    private fun showPublishSuccess() {
        // The dialog gets the login state and the latest created review. Its link taps are routed
        // to onPublishSuccessAction.
        val fragment = PublishSuccessFragment
            .newInstance(AuthManager.isLoggedIn(), latestCreatedReview)
        fragment.listener = DialogInterface.OnClickListener { dialog, which ->
            onPublishSuccessAction(dialog, which)
        }
        fragment.show(childFragmentManager, "PublishSuccessFragment")

    }

    override fun updateFilterSelections(filter: ReviewsFilter) {
        filterHeader?.updateSelections(filter)
    }

    companion object {
        private val gson: Gson = Gson()

        @JvmStatic
        fun newInstance(store: Store): StoreUserReviewsListFragment {
            val args = Bundle().apply {
                putSerializable("store", store)
                putString("uri", "pj://activity/stores/${store.id.toString()}/user_reviews" )
            }

            val fragment = StoreUserReviewsListFragment()
            fragment.arguments = args

            return fragment
        }
    }

}
