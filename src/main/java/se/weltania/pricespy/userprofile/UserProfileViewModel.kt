/*
 * Loads a user's profile and that user's paged reviews through a callback-based API, and exposes
 * them and any request error as LiveData. A caller sets the user with setCurrentUser first,
 * because every request URI is built from that user, or from the "me" path when isThisMe holds for
 * it. reloadUser and reloadUserReviews fetch fresh data, and loadMoreUserReviews follows the
 * next-page link in the stored list's meta and merges the new page into it. Review loads are
 * chained through job, so each waits for the one before it.
 */
package se.weltania.pricespy.userprofile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.ListBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.me.MeList
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.api.model.user.UserList
import se.weltania.pricespy.api.model.user.isThisMe
import se.weltania.pricespy.api.model.userReview.UserReviewList
import se.weltania.pricespy.viewmodel.cancelIfActive
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserProfileViewModel : ViewModel() {

    private val userData = MutableLiveData<User>()
    private val reviewsData = MutableLiveData<UserReviewList>()
    /**
     * Observers get read-only wrappers, and only this class writes the private sources.
     */
    val user: LiveData<User> = liveData { emitSource(userData) }
    val reviews: LiveData<UserReviewList> = liveData { emitSource(reviewsData) }

    /**
     * The builder block runs only once the LiveData becomes active, which is after errorData has
     * been initialised.
     */
    val error: LiveData<Exception> = liveData { emitSource(errorData) }
    private val errorData = MutableLiveData<Exception>()

    private var job: Job? = null
    private var userJob: Job? = null
    /**
     * Holds 0 after a reload, and the previous list's itemsCount after each appended page.
     */
    var reviewsAppendOffset = 0
        private set

    private fun buildUserUri(): Uri =
        if (isMyReviews()) Uri.parse(ApiUri.buildFrom("me"))
        else Uri.parse(ApiUri.buildFrom("users", userData.value?.id.toString()))

    private fun hasNextPage(meta: Meta?) = meta?.paging?.next != null

    /**
     * A null page is ignored and a first page is stored as it is. Later pages replace meta so the
     * next link moves forward, and add only reviews that have a product or a store.
     */
    private fun appendReviews(moreReviews: UserReviewList?) {
        moreReviews?.let {
            val prevReviews = reviewsData.value
            if (prevReviews == null) reviewsData.value = moreReviews
            else {
                reviewsAppendOffset = prevReviews.itemsCount
                prevReviews.meta = moreReviews.meta
                prevReviews.items += moreReviews.items.filter {
                    it.product != null || it.store != null
                }
                // Setting the same list object again is what notifies observers of the change.
                reviewsData.value = prevReviews
            }
        }
    }

    fun isMyReviews() = userData.value.isThisMe

    // Turns the callback-based raw URL request into a suspending call.
    private suspend fun getRaw(url: String, type: Class<*>) = suspendCoroutine<Any?> { cont ->
        ApiWrapper.apiCaller.setRequest(type)
            .GETrawUrl(url, { cont.resume(it) }, {
                // A null error from the callback is replaced so the coroutine always resumes with
                // an exception.
                cont.resumeWithException(it ?: Exception("Error fetching ${type.kotlin}"))
            })
    }

    fun loadMoreUserReviews() {
        if (hasNextPage(reviewsData.value?.meta)) {
            val previous = job
            job = viewModelScope.launch {
                // The check is repeated after join because the earlier load may have fetched the
                // last page. For example, two quick calls both see a next link, but the second
                // finds none once the first is done.
                previous?.join()
                val meta = reviewsData.value?.meta
                if (hasNextPage(meta)) {
                    try {
                        val url = meta!!.paging.next
                        val response = getRaw(url, UserReviewList::class.java)
                        appendReviews(response as UserReviewList?)
                    } catch (e: Exception) {
                        errorData.value = e
                    }
                }
            }
        }
    }

    fun reloadUser() {
        // Cancelling keeps an older user response from overwriting a newer one.
        userJob?.cancelIfActive()
        userJob = viewModelScope.launch {
            try {
                val url = buildUserUri().toString()
                val response = if (isMyReviews()) getRaw(url, MeList::class.java)
                else getRaw(url, UserList::class.java)
                val list = response as ListBase<*>?
                @Suppress("UNCHECKED_CAST")
                val theUser = (list?.items as Array<User>?)?.firstOrNull()
                // A null or empty list leaves the current user unchanged.
                if (theUser != null) userData.value = theUser
            } catch (e: Exception) {
                errorData.value = e
            }
        }
    }

    fun reloadUserReviews() {
        reviewsAppendOffset = 0
        // The URL is taken from the user at call time, not when the load runs.
        val url = buildUserUri().buildUpon().appendPath("reviews").build().toString()
        viewModelScope.launch {
            job?.join()
            // job points at the inner load, so a later loadMoreUserReviews waits for it. A null
            // response gives an empty UserReviewList.
            job = launch {
                try {
                    val response = getRaw(url, UserReviewList::class.java) as UserReviewList?
                    reviewsData.value = response?.apply {
                        items = items.filter { it.product != null || it.store != null }.toTypedArray()
                    } ?: UserReviewList()
                } catch (e: Exception) {
                    errorData.value = e
                }
            }
        }
    }

    fun setCurrentUser(user: User?) {
        userData.value = user
    }
}
