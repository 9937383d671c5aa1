/*
 * Exercises shop reviews against the test backend. UserReviewsViewModel loads and filters a shop's
 * reviews, StoreActivity lists them on its reviews tab, and ReviewWriteActivity writes, edits and
 * deletes the test user's review. Helpers open screens through the app's own Navigation, take the
 * started intent back from Robolectric's shadow, and then build or launch the activity from it.
 * Backend state is read directly from TestBackend's data under its lock. The After hook removes
 * the test user's shop reviews so tests do not see each other's writes, and tests that write call
 * ShopsBackend.logIn first.
 */
package se.weltania.pricespy.shops

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ReviewDetailActivity
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.listrows.ListRowMeReview
import se.weltania.pricespy.products.data.repository.StoreRepositoryImpl
import se.weltania.pricespy.storeapi.StoreApi
import se.weltania.pricespy.stores.ui.StoreActivity
import se.weltania.pricespy.stores.ui.reviews.StoreUserReviewsListFragment
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.userreviews.ReviewWriteActivity
import se.weltania.pricespy.userreviews.ReviewsFilter
import se.weltania.pricespy.userreviews.UserReviewsViewModel
import se.weltania.pricespy.userreviews.ui.listrows.ListRowRatingSummary
import se.weltania.pricespy.userreviews.ui.listrows.ListRowReviewsFilterHeader
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.forms.FormItemGeneralErrorView
import se.weltania.pricespy.view.forms.FormItemRatingScaleView
import se.weltania.pricespy.view.forms.FormItemTextInputView

/** A shop's reviews, one review in full, and the test user's own review written, changed and deleted. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    /**
     * A getter, so each use reads the application of the current test rather than one cached from
     * an earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so it reads the data of the backend set up for the current test.
     */
    private val data get() = TestBackend.standIn.data

    @Before fun setUp() {
        TestBackend.setUp()
    }

    @After fun removeTheTestUsersShopReviews() {
        // Locked on data, as myReviewOf is; this removes only the test user's reviews that have a
        // shopId, leaving reviews without one and other users' reviews.
        synchronized(data) { data.reviews.removeAll { it.userId == TEST_USER && it.shopId != null } }
    }

    /**
     * A Store carrying only an id and a name.
     */
    private fun store(id: Int, name: String) = Store().apply { this.id = id; this.name = name }

    /**
     * Drives the view model directly, without any screen, for one shop and filter, and returns its
     * first non-null list.
     */
    private fun reviewsOf(store: Store, filter: ReviewsFilter = ReviewsFilter()): UserReviewsViewModel.UserReviews {
        val viewModel = UserReviewsViewModel(app)
        viewModel.store = store
        viewModel.internalUserReviewsUri = Uri.parse("pj://activity/stores/${store.id}/user_reviews")
        viewModel.reviewsFilterLive.value = filter
        // The empty observer keeps userReviews active, so the reload's result reaches its value.
        viewModel.userReviews.observeForever { }
        viewModel.reloadUserReviews()
        // Returns only once a value exists, so the !! below cannot fail after this wait.
        awaitMain { viewModel.userReviews.value != null }
        return viewModel.userReviews.value!!
    }

    /**
     * A tall screen qualifier lets the list lay out every review row, so reviewRows can wait for
     * each one to have a view holder.
     */
    @Test @Config(qualifiers = "w411dp-h1600dp") fun aShopsReviewsAndOneReviewInFull() {
        val alpha = store(201, "Alpha Electronics")
        val reviews = reviewsOf(alpha).items
        assertEquals(listOf("Decent, but the battery could be better.", "Good value for the money."), reviews.map { it.reviewText })
        // ten-point ratings: the good band is 7 and 8
        assertEquals(listOf(8), reviewsOf(alpha, ReviewsFilter(show = ReviewsFilter.Show.GOOD_REVIEWS)).items.map { it.rating })

        // the shop page lists them on its reviews tab, and a review's row opens it in full
        val rows = reviewRows(shopPage("201"))
        // The rows on the shop page show the same texts in the same order as the view model.
        assertEquals(reviews.map { it.reviewText }, rows.map { it.getViewHolder().textReviewText!!.text.toString() })
        rows.single { it.getItem().reviewText == "Good value for the money." }.getViewHolder().itemView.performClick()
        // The row click starts ReviewDetailActivity, and the shadow hands back its intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ReviewDetailActivity::class.java.name, intent.component?.className)
        // Launching from that captured intent checks that the detail screen shows what the row
        // passed on.
        ActivityScenario.launch<ReviewDetailActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("Good value for the money.", activity.findViewById<TextView>(R.id.textReviewText).text.toString())
                assertEquals("Alpha Electronics", activity.title.toString())
                assertEquals("19 reviews", activity.findViewById<TextView>(R.id.textUserContributionCount).text.toString())
            }
        }
    }

    @Test @Config(qualifiers = "w411dp-h1600dp") fun anotherShopOnTheReviewsTabGetsItsHeadersOnce() {
        val page = shopPage("201")
        reviewRows(page)
        val tab = page.reviewsTab()!!
        // Kept so that a new value can be told apart by identity after the store changes.
        val shown = tab.reviewsViewModel.userReviews.value
        // past the view model's reload throttle, the tab is handed another shop and lists it afresh
        Thread.sleep(1_100)
        // Advances the paused main looper by two seconds, so work posted with a delay during the
        // first load runs before the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Fetches shop 202 through the real repository; assigning it to store is what the wait
        // below expects to start a new load.
        tab.reviewsViewModel.store = runBlocking { StoreRepositoryImpl(StoreApi.create()).getStoreInfo(202) }
        // !== compares identity, so only a newly posted value counts, even if it equals the old
        // one; the list must also be filled again.
        awaitMain { tab.reviewsViewModel.userReviews.value !== shown && page.listedReviews().isNotEmpty() }
        val headers = tab.getAdapter()!!.headers
        assertEquals(1, headers.filterIsInstance<ListRowRatingSummary>().size)
        assertEquals(1, headers.filterIsInstance<ListRowReviewsFilterHeader>().size)
        // the reviews start right below the headers
        assertEquals(headers.size, tab.userReviewsOffset)
    }

    @Test fun theRatingSummaryFillsEachViewItIsShownIn() {
        // A score of 9.0 of ten from 19 ratings, all of them 10.
        val summary = UserReviewsSummary().apply { rating = BigDecimal("9.0"); count = 19 }
        val distribution = Meta.RatingDistributionSummary().apply { totalRatings = 19; ratings = mapOf("10" to 19) }
        val row = ListRowRatingSummary(app, store(201, "Alpha Electronics"), summary, distribution, 5, {}, {})
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.Pj))
        // the list may show the same row in one holder, then in another
        row.populateItem(row.createViewHolder(parent))
        // A second holder built for the same row; the test checks that the count is filled in this
        // one too, not only in the first.
        val shown = row.createViewHolder(parent)
        row.populateItem(shown)
        assertEquals("19 reviews", shown.itemView.findViewById<TextView>(R.id.text_rating_summary_count).text.toString())
    }

    @Test fun theUsersOwnReviewRowShowsItsLikeScoreAndWhenItWasUpdated() {
        val review = UserReview().apply {
            store = store(201, "Alpha Electronics"); rating = 8; reviewText = "Good value for the money."
            // Updated three hours ago, in epoch seconds.
            likeScore = 4; updatedAt = System.currentTimeMillis() / 1000 - 3 * 3600
        }
        val row = ListRowMeReview(app, review, null)
        val holder = row.createViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.Pj)))
        row.populateItem(holder)
        // The like score must be shown with a space and an explicit plus sign; the full text
        // serves as the failure message.
        assertTrue(holder.likeScoreView.text.toString(), holder.likeScoreView.text.endsWith(" +4"))
        // Compared with the review's own relative date, so the test does not depend on how the
        // clock text is formatted.
        assertEquals(review.getUpdatedAtRelative().toString(), holder.itemView.findViewById<TextView>(R.id.textReviewDate)?.text?.toString())
    }

    /** The shop page as its link opens it, on the reviews tab it starts on. */
    private fun shopPage(id: String): StoreActivity {
        // Navigation only starts the activity; the intent is read back from the shadow, and
        // setup() takes the activity through create, start and resume.
        Navigation.Helper.store(app, id)
        return Robolectric.buildActivity(StoreActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Null when no reviews fragment is attached, and also when more than one is.
     */
    private fun StoreActivity.reviewsTab() = supportFragmentManager.fragments.filterIsInstance<StoreUserReviewsListFragment>().singleOrNull()

    /**
     * Keeps only the user-review rows from the adapter's items; the result is empty if the tab or
     * its adapter is missing.
     */
    private fun StoreActivity.listedReviews() = reviewsTab()?.getAdapter()?.items.orEmpty().filterIsInstance<ListRowUserReview>()

    /** The review rows of the shop page's list, once each is shown. */
    private fun reviewRows(page: StoreActivity): List<ListRowUserReview> {
        fun rows() = page.listedReviews()
        // Waits until rows are listed and every one is bound to a holder, so callers can read the
        // holder's views.
        awaitMain { rows().isNotEmpty() && rows().all { it.getViewHolder() != null } }
        return rows()
    }

    /** The editor of the test user's review of [store], as the app's navigation opens it. */
    private fun editor(store: Store): ActivityScenario<ReviewWriteActivity> {
        // The URI the app builds for the user's own review of a shop, with the store serialised
        // into the extras; setClass sends the intent to ReviewWriteActivity directly.
        val intent = Navigation.Builder(app).uri("stores", store.id.toString(), "user_my_review").serializable(store).intent!!
            .setClass(app, ReviewWriteActivity::class.java)
        return ActivityScenario.launch<ReviewWriteActivity>(intent).also { awaitMain { true } }
    }

    /**
     * Locked on data, like the After hook; the result is null when the test user has no review of
     * that shop.
     */
    private fun myReviewOf(shopId: Int) = synchronized(data) { data.reviews.firstOrNull { it.userId == TEST_USER && it.shopId == shopId } }

    /** The shop page's score (ten points) and review count, as its repository reads them. */
    private fun scoreOf(shopId: Int) = runBlocking { StoreRepositoryImpl(StoreApi.create()).getStoreInfo(shopId) }.userReviews
        .let { it.rating.toDouble() to it.count }

    /**
     * Sets the star rating only when one is given, so null leaves the form without a rating; it
     * then sets the text and presses publish, all on the main thread.
     */
    private fun ActivityScenario<ReviewWriteActivity>.fillIn(rating: Int?, text: String) = onActivity { activity ->
        rating?.let { activity.findViewById<FormItemRatingScaleView>(R.id.rating_store_review_overall).currentRating = it }
        activity.findViewById<FormItemTextInputView>(R.id.textinput_store_review).text = text
        activity.findViewById<View>(R.id.button_store_review_publish).performClick()
    }

    @Test fun theTestUserWritesChangesAndDeletesAShopReview() {
        ShopsBackend.logIn()
        // Shop 205 is the shop under test; the score checks below assume it already holds two
        // reviews, of 3 and 2 stars.
        val epsilon = store(205, "Epsilon Deals")

        // each editor stays open until the app's request is through (closing it cancels the request, as leaving the screen would)
        editor(epsilon).use { it.fillIn(4, "Cheap and quick."); awaitMain { myReviewOf(205) != null } }
        // four of five stars is eight of ten, kept as four in the data file's five points
        assertEquals("Cheap and quick." to 4, myReviewOf(205)!!.let { it.text to it.rating })
        // the shop's score follows its reviews: 3, 2 and now 4 of five stars
        assertEquals(6.0 to 3, scoreOf(205))

        // Reopening the editor loads the existing review; the delete button becoming visible shows
        // it has loaded, and only then is the form filled in.
        editor(epsilon).use { scenario ->
            awaitMain { var loaded = false; scenario.onActivity { loaded = it.findViewById<View>(R.id.button_store_review_delete).visibility == View.VISIBLE }; loaded }
            scenario.fillIn(5, "Cheap, quick and friendly.")
            // Waits for the new text in the backend, so the request is through before use closes
            // the editor.
            awaitMain { myReviewOf(205)?.text == "Cheap, quick and friendly." }
        }
        assertEquals(5, myReviewOf(205)!!.rating)
        // (3 + 2 + 5) / 3 = 3.33 stars, which is 6.67 of ten, expected here as 6.7, so the score
        // is rounded to one decimal.
        assertEquals(6.7 to 3, scoreOf(205))

        // deleted from the editor the shop's reviews list opens: the review leaves the list too
        val page = shopPage("205")
        fun listed() = page.listedReviews().map { it.getItem().reviewText }
        // Waits until the edited review is listed before deleting it, so its removal can be seen
        // afterwards.
        awaitMain { "Cheap, quick and friendly." in listed() }
        // The summary header's write button opens the editor for the user's existing review of
        // this shop.
        page.reviewsTab()!!.getAdapter()!!.headers.filterIsInstance<ListRowRatingSummary>().single()
            .fullBinding!!.buttonRatingSummaryWriteReview.performClick()
        ActivityScenario.launch<ReviewWriteActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            awaitMain { var loaded = false; scenario.onActivity { loaded = it.findViewById<View>(R.id.button_store_review_delete).visibility == View.VISIBLE }; loaded }
            scenario.onActivity { it.findViewById<View>(R.id.button_store_review_delete).performClick() }
            // The editor is closed only after the backend no longer holds the review.
            awaitMain { myReviewOf(205) == null }
        }
        // The open page's list drops the review without the page being opened again.
        awaitMain { "Cheap, quick and friendly." !in listed() }
        // Two reviews remain: the shop's other two, with 3 and 2 stars.
        assertEquals(2, listed().size)
    }

    @Test fun aReviewWithoutRatingOrTextIsRefused() {
        ShopsBackend.logIn()
        editor(store(204, "Delta Home")).use { scenario ->
            scenario.fillIn(rating = null, text = "No rating given.")
            scenario.onActivity { activity ->
                assertTrue(activity.findViewById<FormItemRatingScaleView>(R.id.rating_store_review_overall).isError)
                assertTrue(activity.findViewById<FormItemGeneralErrorView>(R.id.error_store_review).isError)
                assertFalse(activity.isFinishing)
            }
            // With a rating but blank text, the text field is flagged, so text of only spaces
            // counts as empty.
            scenario.fillIn(rating = 3, text = "  ")
            scenario.onActivity { activity ->
                assertTrue(activity.findViewById<FormItemTextInputView>(R.id.textinput_store_review).isError)
                assertFalse(activity.isFinishing)
            }
        }
        // Neither refused attempt stored a review in the backend.
        assertNull(myReviewOf(204))
    }

    companion object {
        /**
         * The user id that the test user's reviews carry in the backend data; the After hook
         * removes this user's shop reviews.
         */
        const val TEST_USER = 7001
    }
}
