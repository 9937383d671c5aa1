/*
 * Shows a list of user reviews that comes from a view model shared across the activity, with a
 * sticky filter header and paging as the user scrolls. Each emission of the review LiveData goes
 * through onReviewsChanged and handleReviews, which either adds review rows or shows an empty
 * state. Filter changes are written back to the view model and trigger a reload. Opening a
 * review's detail registers a local broadcast receiver, and its broadcasts insert, replace or
 * delete rows under a "newly updated" header. Subclasses supply the rating mode, top extras,
 * tracking and navigation.
 */
package se.weltania.pricespy.userreviews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.databinding.ItemsListBinding
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.listrows.ListRowHeaderWithButton
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.userreviews.ui.listrows.ListRowStoreConsumerInfo
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.EventObserver
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.activityViewModels

/**
 * Generic user review list fragment.
 */
abstract class UserReviewsListFragment : FragmentListSortableBaseRecycle<RecycleRow<*>>() {

  /**
   * Scoped to the activity through the activityViewModels helper, with a factory that builds the
   * model from the application.
   */
  val reviewsViewModel: UserReviewsViewModel by activityViewModels {
    UserReviewsViewModel(requireActivity().application)
  }

  /**
   * Set by updatesReceiver from the isNewStoreReview flag. When that flag is set for an
   * unpublished review that has a store, the review is kept in latestCreatedReview instead of
   * being added to the list.
   */
  var isShowReviewCreatedSuccess = false
  var latestCreatedReview: UserReview? = null

  /**
   * Held in a field so the same observer instance is attached in onViewCreated. Null emissions are
   * dropped in onReviewsChanged.
   */
  private val reviewsObserver = Observer { reviews: UserReviewsViewModel.UserReviews? ->
    onReviewsChanged(this, reviews)
  }

  private val errorObserver = EventObserver(this::handleError)

  /**
   * Appends one row per review and refreshes the adapter once after the loop. It scrolls back to
   * userReviewsOffset only when a refresh replaces a list that already had rows. On a first load,
   * noPreviousItems is true, so nothing scrolls.
   */
  private fun addReviewRows(userReviews: UserReviewsViewModel.UserReviews) {
    adapter.setStateNormal()
    setupTopExtras(userReviews)
    // Must be read before the clear below, or a refresh would always look like a first load.
    val noPreviousItems = adapter.items.isEmpty()
    if (userReviews.shouldClearItems) {
      adapter.clear()
    }
    // Each row is added with false, and a single notifyDataSetChanged follows the loop.
    userReviews.items.forEachIndexed { _, review ->
      adapter.addItem(
        ListRowUserReview(
          requireActivity(),
          review,
          ratingDisplayMode,
          reviewsViewModel.isMyReview(review),
          UserData.likedUserReview(review.id),
          openDetailHandler, likeHandler, profileHandler, editHandler, reportHandler
        ),
        false
      )
    }

    adapter.notifyDataSetChanged()

    // The scroll is posted so it runs after the recycler view has laid out the new data.
    if (!noPreviousItems && userReviews.shouldClearItems) {
      // if refreshed, scroll back to the start of the reviews
      recyclerView?.post {
        scrollToOffset(this)
      }
    }

    onFragmentDataResponse(this)
    setupSuccessState()
    insertAd()
  }

  /**
   * Every emission hides the sticky header and drops the "newly updated" header, because the fresh
   * data replaces them. The scroll listener shows the sticky header again once the reviews are
   * reached.
   */
  private fun handleReviews(userReviews: UserReviewsViewModel.UserReviews) {
    binding.stickyFilterHeader.visibility = View.INVISIBLE
    adapter.deleteHeader(R.string.user_review__newly_updated)
    if (userReviews.items.isEmpty()) {
      showNoReviewsState(userReviews)
    } else {
      addReviewRows(userReviews)
    }
  }

  abstract val ratingDisplayMode: ListRowUserReview.RatingDisplayMode

  /**
   * Read from ExperimentManager on every access rather than cached.
   */
  val reviewCountMin: Int
    get() = ExperimentManager.getReviewCountMin()

  override fun isSwipeToRefreshEnabled(): Boolean {
    return false
  }

  override fun isSwipeable(row: RecycleRow<*>?): Boolean {
    return false
  }

  override fun onSwiped(row: RecycleRow<*>?) {}

  /**
   * Created in onCreate. Calling getAdapter before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var userReviewsAdapter: RecyclerAdapter

  override fun getAdapter(): RecyclerAdapter {
    return userReviewsAdapter
  }

  override fun getRecyclerView(): RecyclerView? {
    return binding.listView
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    userReviewsAdapter = RecyclerAdapter(this)
    // Hands the base class's uri to the view model so it knows which reviews to load.
    reviewsViewModel.internalUserReviewsUri = uri
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Installs the adapter built in onCreate as the base class's adapter.
    adapter = userReviewsAdapter
  }

  abstract fun trackListed()

  /**
   * The receiver is registered in openDetail and removed here once this fragment resumes, so it
   * listens while the detail screen is in front.
   */
  override fun onResume() {
    super.onResume()
    LocalBroadcastManager
        .getInstance(requireActivity())
        .unregisterReceiver(updatesReceiver)
  }

  override fun onDestroy() {
    // Unregistered again before super.onDestroy while the activity is still reachable.
    // LocalBroadcastManager ignores a receiver that is not registered.
    LocalBroadcastManager
        .getInstance(requireActivity())
        .unregisterReceiver(updatesReceiver)
    super.onDestroy()
  }

  override fun onEndlessLoad() {
    // Does nothing on the last page. Otherwise it marks the load as endless, shows the loading row
    // and asks the view model for the next page.
    if (reviewsViewModel.hasMorePages) {
      loadedByEndless = true
      adapter.setStateEndlessLoading()
      reviewsViewModel.loadMoreUserReviews()
    }
  }

  override fun onEmptyResponse(): RecycleRow<*>? {
    return null
  }

  override fun apiSortArrayKeyName(): String? {
    return null
  }

  override fun apiSortUrl(): String? {
    return null
  }

  override val pageType: String
    get() = "product_user_review_list"

  override val adPlacementName: String
    get() = "product_user_review_list"

  override fun getAdKeyValue(): String {
    return ""
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // Together with onStart, trackListed runs both when the fragment becomes visible in a pager
    // and when it starts while already visible.
    if (isVisibleToUser) {
      trackListed()
    }
  }

  override fun onStart() {
    super.onStart()
    if (userVisibleHint) {
      trackListed()
    }
  }

  override fun onItemsChanged(items: Int) {
    "onItemsChanged count: " + items + " adapter has been notified"
  }

  // region User Reviews

  private lateinit var binding: ItemsListBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ItemsListBinding.inflate(layoutInflater, container, false)
    // Lets children such as the filter header take focus before the list itself.
    binding.listView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    with(binding) {
      // Toggles the sticky filter header when the first visible position crosses
      // userReviewsOffset. For example, with an offset of 3, positions 0 to 2 hide it and position
      // 3 or later shows it. Visibility is only written when it changes. Without a
      // LinearLayoutManager the position counts as 0, so the header stays hidden.
      listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          val lm = recyclerView.layoutManager as? LinearLayoutManager
          val firstVisibleListItemPos = lm?.findFirstVisibleItemPosition() ?: 0
          if (firstVisibleListItemPos >= userReviewsOffset &&
              stickyFilterHeader.visibility == View.INVISIBLE
          ) {
            stickyFilterHeader.visibility = View.VISIBLE
          } else if (firstVisibleListItemPos < userReviewsOffset &&
              stickyFilterHeader.visibility == View.VISIBLE
          ) {stickyFilterHeader.visibility = View.INVISIBLE}
        }
      }
      )
    }
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Bound to viewLifecycleOwner so the observers stop when the view is destroyed and do not pile
    // up when the view is recreated.
    reviewsViewModel.userReviews.observe(viewLifecycleOwner, reviewsObserver)
    reviewsViewModel.error.observe(viewLifecycleOwner, errorObserver)

    // Star-based filtering is enabled only in STARS rating mode. Selections come back through
    // onFilterChanged.
    binding.stickyFilterHeader.setup(ratingDisplayMode == ListRowUserReview.RatingDisplayMode.STARS, this::onFilterChanged)

    // The filter LiveData drives both the sticky header and the subclass's own filter controls, so
    // both stay in step after onFilterChanged.
    reviewsViewModel.reviewsFilterLive.observe(viewLifecycleOwner) { filter ->
      binding.stickyFilterHeader.updateSelections(filter!!)
      updateFilterSelections(filter)
    }
  }

  abstract fun setupTopExtras(userReviews: UserReviewsViewModel.UserReviews)

  /**
   * Adapter position where the reviews begin. It is the threshold for the sticky header, the
   * target of scrollToOffset and the position where the "newly updated" header is inserted.
   */
  var userReviewsOffset = 0

  /**
   * Stored once as bound references so every review row shares the same handlers.
   */
  private val openDetailHandler = this::openDetail
  private val likeHandler = this::onLikeClicked
  private val profileHandler = this::onProfileClicked
  private val editHandler = this::onEditClicked
  private val reportHandler = this::onReportClicked

  /**
   * Writing the filter also triggers the filter observer in onViewCreated before the reload
   * starts.
   */
  fun onFilterChanged(filter: ReviewsFilter) {
    reviewsViewModel.reviewsFilterLive.value = filter
    reviewsViewModel.reloadUserReviews()
  }

  abstract fun updateFilterSelections(filter: ReviewsFilter)

  /**
   * Maps the active star filter to its "no such reviews" text. Any other value, including null or
   * ALL_REVIEWS, falls back to the review-count string with "0".
   */
  private fun getFilterLabel(filter: ReviewsFilter?): String {
    return when (filter?.show) {
      ReviewsFilter.Show.EXCELLENT_REVIEWS -> getString(R.string.review_sorting_no_excellent)
      ReviewsFilter.Show.GOOD_REVIEWS -> getString(R.string.review_sorting_no_good)
      ReviewsFilter.Show.OK_REVIEWS -> getString(R.string.review_sorting_no_ok)
      ReviewsFilter.Show.BAD_REVIEWS -> getString(R.string.review_sorting_no_bad)
      ReviewsFilter.Show.TERRIBLE_REVIEWS -> getString(R.string.review_sorting_no_terrible)
      else -> getString(R.string.price_detail__x_reviews, "0")
    }
  }

  /**
   * With ALL_REVIEWS, an empty result shows only the top extras in the normal state. A narrower
   * filter instead adds one consumer-info row whose message is the filter label. For example,
   * BAD_REVIEWS shows review_sorting_no_bad.
   */
  private fun showNoReviewsState(userReviews: UserReviewsViewModel.UserReviews) {
    if (userReviews.shouldClearItems) {
      adapter.clear()
    }

    if (userReviews.filter?.show == ReviewsFilter.Show.ALL_REVIEWS) {
      adapter.setStateNormal()
      setupTopExtras(userReviews)
    } else {
      val store = Store()
      val consumerInformation = Store.ConsumerInformation()
      consumerInformation.message = getFilterLabel(userReviews.filter)
      store.consumerInformation = arrayOf(consumerInformation)
      adapter.addItem(ListRowStoreConsumerInfo(requireActivity(), store))
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * The exception itself is ignored, and the adapter just switches to its error row.
   */
  private fun handleError(exception: Exception) {
    adapter.setStateError()
    adapter.notifyDataSetChanged()
  }

  /**
   * Signed-in users toggle the like in the view model, and the row is redrawn from the status read
   * back afterwards. Everyone else gets the login sheet.
   */
  private fun onLikeClicked(row: ListRowUserReview) {
    val userReview = row.item
    if (AuthManager.isLoggedIn()) {
      reviewsViewModel.toggleUserReviewLikeStatus(userReview)
      val newStatus = reviewsViewModel.getUserReviewLikeStatus(userReview)
      row.updateLikeDisplay(newStatus)
    } else {
      Navigation.Helper.startLoginSheet(context as AppCompatActivity, LoginSheetType.FEATURE)
    }
  }

  private fun onProfileClicked(user: User?) {
    Navigation.Helper.userProfile(requireContext(), user)
  }

  private fun onEditClicked(userReview: UserReview) {
    openReviewEdit(userReview)
  }

  /**
   * Opened as a dialog on the child fragment manager, told whether the user is signed in.
   */
  private fun onReportClicked(userReview: UserReview) {
    val fragment = ReportUserReviewFragment.newInstance(
      userReview,
      AuthManager.isLoggedIn()
    )
    fragment.show(
      childFragmentManager,
      "ReportUserReviewFragment"
    )
  }

  /**
   * Starts listening for "updateReviewList" broadcasts so edits made on the detail screen show up
   * here.
   */
  private fun openDetail(userReview: UserReview) {
    openReviewDetail(userReview)
    // show newly added user review
    LocalBroadcastManager
        .getInstance(requireActivity())
        .registerReceiver(updatesReceiver, IntentFilter("updateReviewList"))
  }

  val updatesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(
      context: Context,
      intent: Intent
    ) {
      val bundle = intent.getBundleExtra("bundle")
      // Ignores broadcasts without a bundle or arriving while the fragment is detached.
      if (activity == null || bundle == null || !isAdded) {
        return
      }
      setApiCalls(true)

      // A bundle without a serialized UserReview under its class name ends handling here.
      val newlyReview = bundle.getSerializable(UserReview::class.java.simpleName) as? UserReview
          ?: return
      var ratingRow: ListRowUserReview? = null
      val isReviewUpdate = bundle.getBoolean("isReviewUpdate")

      // any stops at the first review row whose id matches, so ratingRow is the earliest match or
      // null.
      items.any {
        if (it is ListRowUserReview && it.item.id == newlyReview.id) {
          ratingRow = it
          return@any true
        }
        return@any false
      }

      // An update, or a review not yet listed, removes any old row and re-adds the review at the
      // top. A broadcast for a listed review that is not an update only refreshes that row in
      // place.
      if (isReviewUpdate || ratingRow == null) {
        if (ratingRow != null) {
          // the item index deleteItem takes (getRowIndex counts the headers above the reviews too)
          val ratingRowIndex = adapter.items.indexOf(ratingRow)
          adapter.deleteItem(ratingRowIndex)
        }

        if (bundle.getBoolean("isDeletedReview")) {
          adapter.deleteHeader(R.string.user_review__newly_updated)
          // Once the last content row is deleted, the list is emptied of headers and shows the
          // empty state.
          if (adapter.countContentRows() == 0) {
            adapter.clear()
            adapter.clearHeaders()
            adapter.setStateEmpty()
          }
        } else {
          isShowReviewCreatedSuccess = bundle.getBoolean("isNewStoreReview")
          if (isShowReviewCreatedSuccess && newlyReview.store != null && !newlyReview.isPublished) {
            latestCreatedReview = newlyReview
            return
          }
          val newlyAddedHeader = adapter
              .headers
              .firstOrNull { it.itemId.toInt() == R.string.user_review__newly_updated }
          if (newlyAddedHeader == null) {
            // header
            adapter.addHeader(
              ListRowHeaderWithButton(
                activity,
                R.string.user_review__newly_updated
              ),
              userReviewsOffset
            )
          }

          val newUserReviewRow =
            ListRowUserReview(
              requireActivity(),
              newlyReview,
              ratingDisplayMode,
              reviewsViewModel.isMyReview(newlyReview),
              UserData.likedUserReview(newlyReview.id),
              openDetailHandler, likeHandler, profileHandler, editHandler, reportHandler
            )
          // Index 0 of the items list, so the new row comes before the older reviews and under the
          // header at userReviewsOffset.
          adapter.addItem(0, newUserReviewRow, false)
        }
      } else {
        ratingRow!!.item = newlyReview
        ratingRow!!.updateLikeDisplay(reviewsViewModel.getUserReviewLikeStatus(newlyReview))
      }
      // One refresh covers the delete, insert and in-place branches.
      notifyDataSetChanged()
    }
  }

  abstract fun openReviewEdit(userReview: UserReview?)
  abstract fun openReviewDetail(userReview: UserReview)

  companion object {
    private fun scrollToOffset(
      fragment: UserReviewsListFragment
    ) {
      // Scrolls to the first review position rather than the top of the list.
      fragment.recyclerView?.layoutManager?.scrollToPosition(fragment.userReviewsOffset)
    }

    private fun onReviewsChanged(
      fragment: UserReviewsListFragment,
      reviews: UserReviewsViewModel.UserReviews?
    ) {
      // Null emissions are ignored.
      reviews?.let { fragment.handleReviews(it) }
    }
  }
  // endregion User Reviews
}
