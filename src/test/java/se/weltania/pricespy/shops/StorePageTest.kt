/*
 * Checks StoreActivity and its StoreViewModel against the test backend. Intents come from the
 * app's Navigation.Helper.store and are taken back from Robolectric's shadow, then launched with
 * ActivityScenario. The tests poll viewDataResult on the main thread through scenario.onActivity
 * until it reaches Success or Error, then check the views. One test checks that a model kept
 * across recreation does not hold on to the old activity.
 */
package se.weltania.pricespy.shops

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.products.data.model.Result
import se.weltania.pricespy.stores.ui.StoreActivity
import se.weltania.pricespy.stores.ui.StoreViewData
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.stores.ui.reviews.StoreUserReviewsListFragment
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.userreviews.ui.listrows.ListRowRatingSummary
import se.weltania.pricespy.util.Navigation

/** pj://activity/stores/{id} opens the shop page with the data file's shop and its rating summary. */
@RunWith(RobolectricTestRunner::class)
class StorePageTest {

    @Before fun setUp() {
        TestBackend.setUp()
    }

    /** The intent the app's own navigation builds for the shop id. */
    private fun storeIntent(id: String): Intent {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        Navigation.Helper.store(context, id)
        // Navigation only starts the activity; the intent is taken back from the shadow so the
        // test can launch it itself.
        return shadowOf(context).nextStartedActivity
    }

    /** The shop model, kept across a turn of the screen, lets the old screen go. */
    @Test fun theKeptShopModelLetsTheTurnedScreenGo() {
        // A plain FragmentActivity is enough here, since only what StoreViewModel.get keeps across
        // recreation is under test.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A weak reference, so the test itself does not keep the old activity alive.
        val old = WeakReference(controller.get())
        StoreViewModel.get(controller.get())
        // Destroys the first instance and builds a new one, as a screen rotation does.
        controller.recreate()
        StoreViewModel.get(controller.get())
        // At most 20 rounds of gc and a 50 ms sleep, about a second in all, stopping once the old
        // activity has been collected.
        repeat(20) { if (old.get() != null) { System.gc(); Thread.sleep(50) } }
        assertNull(old.get())
    }

    @Test fun theShopPageShowsTheShopOfTheDataFile() {
        val intent = storeIntent("201")
        assertEquals(StoreActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<StoreActivity>(intent).use { scenario ->
            var result: Result? = null
            // Reads the value on the main thread, where onActivity runs.
            scenario.onActivity { result = StoreViewModel.get(it).viewDataResult.value }
            awaitMain {
                scenario.onActivity { result = StoreViewModel.get(it).viewDataResult.value }
                // Either outcome ends the wait; the cast below fails the test on Error.
                result is Result.Success || result is Result.Error
            }
            val viewData = (result as Result.Success).response as StoreViewData
            assertEquals("Alpha Electronics", viewData.store.name)
            // The shop must have exactly one award; single() fails otherwise.
            assertEquals(2023, viewData.awards.single().year)
            scenario.onActivity { activity ->
                assertEquals("Alpha Electronics", activity.title.toString())
                assertEquals(View.GONE, activity.activityBinding.layoutError.visibility)
                // At least three tabs, without fixing the exact count.
                assertTrue(activity.activityBinding.tabLayout.tabCount >= 3)
            }
            // the reviews tab it opens on sums up the ratings in words, with a button to write one
            var summary: ListRowRatingSummary? = null
            // Waits for the reviews fragment, its summary header and that header's full binding,
            // which is set only once the header has been bound.
            awaitMain {
                scenario.onActivity { activity ->
                    summary = activity.supportFragmentManager.fragments.filterIsInstance<StoreUserReviewsListFragment>().singleOrNull()
                        ?.getAdapter()?.headers?.filterIsInstance<ListRowRatingSummary>()?.singleOrNull()?.takeIf { it.fullBinding != null }
                }
                summary != null
            }
            val binding = summary!!.fullBinding!!
            assertEquals("9.0 Excellent", binding.textRatingSummaryScore.text.toString())
            assertEquals("Write a review", binding.buttonRatingSummaryWriteReview.text.toString())
        }
    }

    @Test fun anUnknownShopShowsTheErrorLayout() {
        ActivityScenario.launch<StoreActivity>(storeIntent("999999")).use { scenario ->
            var result: Result? = null
            awaitMain {
                scenario.onActivity { result = StoreViewModel.get(it).viewDataResult.value }
                result is Result.Error
            }
            scenario.onActivity { activity ->
                assertEquals(View.VISIBLE, activity.activityBinding.layoutError.visibility)
                // The progress bar is hidden once the error layout shows.
                assertEquals(View.GONE, activity.activityBinding.progressBar.visibility)
            }
        }
    }

    @Test fun theErrorLayoutsRefreshLoadsAShopOpenedByItsLinkAgain() {
        ActivityScenario.launch<StoreActivity>(storeIntent("999999")).use { scenario ->
            val results = mutableListOf<Result?>()
            // Records every posted value in order, including the Loading that a retry posts.
            scenario.onActivity { StoreViewModel.get(it).viewDataResult.observeForever { result -> results += result } }
            awaitMain { results.lastOrNull() is Result.Error }
            // Drops the first load's values, so only the retry's values are checked.
            results.clear()
            // The refresh button's id comes from the products module's R.
            scenario.onActivity { it.activityBinding.layoutError.findViewById<View>(se.weltania.pricespy.products.R.id.btn_refresh_data).performClick() }
            awaitMain { results.lastOrNull() is Result.Error }
            // The retry passes through Loading before the repeated Error, which shows that the
            // refresh really loaded again.
            assertEquals(Result.Loading, results.first())
        }
    }
}
