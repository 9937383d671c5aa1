/*
 * Backs a user-reviews screen for a single product or store: it loads, filters, sorts and pages
 * review lists, manages the signed-in user's own store review (load, create, update, delete), and
 * records like/dislike votes. Results and failures leave only through read-only LiveData, each fed
 * from a private MutableLiveData. List requests share one loadJob, so a new request either cancels
 * the current load or waits for it to finish. The caller must set product or store, and
 * internalUserReviewsUri, before loading, because those supply the review store id and the base
 * list URL.
 */
package se.weltania.pricespy.userreviews

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.api.model.userReview.UserReviewList
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.api.reviewservice.ReviewServiceApi
import se.weltania.pricespy.model.UserReviewVote
import se.weltania.pricespy.tracking.TrackingBuilder
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.Event
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.viewmodel.cancelIfActive
import se.weltania.pricespy.volley.ListCaches

class UserReviewsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Sent through myReviewUpdate as a one-shot Event after a create, update or delete of the
     * user's own review succeeds.
     */
    enum class ReviewUpdate {CREATED, UPDATED, DELETED}

    /**
     * When shouldClearItems is true, items is a full replacement list from reloadUserReviews; when
     * it is false, items holds only the next page from loadMoreUserReviews and the observer must
     * append it.
     */
    data class UserReviews(val items: List<UserReview>, val filter: ReviewsFilter?, val shouldClearItems: Boolean)

    private val reviewService by lazy { ReviewServiceApi.create() }

    private val userReviewsLive = MutableLiveData<UserReviews?>(null)
    private val errorLive = MutableLiveData<Event<Exception>>()
    private val myReviewLive = MutableLiveData<UserReview?>()
    private val myReviewUpdateLive = MutableLiveData<Event<ReviewUpdate>>()
    private val itemLive = MutableLiveData<ItemBase?>(null)

    /**
     * Starts with a default ReviewsFilter because buildFilterQuery and buildReviewsUri read value
     * with !!, so a null value here would crash any reload.
     */
    var reviewsFilterLive = MutableLiveData<ReviewsFilter>().apply { value = ReviewsFilter() }

    private var loadJob: Job? = null
    private var meta: Meta? = null
    private var reviewsUri: Uri? = null
    var userReviewsSummary: UserReviewsSummary? = null
    /**
     * liveData { emitSource(...) } forwards every value of the private holder while handing
     * observers a type they cannot write to; the other public streams below work the same way.
     */
    val userReviews: LiveData<UserReviews?> = liveData { emitSource(userReviewsLive) }
    val error: LiveData<Event<Exception>> = liveData { emitSource(errorLive) }
    val myReview: LiveData<UserReview?> = liveData { emitSource(myReviewLive) }
    val myReviewUpdate: LiveData<Event<ReviewUpdate>> = liveData { emitSource(myReviewUpdateLive) }
    val item: LiveData<ItemBase?> = liveData { emitSource(itemLive) }
    /**
     * Time of the last reload that was not throttled, in epoch milliseconds; isReloadThrottled
     * compares against it.
     */
    private var lastReloadTime = 0L

    /**
     * Product and store share itemLive, so setting one replaces the other, and each getter returns
     * null unless the stored item has the matching type.
     */
    var product: Product?
        get() = itemLive.value as? Product
        set(value) {
            itemLive.value = value
            userReviewsSummary = value?.userReviews
        }
    var store: Store?
        get() = itemLive.value as? Store
        set(value) {
            itemLive.value = value
            userReviewsSummary = value?.userReviews
        }
    /**
     * Paging metadata from the latest response decides whether another page exists, so this
     * becomes false after an internalUserReviewsUri reset clears meta.
     */
    val hasMorePages: Boolean
        get() = meta?.paging?.next != null
    /**
     * Offset of the last appended page within the whole list. If a reload returned 20 items, the
     * first loadMoreUserReviews sets it to 20; a second call then gives 20 + 20 = 40, because that
     * time the last emission was an append.
     */
    var appendOffset = 0
        private set
    var internalUserReviewsUri: Uri? = null
        set(value) {
            // The query is stripped so that buildReviewsUri can add its own filters and sort
            // parameters on a clean base URL.
            field = value

            // deselect any active filters when uri is set
            // reset loaded data
            reviewsUri = value?.buildUpon()?.clearQuery()?.build()
            userReviewsLive.value = null
            meta = null
            // Cancelling here stops a load still running from emitting reviews for the previous
            // URL.
            loadJob?.cancelIfActive()
        }

    val sotyMainAwardImageUrl: String
        get() {
            // The award image URL is the site's images CDN base, then a fixed path, the site
            // country code, and the award file name.
            val base : Uri = Uri.parse(LocaleInfo.getSite().imagesCdnBaseUrl)
            return base.buildUpon().appendEncodedPath("g/store_of_the_year/2020")
                    .appendPath(LocaleInfo.getSite().countryCode)
                    .appendEncodedPath("award/main_award.png")
                    .toString()
        }


    var ratingDistributionSummary: Meta.RatingDistributionSummary? = null


    /**
     * Turns the current Show filter into one rating clause. For example, GOOD_REVIEWS gives
     * "rating:eq(7,8)". Any other value adds nothing, and the method then returns an empty string.
     */
    private fun buildFilterQuery(): String {

        val queries = mutableListOf<String>()
        val filters = reviewsFilterLive.value!!

        when (filters.show) {
            ReviewsFilter.Show.ALL_REVIEWS                                          -> queries
                    .add("rating_type:eq(regular)")
            ReviewsFilter.Show.EXCELLENT_REVIEWS                                    -> queries.add("rating:eq(9,10)")
            ReviewsFilter.Show.GOOD_REVIEWS                                         -> queries.add("rating:eq(7,8)")
            ReviewsFilter.Show.OK_REVIEWS                                           -> queries.add("rating:eq(5,6)")
            ReviewsFilter.Show.BAD_REVIEWS                                          -> queries.add("rating:eq(3,4)")
            ReviewsFilter.Show.TERRIBLE_REVIEWS                                     -> queries.add("rating:eq(1,2)")
            else                                                                    -> {
            }
        }

        return queries.joinToString(",")
    }

    /**
     * Rebuilds the list URL from the query-free base on every call, so changing the filter or sort
     * never stacks duplicate parameters. If no base URL has been set, it returns Uri.EMPTY.
     */
    private fun buildReviewsUri(): Uri {
        return reviewsUri?.buildUpon()?.apply {

            // add filters
            appendQueryParameter("filters", buildFilterQuery())
            // sorting
            val sortBy = reviewsFilterLive.value!!.sortBy
            // Only MOST_HELPFUL adds a sort parameter; every other choice leaves the server's
            // default order.
            if (sortBy == ReviewsFilter.SortBy.MOST_HELPFUL) {
                appendQueryParameter("sort", "like_score")
            }
        }?.build() ?: Uri.EMPTY
    }

    fun createInStoreUserReview(userReview: UserReview) {
        loadJob = viewModelScope.launch {
            // Creating a review needs the store's id, so with no store set the coroutine ends
            // without any request or emission.
            val currentStore = store ?: return@launch
            try {
                val response = reviewService.createUserReview(currentStore.getId(), userReview)
                if (response.isSuccessful) {
                    ListCaches.flush(520)

                    val review = response
                            .body()
                            ?.items
                            ?.firstOrNull()
                            ?.also {
                                // If the server's copy of the review has no email address, the one
                                // the user submitted is copied in, so the UI still has it to show.
                                if (it.emailAddress.isNullOrEmpty()) {
                                    it.emailAddress = userReview.emailAddress
                                }
                            }
                    myReviewLive.value = review
                    myReviewUpdateLive.value = Event(ReviewUpdate.CREATED)

                } else {
                    val exception = parseInStoreError(response.errorBody())
                    errorLive.value = Event(exception)
                }
            } catch (e: Exception) {
                val exception = e
                "error: $exception"
                errorLive.value = Event(exception)
            }
        }
    }

    /**
     * Expects an error body shaped like {"error":{"code":...,"message":...}} and falls back to
     * empty strings for any missing part. Reading body.string() consumes the body. If Gson fails
     * to parse the text, it throws, and the caller's catch block emits that exception instead.
     */
    private fun parseInStoreError(body: ResponseBody?): InStoreException {
        var response = InStoreException("","")
        if (body != null) {
            val errorMsg = body.string()
            if (errorMsg != null) {

                val errorJson: Map<*, *> = Gson().fromJson(errorMsg, Map::class.java)
                val error = errorJson["error"] as? Map<*, *>

                val code = error?.get("code") as? String ?: ""
                val message = error?.get("message") as? String ?: ""

                response = InStoreException(code, message)
            }
        }
        return response
    }

    fun deleteInStoreUserReview(userReview: UserReview) {
        loadJob = viewModelScope.launch {
            try {
                val response = reviewService.deleteUserReview(userReview.id)
                if (response.isSuccessful) {
                    ListCaches.flush(520)
                    myReviewUpdateLive.value = Event(ReviewUpdate.DELETED)
                } else {
                    val exception = parseInStoreError(response.errorBody())
                    errorLive.value = Event(exception)
                }
            } catch (e: Exception) {
                val exception = e
                "error: $exception"
                errorLive.value = Event(exception)
            }
        }
    }

    private fun isReloadThrottled(): Boolean {
        // True while less than THROTTLE_RELOAD_EVERY_MILLI has passed. For example, with the last
        // reload at 5000 ms and now at 5600 ms, the 600 ms gap is below 1000, so the reload is
        // skipped.
        return !(System.currentTimeMillis() - lastReloadTime >= THROTTLE_RELOAD_EVERY_MILLI)
    }

    private fun trackVote(value: Int) {
        val product = this.product
        val store = this.store
        // Product takes priority over store, so a vote is tracked against the product whenever one
        // is set.
        when {
            product != null -> TrackingBuilder
                .userReview("voted", product)
                .data(UserReviewVote(value))
                .track()
            store != null -> TrackingBuilder
                .userReview("voted", store)
                .data(UserReviewVote(value))
                .track()
            else -> null
        }
    }

    /**
     * Changes likeScore by the difference between the stored vote and the new one. Going from a
     * dislike (-1) to a like (1) adds 2, and clearing a like (1 to null) subtracts 1. Pairs not
     * listed, such as 1 to 1, leave the score unchanged.
     */
    protected fun updateLikeStatus(review: UserReview, value: Int?) {

        val likedStatus = UserData.likedUserReview(review.id)
        if (likedStatus == null) {
            when (value) {
                1 -> review.likeScore += 1
                -1 -> review.likeScore -= 1
            }

        } else if (likedStatus == -1) {
            when (value) {
                1 -> review.likeScore += 2
                null -> review.likeScore += 1
            }

        } else if (likedStatus == 1) {
            when (value) {
                -1 -> review.likeScore -= 2
                null -> review.likeScore -= 1
            }

        }

        // The new vote is saved only after the score adjustment, because that adjustment reads the
        // previous vote from UserData.
        UserData.setUserReviewLike(getApplication<Application>(), review.id, value)
        trackVote(value ?: 0)

        // ListCaches is flushed for the current product's id, or else the store's id.
        if (product != null) {
            ListCaches.flush(360, product!!.id)
        } else if (store != null) {
            ListCaches.flush(520, store!!.id)
        }

    }

    fun getUserReviewLikeStatus(review: UserReview): Int? = UserData.likedUserReview(review.id)

    /**
     * A user id of 0 on either side never counts as a match, so a signed-out user never owns a
     * review.
     */
    fun isMyReview(review: UserReview): Boolean = review.userId != 0 && UserData.getUserId() != 0 &&
            UserData.getUserId() == review.userId
    fun loadMoreUserReviews() {
        if (hasMorePages) {
            viewModelScope.launch {
                // Waiting for the current load makes pages arrive in order, and ensures meta
                // belongs to the most recently completed load.
                loadJob?.join()
                loadJob = launch {
                    val currentUserReviews = userReviewsLive.value?.items?.toMutableList()
                        ?: mutableListOf()

                    // After a reload the held list is the whole list, so its size is the offset.
                    // After an append it holds only that page, so its size is added to the
                    // previous offset.
                    val offset = if (userReviewsLive.value?.shouldClearItems == false)
                        appendOffset + currentUserReviews.size else currentUserReviews.size

                    try {
                        val next = meta!!.paging.next
                        // suspendCoroutine turns the callback API into a suspending call. The
                        // error callback may pass null, so a generic exception is built in that
                        // case to keep resumeWithException non-null.
                        val response = suspendCoroutine<UserReviewList?> { continuation ->
                            ApiWrapper.getApiCaller()
                                .setRequest(UserReviewList::class.java)
                                .GETrawUrl(
                                    next,
                                    { continuation.resume(it as UserReviewList?) },
                                    { continuation.resumeWithException(it ?: Exception("Error fetching ${UserReviewList::class}")) })
                        }

                        // Replacing meta moves paging.next forward; hasMorePages becomes false
                        // once the last page arrives.
                        meta = response?.meta

                        val items = response!!.items.toList()

                        appendOffset = offset
                        userReviewsLive.value = UserReviews(
                            items,
                            reviewsFilterLive.value,
                            false)


                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorLive.value = Event(e)
                    }
                }
            }
        }
    }

    fun loadMyInStoreReview() {
        loadJob = viewModelScope.launch {
            loadJob?.join()
            loadJob = launch {
                try {

                    val currentStore = store
                    // Builds the store's "user_my_review" URL, which lists at most the user's own
                    // review; only its first entry is used.
                    val uri = Navigation.buildActivityUri(
                            "stores",
                            currentStore?.id.toString(),
                            "user_my_review"
                    )

                    val response = suspendCoroutine<UserReviewList?> { continuation ->
                        ApiWrapper.getApiCaller()
                                .setRequest(UserReviewList::class.java)
                                .GET(
                                        uri,
                                        { continuation.resume(it as UserReviewList?) },
                                        { continuation.resumeWithException(it ?: Exception("Error fetching ${UserReviewList::class}")) })
                    }


                    val listedReview = response?.items?.firstOrNull()
                    listedReview.let {
                        if (it == null) {
                            myReviewLive.value = null
                            return@launch
                        } else {
                            // The full review is fetched again by id. If that succeeds but has no
                            // body item, or returns 404, the listed copy is shown instead.
                            val userReviewResponse = reviewService.getUserReview(listedReview?.id!!)
                            if (userReviewResponse.isSuccessful) {
                                val newReview = userReviewResponse.body()?.items?.firstOrNull()
                                myReviewLive.value =  newReview ?: listedReview
                            } else {
                                if (userReviewResponse.code() == 404) {
                                    myReviewLive.value = listedReview
                                } else {
                                    val exception = parseInStoreError(userReviewResponse.errorBody())
                                    errorLive.value = Event(exception)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorLive.value = Event(e)
                }
            }
        }
    }

    fun reloadUserReviews(forceStart : Boolean = true) {

        // The timestamp is updated only when a reload passes the throttle, so rapid repeated calls
        // cannot keep pushing the next allowed time back.
        if (isReloadThrottled()){
            return
        }
        lastReloadTime = System.currentTimeMillis()

        viewModelScope.launch {

            // forceStart cancels whatever load is running so the new filter wins; otherwise the
            // reload waits for that load to finish first.
            if(forceStart) {
                loadJob?.cancelIfActive()
            } else {
                loadJob?.join()
            }

            loadJob = launch {

                val items = mutableListOf<UserReview>()

                try {
                    val uri = buildReviewsUri()
                    val response = suspendCoroutine<UserReviewList?> { continuation ->
                        ApiWrapper.getApiCaller()
                                .setRequest(UserReviewList::class.java)
                                .GET(uri,
                                        { continuation.resume(it as UserReviewList?) },
                                        { continuation.resumeWithException(it ?: Exception("Error fetching ${UserReviewList::class}")) })
                    }

                    // Null entries in the response are dropped before the list is emitted.
                    response?.items?.toList()?.let { items.addAll(it.filterNotNull()) }
                    meta = response?.meta
                    // The rating distribution is kept from full reloads only; page loads replace
                    // meta but do not update this summary.
                    ratingDistributionSummary = meta?.ratingDistributionSummary
                    // shouldClearItems is true here, which tells observers to replace their list
                    // and makes the next page load restart appendOffset from this list's size.
                    userReviewsLive.value = UserReviews(items, reviewsFilterLive.value, true)

                } catch (e: Exception) {
                    e.printStackTrace()
                    errorLive.value = Event(e)
                }
            }
        }
    }

    fun reportReview(review: UserReview, message: String, email: String) {
        viewModelScope.launch {
            loadJob?.join()
            loadJob = launch {
                val uri = Uri.parse(review.uri
                ).buildUpon()
                        .appendPath("report")
                        .toString()

                "reporting $uri \n email: $email | msg: $message"
            }
        }
    }

    /**
     * See if we're liking or unliking a review.
     */
    fun toggleUserReviewLikeStatus(userReview: UserReview) {
        // Only an existing like (1) is cleared; no vote or a dislike becomes a like, so a dislike
        // changes the score by +2.
        val likedStatus = UserData.likedUserReview(userReview.id)
        when (likedStatus) {
            1 -> updateLikeStatus(userReview, null)
            else -> updateLikeStatus(userReview, 1)
        }
    }

    fun updateInStoreUserReview(userReview: UserReview) {
        loadJob = viewModelScope.launch {
            try {
                val response = reviewService.updateUserReview(userReview.id, userReview)
                if (response.isSuccessful) {

                    // The flush and the UPDATED event run whenever the response is successful; the
                    // body check guards only the myReview assignment.
                    if (response.body() != null)
                        myReviewLive.value = response.body()?.items?.firstOrNull()

                        ListCaches.flush(520)
                        myReviewUpdateLive.value = Event(ReviewUpdate.UPDATED)
                    } else {
                        val exception = parseInStoreError(response.errorBody())
                        errorLive.value = Event(exception)
                    }
                } catch (e: Exception) {
                    val exception = e
                    "error: $exception"
                    errorLive.value = Event(exception)
                }
            }
        }

    /**
     * Carries the server's error code next to the message so observers of error can tell the
     * reason for a failure.
     */
    class InStoreException(val errorCode: String, message: String?) : Exception(message)

    companion object {
        /**
         * Minimum gap in milliseconds between two reloadUserReviews calls that do any work.
         */
        private const val THROTTLE_RELOAD_EVERY_MILLI = 1000L
    }
}
